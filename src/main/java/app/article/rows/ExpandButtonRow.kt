/*
 * Shows a button that expands or collapses a fixed group of rows through an ExpandListener. On
 * click, it either passes its rows to the listener for insertion or passes only their count for
 * removal, then swaps the label and flips the expanded flag. The flag lives in the row, so
 * rebinding a recycled view restores the matching label.
 */
package app.article.rows

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylavel.api.article.R
import com.sylavel.api.article.component.RowComponent
import util.FontLoader

class ExpandButtonRow(context: Context, style: TextStyle?, private val rows: List<RowComponent>, private var expandListener: ExpandListener?) : RowComponent(context, RowType.EXPAND_BUTTON, R.layout.row_expand_button, style) {
    /**
     * Kept in the row, not the view, so it survives view recycling.
     */
    private var expanded = false

    interface ExpandListener {
        fun onExpand(row: RowComponent, rows: List<RowComponent>)
        fun onCollapse(row: RowComponent, rowsCount: Int)
    }

    /**
     * The listener sees the state before the flip, and the new label names the action the next
     * click will take.
     */
    private fun onToggleClicked(button: TextView, view: View) {
        if (expanded) {
            expandListener?.onCollapse(this, rows.size)
            button.text = context.getString(R.string.show_more)
        } else {
            expandListener?.onExpand(this, rows)
            button.text = context.getString(R.string.show_less)
        }
        expanded = !expanded
    }

    /**
     * Clicks go through the button listener set in bind, not through the row's own onClick.
     */
    override fun isClickable(): Boolean = false

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?) {
        val button = holder?.itemView?.findViewById(R.id.actionButtonExpand) as TextView?
        button?.let {
            if (expanded) {
                button.text = context.getString(R.string.show_less)
            } else {
                button.text = context.getString(R.string.show_more)
            }

            // Set again on every bind so the click updates the button currently shown.
            button.setOnClickListener { onToggleClicked(button, it) }
        }
    }

    override fun createViewHolder(itemView: View?): RecyclerView.ViewHolder? = ExpandButtonViewHolder(itemView!!)

    inner class ExpandButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.findViewById<TextView>(R.id.actionButtonExpand)?.apply {
                typeface = FontLoader.getTypeface(this@ExpandButtonRow.context, R.string.font_sourcesanspro_semibold)
            }
        }
    }
}
