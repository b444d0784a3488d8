/*
 * Renders a row of teams in Compose inside a RecyclerView holder, using the items and click
 * callback given at construction. No method here changes them, so every bind draws the same list.
 */
package app.article.rows

import android.content.Context
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import app.article.components.TeamItem
import app.article.components.TeamsRow
import app.article.theme.AppTheme
import app.article.theme.ThemeDefaults
import com.sylavel.api.article.component.RowComponent

class TeamsCarousel(
    context: Context?,
    private var items: List<TeamItem>,
    position: Int,
    private var onItemClick: ((TeamItem) -> Unit)?,
) : ComposeRow(context, RowComponent.RowType.TEAMS_CAROUSALS, position) {
    override fun isSticky() = false

    override fun bind(viewHolder: RecyclerView.ViewHolder) {
        with((viewHolder as ComposeViewHolder).composeView) {
            // The composition outlives detach from the window and is disposed only when the view
            // tree's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    TeamsRow(
                        items = items,
                        style = ThemeDefaults.teamsStyle(),
                        onTeamsItemClick = onItemClick,
                    )
                }
            }
        }
    }
}
