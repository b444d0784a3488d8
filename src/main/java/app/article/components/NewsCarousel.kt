/*
 * Renders news carousel items as a lazily composed horizontal list. NewsCarousel owns the list and
 * binds each item's NewsItem into two callbacks, while the private NewsCard lays out one
 * fixed-width card. The image comes through RemoteImage with a faint primary-tinted placeholder,
 * and the label and time lines are drawn only when the item has them.
 */
package app.article.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.article.model.NewsCarouselItem

/**
 * A horizontally scrolling row of news cards (image, label, title, time). A tap on a card calls
 * [onNewsClick] and a long press calls [onNewsLongClick], each with the card's
 * [app.article.model.NewsItem].
 */
@Composable
fun NewsCarousel(
    news: List<NewsCarouselItem>,
    horizontalArrangement: Arrangement.Horizontal,
    onNewsClick: ((Any) -> Unit)?,
    onNewsLongClick: ((Any) -> Unit)?,
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = horizontalArrangement,
    ) {
        // Both callbacks hand back item.news, the NewsItem the card was built from, not the
        // carousel item. A null long-press handler stays null rather than becoming an empty
        // lambda, so combinedClickable gets no long-click action.
        items(news) { item ->
            NewsCard(
                item = item,
                onClick = { onNewsClick?.invoke(item.news) },
                onLongClick = onNewsLongClick?.let { longClick -> { longClick(item.news) } },
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun NewsCard(
    item: NewsCarouselItem,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
) {
    // Cards are 240 dp wide whatever their text, so titles wrap instead of widening the card. The
    // tap lambda is always non-null, so every card is clickable even when onNewsClick is null.
    Column(
        modifier = Modifier
            .width(240.dp)
            .combinedClickable(onClick = onClick, onLongClick = onLongClick),
    ) {
        // A 16:9 box across the card width: at 240 dp the image is 135 dp tall, and the
        // placeholder keeps that height when there is no url.
        RemoteImage(
            url = item.imageUrl,
            contentDescription = item.title,
            placeholder = MaterialTheme.colors.primary.copy(alpha = 0.12f),
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
        )
        // When the label is null, the title sits directly under the image with only its own 4 dp
        // top padding.
        item.label?.let { label ->
            Text(
                text = label,
                modifier = Modifier.padding(top = 8.dp),
                style = MaterialTheme.typography.overline,
                color = MaterialTheme.colors.secondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Text(
            text = item.title,
            modifier = Modifier.padding(top = 4.dp),
            style = MaterialTheme.typography.subtitle1,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colors.onBackground,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
        )
        // The time line has no line cap or ellipsis and is left out when timeText is null.
        item.timeText?.let { time ->
            Text(
                text = time,
                modifier = Modifier.padding(top = 4.dp),
                style = MaterialTheme.typography.caption,
                color = MaterialTheme.colors.onBackground.copy(alpha = 0.6f),
            )
        }
    }
}
