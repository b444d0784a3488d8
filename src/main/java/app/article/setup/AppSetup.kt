package app.article.setup

import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * One-time set-up of what the article screens need before they inflate views: Fresco, which
 * every SimpleDraweeView requires.
 */
class AppSetup private constructor() {

    companion object {
        /** Initialises Fresco with the application context; later calls do nothing. */
        @Synchronized
        fun init(context: Context?) {
            if (context == null || Fresco.hasBeenInitialized()) return
            Fresco.initialize(context.applicationContext ?: context)
        }
    }
}
