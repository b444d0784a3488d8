package youtube

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.article.components.EmbedWebView
import com.sylavel.api.article.R

/**
 * The YouTube embed player for a video in a full-width 16:9 WebView. [url] is the video id (what
 * the article's embed carries), put into the player address from R.string.rows_youtube_embed_url;
 * a value that is already an http(s) address is loaded as it is.
 */
@Composable
fun YoutubeWebView(modifier: Modifier, url: String) {
    val playerUrl = if (url.startsWith("http://") || url.startsWith("https://")) {
        url
    } else {
        stringResource(R.string.rows_youtube_embed_url, url.trim())
    }
    EmbedWebView(
        modifier = modifier.fillMaxWidth().aspectRatio(16f / 9f),
        url = playerUrl,
    )
}
