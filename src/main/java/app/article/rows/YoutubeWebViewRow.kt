/*
 * Embeds a YouTube web view for url inside a Compose view, wrapped in ContentSurface with 16dp of
 * padding below. The row is not clickable.
 */
package app.article.rows

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import com.sylavel.api.article.component.RowComponent
import theme.ContentSurface
import youtube.YoutubeWebView

class YoutubeWebViewRow(context: Context, val url: String) : ComposeRow(context, RowComponent.RowType.YOUTUBE_WEB_VIEW) {

    override fun isClickable(): Boolean = false

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?) {
        (holder as ComposeViewHolder).composeView.setContent {
            ContentSurface {
                YoutubeWebView(modifier = Modifier.padding(bottom = 16.dp), url = url)
            }
        }
    }
}
