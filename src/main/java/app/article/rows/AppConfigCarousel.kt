/*
 * Shows a horizontal news carousel in a RecyclerView row by writing Compose content into the
 * holder's ComposeView. The news list, spacing flag and click callbacks live in the row's fields.
 * updateNews swaps them, but they are plain fields rather than Compose state, so the new values
 * appear only when bind runs again and calls setContent.
 */
package app.article.rows

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import app.article.components.NewsCarousel
import app.article.mapper.NewsMapper
import app.article.model.NewsItem
import app.article.theme.AppTheme
import com.sylavel.api.article.component.RowComponent

class AppConfigCarousel @JvmOverloads constructor(
    context: Context?,
    position: Int = 1,
    private var hasPadding: Boolean,
    private var carouselNews: List<NewsItem> = emptyList(),
    private var onNewsClick: ((Any) -> Unit)? = null,
    private var onNewsLongClick: ((Any) -> Unit)? = null,
) : ComposeRow(context, RowComponent.RowType.APP_CONFIG_CAROUSEL, position) {

    override fun isSticky() = false

    fun updateNews(
        carouselNews: List<NewsItem>,
        onNewsClick: ((Any) -> Unit)?,
        onNewsLongClick: ((Any) -> Unit)?,
    ) {
        this.carouselNews = carouselNews
        this.onNewsClick = onNewsClick
        this.onNewsLongClick = onNewsLongClick
    }

    override fun bind(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as ComposeViewHolder).composeView.apply {
            // A rebind in place (notifyItemChanged) finds the view attached but out of its parent,
            // where installing the strategy again throws for want of a lifecycle owner; the one
            // installed at the first bind still holds.
            if (!isAttachedToWindow) setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // Mapping runs inside the composition with the ComposeView's own context, so
                    // it repeats on every recomposition and bind rather than once per update.
                    val carouselItems = NewsMapper.toCarouselItems(carouselNews, context)
                    // With hasPadding the items sit 32dp apart; without it they touch.
                    NewsCarousel(
                        news = carouselItems,
                        horizontalArrangement = Arrangement.spacedBy(if (hasPadding) 32.dp else 0.dp),
                        onNewsClick = onNewsClick,
                        onNewsLongClick = onNewsLongClick,
                    )
                }
            }
        }
    }
}
