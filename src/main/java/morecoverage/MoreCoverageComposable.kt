/*
 * Builds the list in one Column. The heading and every row share a horizontal padding read from a
 * dimension resource, so they line up. Rows follow the list's order, one Text per coverage item.
 */
package morecoverage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.sylavel.api.article.R
import com.sylavel.api.content.model.MoreCoverage

/**
 * The "More coverage" list under a story: a heading, then each coverage link's title in order,
 * divided by lines. A tap on a title calls [onClick] with that coverage's link. A null or empty
 * list shows nothing.
 */
@Composable
fun MoreCoverageComposable(moreCoverage: List<MoreCoverage>?, onClick: (String?) -> Unit) {
    // Returns before any UI is emitted, so not even the heading shows. After this check,
    // moreCoverage is smart-cast to a non-null list for the code below.
    if (moreCoverage.isNullOrEmpty()) return
    val horizontalPadding = dimensionResource(R.dimen.default_horizontal_padding)
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(
            text = stringResource(R.string.rows_more_coverage_title),
            modifier = Modifier.padding(horizontal = horizontalPadding, vertical = 8.dp),
            style = MaterialTheme.typography.h6,
            color = MaterialTheme.colors.onBackground,
        )
        moreCoverage.forEachIndexed { index, coverage ->
            if (index > 0) {
                // A divider goes only before rows after the first. Three items therefore give two
                // dividers, with none above the first row or below the last.
                Divider(modifier = Modifier.padding(horizontal = horizontalPadding))
            }
            // A null title shows as empty text, but the row can still be tapped. The link is
            // passed to onClick as it is, and it may be null.
            Text(
                text = coverage.title.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onClick(coverage.link) }
                    .padding(horizontal = horizontalPadding, vertical = 12.dp),
                style = MaterialTheme.typography.subtitle1,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colors.primary,
            )
        }
    }
}
