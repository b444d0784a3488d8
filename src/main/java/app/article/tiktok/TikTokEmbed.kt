package app.article.tiktok

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.article.components.EmbedWebView
import app.article.rows.EmbedHtmlBuilder

/**
 * A TikTok embed: its [body] markup (blockquote plus embed script) made into a page by
 * [EmbedHtmlBuilder.buildHtmlDocument] and shown full width in a WebView.
 */
@Composable
fun TikTokEmbed(body: String) {
    val html = remember(body) { EmbedHtmlBuilder.buildHtmlDocument(body) }
    EmbedWebView(modifier = Modifier.fillMaxWidth(), html = html)
}
