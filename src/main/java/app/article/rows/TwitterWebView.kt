/*
 * Renders the row's body string through TwitterEmbed inside the app theme. Each bind replaces the
 * holder's ComposeView content, and a null or non-Compose holder makes the cast throw.
 */
package app.article.rows

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.article.theme.AppTheme
import app.article.twitter.TwitterEmbed
import com.sylavel.api.article.component.RowComponent

class TwitterWebView(
    context: Context,
    val body: String,
) : ComposeRow(context, RowComponent.RowType.TWITTER_WEB_VIEW) {

    override fun isSticky() = false

    override fun bind(viewHolder: RecyclerView.ViewHolder?) {
        (viewHolder as ComposeViewHolder).composeView.setContent {
            AppTheme { TwitterEmbed(body) }
        }
    }
}
