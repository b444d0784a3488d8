package app.article.twitter

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.article.components.EmbedWebView
import app.article.rows.EmbedHtmlBuilder

/**
 * A tweet embed: its [body] markup (tweet blockquote plus widget script) made into a page by
 * [EmbedHtmlBuilder.buildHtmlDocument] and shown full width in a WebView.
 */
@Composable
fun TwitterEmbed(body: String) {
    val html = remember(body) { EmbedHtmlBuilder.buildHtmlDocument(body) }
    EmbedWebView(modifier = Modifier.fillMaxWidth(), html = html)
}
