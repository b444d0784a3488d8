/*
 * Lays utility shortcuts out as a lazily composed horizontal list of fixed-width columns, each a
 * rounded RemoteImage icon above a centred caption. The caller's modifier and arrangement go
 * straight to the list, so insets and gaps are wholly the caller's. The handler is required, so
 * every shortcut is clickable.
 */
package app.article.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.sylavel.api.config.model.Utility

/**
 * A horizontally scrolling row of utility shortcuts (icon over title), spaced by
 * [horizontalArrangement] inside [modifier]. A tap on one calls [onClick] with its utility.
 */
@Composable
fun UtilityRow(
    modifier: Modifier,
    utilities: List<Utility>,
    horizontalArrangement: Arrangement.Horizontal,
    onClick: (Utility) -> Unit,
) {
    // fillMaxWidth is applied after the caller's modifier, so padding in that modifier narrows the
    // row instead of being overridden. The list adds no content padding of its own.
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = horizontalArrangement,
    ) {
        // Columns are fixed at 72 dp, so a 40 dp icon leaves 16 dp on each side, and longer titles
        // wrap within that width.
        items(utilities) { utility ->
            Column(
                modifier = Modifier
                    .width(72.dp)
                    .clickable { onClick(utility) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // size before clip gives a 40 dp square with 8 dp rounded corners. With no iconUrl
                // the tinted placeholder fills it.
                RemoteImage(
                    url = utility.iconUrl,
                    contentDescription = utility.title,
                    placeholder = MaterialTheme.colors.secondary.copy(alpha = 0.12f),
                    modifier = Modifier.size(40.dp).clip(RoundedCornerShape(8.dp)),
                )
                // A missing title shows as empty text under the icon. Longer titles stop at two
                // lines with an ellipsis.
                Text(
                    text = utility.title.orEmpty(),
                    modifier = Modifier.padding(top = 6.dp),
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.onBackground,
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
