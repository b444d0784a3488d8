package app.article.components

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * A WebView for an embed, with scripts and DOM storage on (embed scripts need both) and media
 * allowed to start without a tap. Exactly one of [html] (loaded as a page of its own) or [url] is
 * used; the page is loaded again only when what is given changes.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun EmbedWebView(
    modifier: Modifier = Modifier.fillMaxWidth(),
    html: String? = null,
    url: String? = null,
) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                // Links and redirects stay inside this view.
                webViewClient = WebViewClient()
            }
        },
        modifier = modifier,
        update = { web ->
            val source = html ?: url
            if (source != null && web.tag != source) {
                if (html != null) {
                    web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                } else {
                    web.loadUrl(source)
                }
                web.tag = source
            }
        },
    )
}
