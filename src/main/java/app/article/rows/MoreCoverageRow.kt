/*
 * Shows the more-coverage list as a Compose row: setup places MoreCoverageComposable inside the
 * theme's Content wrapper and passes each String? click value to onClick.
 */
package app.article.rows

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.sylavel.api.article.component.RowComponent
import com.sylavel.api.content.model.MoreCoverage
import morecoverage.MoreCoverageComposable
import theme.Content

class MoreCoverageRow(
    context: Context,
    private val moreCoverage: List<MoreCoverage>?,
    val onClick: (String?) -> Unit
) : ComposeRow(context, RowComponent.RowType.MORE_COVERAGE) {

    override fun setup(vh: RecyclerView.ViewHolder?) {
        (vh as ComposeRow.ComposeViewHolder).composeView.setContent {
            Content {
                MoreCoverageComposable(moreCoverage = moreCoverage, onClick = onClick)
            }
        }
    }

    override fun isClickable(): Boolean = true
}
