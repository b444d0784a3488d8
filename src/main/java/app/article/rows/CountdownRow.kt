/*
 * Shows a full-width countdown row that ticks once a second toward the next target time and, when
 * tapped, opens another app or its store listing. The target is the first entry of targetTimes
 * still in the future, else targetDate parsed, and remainingMillis recomputes it on every read.
 * onVisible and onHidden keep a shared count of visible bindings; the timer starts when the count
 * leaves zero and is cancelled when it returns there. onPause cancels the timer and onResume
 * restarts it only while the count is positive. bindViewHolder stores the item view that every
 * tick writes into.
 */
package app.article.rows

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.sylavel.api.article.R
import com.sylavel.api.article.component.RowComponent
import util.FontLoader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicInteger

class CountdownRow(context: Context, style: TextStyle?, private val targetTimes: List<Long>?, private val targetDate: String?, @DrawableRes private val logoResId: Int, private val packageName: String, val analyticsKey: String) : RowComponent(context, RowType.SECTION_SC_LOCKOUT, R.layout.section_item_sc_lockout, style) {
    private var countDownTimer: CountDownTimer? = null
    private val tickIntervalMillis = 1000L
    private var rootView: View? = null
    private val visibleCount = AtomicInteger()

    /**
     * Recomputed on each read against the current clock. Example: targetTimes [1000, 5000] at time
     * 3000 skips 1000 and returns 5000 - 3000 = 2000. With no future entry, the parsed targetDate
     * is used, and a parse failure gives 0 - now, a negative value.
     */
    private val remainingMillis: Long
        get() {
            val currentTimeMillis = System.currentTimeMillis()
            val targetMillis = targetTimes?.firstOrNull { it > currentTimeMillis }
                    ?: parseTargetMillis()
            return targetMillis - currentTimeMillis
        }

    private fun parseTargetMillis(): Long {
        return try {
            // The Z pattern expects a numeric zone offset. Any exception during parsing yields 0,
            // which makes the remaining time non-positive so no timer starts and bind shows zeros.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(targetDate).time
        } catch (e: Exception) {
            0L
        }
    }

    override fun isClickable(): Boolean = true

    private val isCountingDown: Boolean
        get() = visibleCount.get() > 0

    private fun startCountdown(timeMillis: Long) {
        cancelCountdown()
        // Non-positive means every target has passed or none could be parsed, so no timer is
        // created.
        if (timeMillis <= 0) return

        countDownTimer = object : CountDownTimer(timeMillis + tickIntervalMillis, tickIntervalMillis) {
            override fun onFinish() {
                // Picks the next future target, if any; otherwise the non-positive result stops
                // the cycle.
                startCountdown(remainingMillis)
            }

            override fun onTick(millisUntilFinished: Long) {
                // The duration is read as an instant after the epoch in UTC so calendar fields
                // split it. Example: 90061000 ms gives DAY_OF_YEAR 2, hour 1, minute 1, second 1,
                // shown as 01 01 01 01.
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                calendar.timeInMillis = millisUntilFinished - tickIntervalMillis

                // January 1 is day 1, hence the minus one.
                rootView?.findViewById<TextView>(R.id.textViewCountDownDays)?.text = String.format("%02d", calendar.get(Calendar.DAY_OF_YEAR) - 1)
                rootView?.findViewById<TextView>(R.id.textViewCountDownHours)?.text = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))
                rootView?.findViewById<TextView>(R.id.textViewCountDownMins)?.text = String.format("%02d", calendar.get(Calendar.MINUTE))
                rootView?.findViewById<TextView>(R.id.textViewCountDownSecs)?.text = String.format("%02d", calendar.get(Calendar.SECOND))
            }
        }.also { it.start() }
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder?) {
        val viewHolder = holder as CountdownViewHolder
        val itemView = viewHolder.itemView
        // Ticks update whichever view was bound last.
        this.rootView = itemView
        val logoView = itemView.findViewById<ImageView>(R.id.imageViewLogo)
        logoView.setImageResource(logoResId)

        // Zeros are written only when nothing is left; otherwise the digits wait for the next
        // tick.
        if (remainingMillis <= 0) {
            itemView.findViewById<TextView>(R.id.textViewCountDownDays).text = "00"
            itemView.findViewById<TextView>(R.id.textViewCountDownHours).text = "00"
            itemView.findViewById<TextView>(R.id.textViewCountDownMins).text = "00"
            itemView.findViewById<TextView>(R.id.textViewCountDownSecs).text = "00"
        }
    }

    override fun createViewHolder(itemView: View?): RecyclerView.ViewHolder? = CountdownViewHolder(itemView!!)

    override fun onClick(row: RowComponent?, view: View?) {
        try {
            // If resolving or starting the launch intent throws, the catch opens the package's
            // store listing through a market URI.
            val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
            launchIntent?.addCategory(Intent.CATEGORY_LAUNCHER)
            context.startActivity(launchIntent)
        } catch (ex: Exception) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            context.startActivity(intent)
        }
    }

    override fun onPause() {
        cancelCountdown()
    }

    override fun onResume() {
        // Restarts only if a binding is still visible, using a freshly computed remaining time.
        if (isCountingDown) {
            startCountdown(remainingMillis)
        }
    }

    override fun onVisible() {
        // Only the first visible binding, seen as a previous count of zero or less, starts the
        // timer.
        if (visibleCount.getAndIncrement() <= 0) {
            startCountdown(remainingMillis)
        }
    }

    override fun onHidden() {
        // The timer stops only when the last visible binding is hidden.
        if (visibleCount.decrementAndGet() <= 0) {
            cancelCountdown()
        }
    }

    inner class CountdownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<TextView>(R.id.textViewButton)?.apply {
                typeface = FontLoader.getTypeface(this@CountdownRow.context, R.string.font_roboto_condensed_bold)
            }
        }
    }

    override fun isFullWidth(): Boolean {
        return true
    }
}
