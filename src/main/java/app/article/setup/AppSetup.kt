package app.article.setup

import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType

/**
 * One-time set-up of what the article screens need before they inflate views: Fresco, which
 * every SimpleDraweeView requires.
 */
class AppSetup private constructor() {

    companion object {
        /**
         * Initialises Fresco with the application context, on Java heap buffers and the Java
         * transcoder (no native image libraries needed); later calls do nothing.
         */
        @Synchronized
        fun init(context: Context?) {
            if (context == null || Fresco.hasBeenInitialized()) return
            val appContext = context.applicationContext ?: context
            Fresco.initialize(appContext, ImagePipelineConfig.newBuilder(appContext)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build())
        }
    }
}
