/*
 * Lays teams out as a lazily composed horizontal list. Each team is a column with a circular
 * RemoteImage logo above its centred name, and all sizes, colours, padding and spacing come from
 * TeamsStyle. The click modifier comes first in each column's chain, so the whole column, logo and
 * name, takes the tap.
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.article.theme.TeamsStyle

/**
 * A horizontally scrolling row of team badges (round logo over the team name), drawn with
 * [style]. A tap on a team calls [onTeamsItemClick] with that team; with no handler the badges
 * are not clickable.
 */
@Composable
fun TeamsRow(
    items: List<TeamItem>,
    style: TeamsStyle,
    onTeamsItemClick: ((TeamItem) -> Unit)?,
) {
    // style.itemSpacing sets the gap between columns and also widens each column.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = style.contentPadding,
        horizontalArrangement = Arrangement.spacedBy(style.itemSpacing),
    ) {
        // With no handler the bare Modifier is used, so the column has no click semantics or
        // ripple at all, not just an ignored tap.
        items(items) { team ->
            val clickModifier = if (onTeamsItemClick != null) {
                Modifier.clickable { onTeamsItemClick(team) }
            } else {
                Modifier
            }
            // Each column is logoSize plus itemSpacing wide, leaving room beside the logo for
            // longer names. For example, a 56 dp logo with 8 dp spacing gives a 64 dp column.
            Column(
                modifier = clickModifier.width(style.logoSize + style.itemSpacing),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // size comes before clip, so the image or placeholder is cut to a circle exactly
                // logoSize across.
                RemoteImage(
                    url = team.logoUrl,
                    contentDescription = team.name,
                    placeholder = style.logoBackground,
                    modifier = Modifier.size(style.logoSize).clip(CircleShape),
                )
                // Names wrap to at most two centred lines within the column width.
                Text(
                    text = team.name,
                    modifier = Modifier.padding(top = 6.dp),
                    style = style.nameStyle,
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
