/*
 * Shows one live-coverage key event as a timestamp and a plain-text headline. The constructor
 * calls updateTexts, which formats both strings once from the content. setup copies those cached
 * strings into the holder's two text views. The holder, made by buildViewHolder, sets their
 * typefaces when it is created. The row does not take clicks.
 */
package app.article.rows

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylavel.api.article.R
import com.sylavel.api.article.component.RowComponent
import com.sylavel.api.content.model.livecoverage.LiveCoverage
import util.FontLoader
import timeformat.DateFormatter

class KeyEventRow(
    context: Context,
    private val content: LiveCoverage.Content,
    textStyle: TextStyle?
) : RowComponent(
    context,
    RowComponent.RowType.ROLLING_COV_KEYEVENTS,
    R.layout.row_rolcov_keyevents, textStyle
) {
    private var visibilityListener: ((RowComponent, Boolean) -> Unit)? = null

    private var timestampText: String? = null
    private var headlineText: String? = null

    init {
        updateTexts()
    }

    override fun isClickable(): Boolean = false

    /**
     * A null holder or a missing view is skipped through the safe calls, and nothing is set for
     * it.
     */
    override fun setup(vh: RecyclerView.ViewHolder?) {
        val view = vh?.itemView
        val timestamp = view?.findViewById<TextView>(R.id.keyEventTimestamp)
        timestamp?.text = timestampText
        val headline = view?.findViewById<TextView>(R.id.keyeventText)
        headline?.text = headlineText
    }

    fun setHighlighted(highlight: Boolean) {
        // no-op
    }

    /**
     * Typefaces are applied once for each holder here rather than on every bind.
     */
    inner class KeyEventViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<TextView>(R.id.keyeventText)?.run {
                typeface = FontLoader.getTypeface(this@KeyEventRow.context, R.string.font_sourcesanspro_semibold)
            }
            itemView.findViewById<TextView>(R.id.keyEventTimestamp)?.run {
                typeface = FontLoader.getTypeface(this@KeyEventRow.context, R.string.font_sourcesanspro_regular)
            }
        }
    }

    /**
     * Calling this again refreshes the cached strings, but the change shows only on the next
     * setup. Html.fromHtml followed by toString drops the markup and keeps only the text.
     * entryTime reaches DateFormatter in its string form.
     */
    fun updateTexts() {
        timestampText =
                DateFormatter.format(content.entryTime.toString(), false)
        @Suppress("DEPRECATION")
        headlineText = Html.fromHtml(content.headline).toString()
    }

    override fun buildViewHolder(itemView: View): KeyEventViewHolder {
        return KeyEventViewHolder(itemView)
    }

    fun setVisibilityListener(listener: ((RowComponent, Boolean) -> Unit)?) {
        this.visibilityListener = listener
    }
}
