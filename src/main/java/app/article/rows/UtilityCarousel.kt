/*
 * Draws a horizontal row of utility entries in Compose for a RecyclerView row, from the list and
 * click handler passed in at construction. Each bind sets fresh content in the holder's
 * ComposeView.
 */
package app.article.rows

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import app.article.components.UtilityRow
import app.article.theme.AppTheme
import com.sylavel.api.article.component.RowComponent
import com.sylavel.api.config.model.Utility

/**
 * onUtilityClick is public and mutable, but setContent reads it only while composing, so a new
 * handler takes effect after the next bind.
 */
class UtilityCarousel(
    context: Context?,
    position: Int,
    private var hasPadding: Boolean,
    private var utilities: List<Utility>,
    var onUtilityClick: (Utility) -> Unit,
) : ComposeRow(context, RowComponent.RowType.UTILITY_CAROUSEL, position){
    override fun isSticky() = false

    override fun bind(viewHolder: RecyclerView.ViewHolder?) {
        (viewHolder as ComposeViewHolder).let{holder ->
            with(holder.composeView){
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    AppTheme {
                        // Horizontal padding comes from the shared default_horizontal_padding
                        // dimension and vertical padding is a fixed 16dp. hasPadding puts 32dp
                        // between entries; otherwise they touch.
                        UtilityRow(
                            modifier = Modifier.padding(
                                horizontal = dimensionResource(com.sylavel.api.article.R.dimen.default_horizontal_padding),vertical = 16.dp),
                            utilities = utilities,
                            horizontalArrangement = Arrangement.spacedBy(if(hasPadding) 32.dp else 0.dp),
                            onClick = onUtilityClick
                        )
                    }
                }

            }
        }
    }
}
