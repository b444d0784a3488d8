/*
 * Shows trending topics as a Compose list in a RecyclerView row. The topics and click callback sit
 * in plain fields that updateTopics replaces, and they reach the screen only at the next bind,
 * which sets fresh content from them.
 */
package app.article.rows

import android.content.Context
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import app.article.components.TrendingTopicList
import app.article.theme.AppTheme
import com.sylavel.api.article.component.RowComponent
import com.sylavel.commonapi.model.TrendingTopic

class TrendingTopicCarousel @JvmOverloads constructor(
    context: Context?,
    position: Int = 1,
    private var trendingTopics: List<TrendingTopic> = emptyList(),
    private var onTopicClick: ((TrendingTopic) -> Unit)? = null,
) : ComposeRow(context, RowComponent.RowType.TRENDING_TOPIC_CAROUSEL, position) {

    override fun isSticky() = false

    fun updateTopics(
        trendingTopics: List<TrendingTopic>,
        onTopicClick: ((TrendingTopic) -> Unit)?,
    ) {
        this.trendingTopics = trendingTopics
        this.onTopicClick = onTopicClick
    }

    override fun bind(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as ComposeViewHolder).let { holder ->
            if (trendingTopics.isNotEmpty()) {
                // An empty list skips setContent entirely, so the holder's ComposeView keeps
                // whatever content it was given before, or stays blank on a fresh view.
                with(holder.composeView) {
                    // Disposal waits for the view tree's lifecycle to be destroyed, not for
                    // detach.
                    setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
                    )
                    setContent {
                        AppTheme {
                            TrendingTopicList(
                                topics = trendingTopics,
                                onTopicClick = onTopicClick,
                            )
                        }
                    }
                }
            }
        }
    }
}
