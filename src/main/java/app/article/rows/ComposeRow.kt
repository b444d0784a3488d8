/*
 * Base for rows drawn with Jetpack Compose: every subclass uses the compose_view_item layout, and
 * the holder looks up its ComposeView once so that subclasses can call setContent on it in setup.
 */
package app.article.rows

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.sylavel.api.article.R
import com.sylavel.api.article.component.RowComponent
import com.sylavel.api.article.component.StoryCard

abstract class ComposeRow(
    context: Context?,
    rowType: RowComponent.RowType,
    position: Int = 1
) : RowComponent(context, rowType, R.layout.compose_view_item, position) {

    class ComposeViewHolder(view: View) : StoryCard.StoryViewHolder(view) {
        /**
         * The lookup runs once, when the holder is created, not on every bind.
         */
        val composeView: ComposeView = view.findViewById(R.id.compose_view)
    }

    /**
     * Subclasses cast the holder to ComposeViewHolder in setup and depend on this method creating
     * that type.
     */
    override fun buildViewHolder(itemView: View): RecyclerView.ViewHolder {
        return ComposeViewHolder(itemView)
    }
}
