/*
 * Shows trending topics as a lazily composed horizontal list of pill-shaped chips outlined in the
 * primary colour. Each chip is a Surface holding one line of text, and the optional click is
 * attached to that inner text. A topic with no title shows as an empty chip.
 */
package app.article.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sylavel.commonapi.model.TrendingTopic

/**
 * A horizontally scrolling row of rounded topic chips, one per topic in order. A tap on a chip
 * calls [onTopicClick] with its topic; with no handler the chips are not clickable.
 */
@Composable
fun TrendingTopicList(
    topics: List<TrendingTopic>,
    onTopicClick: ((TrendingTopic) -> Unit)?,
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A 50 percent corner radius makes both ends full semicircles at any chip height.
        items(topics) { topic ->
            val shape = RoundedCornerShape(50)
            // Without a handler the text gets the bare Modifier, so chips carry no click
            // semantics.
            val clickModifier = if (onTopicClick != null) {
                Modifier.clickable { onTopicClick(topic) }
            } else {
                Modifier
            }
            // The Surface itself takes no modifier, so its size comes from the padded text inside
            // it.
            Surface(
                shape = shape,
                color = MaterialTheme.colors.surface,
                border = BorderStroke(1.dp, MaterialTheme.colors.primary),
            ) {
                // The clickable modifier comes before the padding, so the whole padded text, which
                // fills the chip, takes taps. A horizontal lazy list measures items without a
                // width limit, so a long title widens the chip rather than wrapping.
                Text(
                    text = topic.title.orEmpty(),
                    modifier = clickModifier.padding(horizontal = 14.dp, vertical = 6.dp),
                    style = MaterialTheme.typography.body2,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colors.primary,
                    maxLines = 1,
                )
            }
        }
    }
}
