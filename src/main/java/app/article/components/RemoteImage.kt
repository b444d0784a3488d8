package app.article.components

import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

/**
 * An image from [url], loaded by Fresco into a SimpleDraweeView. While it loads, and when there is
 * no url or Fresco has not been set up by the app, the [placeholder] colour fills the space.
 */
@Composable
internal fun RemoteImage(
    url: String?,
    contentDescription: String?,
    placeholder: Color,
    modifier: Modifier = Modifier,
) {
    if (url.isNullOrBlank() || !Fresco.hasBeenInitialized()) {
        Box(modifier = modifier.background(placeholder))
        return
    }
    AndroidView(
        factory = { context ->
            SimpleDraweeView(context).apply {
                hierarchy.setPlaceholderImage(ColorDrawable(placeholder.toArgb()))
            }
        },
        modifier = modifier,
        update = { view ->
            view.contentDescription = contentDescription
            // A recomposition with the same url keeps the loaded image.
            if (view.tag != url) {
                view.setImageURI(url)
                view.tag = url
            }
        },
    )
}
