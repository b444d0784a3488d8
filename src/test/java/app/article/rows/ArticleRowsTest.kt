/*
 * Robolectric tests for the article rows, each built in a RowHost and checked through the views
 * the adapter binds. Small helpers hand rows to the host's adapter, read the URI a Fresco image
 * view was given, and move the main looper's clock forward so timed rows can be checked. The ad
 * test lays the list out by hand, so binding happens before queued main-thread work runs; the
 * other tests call the host's settle between a change and the assertions on it.
 */
package app.article.rows

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.article.setup.AppSetup
import app.article.ui.ArticleAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.sylavel.api.article.R
import com.sylavel.api.article.component.EmptyRow
import com.sylavel.api.article.component.RowComponent
import com.sylavel.api.content.model.Image
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import testutil.RowHost

/** Shows [rows] in this host's adapter, as the article screen hands its built rows over. */
fun RowHost.show(vararg rows: RowComponent) {
    adapter.setItems(rows.toMutableList())
    // Lets the list bind the new rows before a test reads them through host.view.
    settle()
}

/** The URI the image view's Fresco controller was given. */
fun uriOf(view: View): Uri? =
    ReflectionHelpers.callInstanceMethod<Uri>((view as SimpleDraweeView).controller, "getMainUri")

/**
 * Moves the main looper's clock forward by ms and runs whatever falls due in that span; the
 * countdown test uses it to let ticks fire.
 */
fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

@RunWith(RobolectricTestRunner::class)
class ArticleRowsTest {

    @Test
    fun adRowAddsOneAdViewLoadsOnceAndIsRemovedWhenTheLoadFails() {
        // The empty row sits at position 0, so the ad inserted at 1 is the second and last item.
        val host = RowHost(EmptyRow(RuntimeEnvironment.getApplication()))
        val ad = AdvertisementRow(host.activity, AdSize.MEDIUM_RECTANGLE, "unit-1")
        // With the adapter as close listener, a failed load can take the row out of the list.
        ad.setCloseListener(host.adapter)
        host.adapter.insertItems(1, listOf(ad))
        val layout = { // binds without running the failure the stand-in posts
            host.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            host.list.layout(0, 0, 1080, 1920)
        }
        layout()
        // Binds the same row a second time; the counts below must still show one AdView and one
        // loadAd call.
        host.adapter.notifyItemChanged(1)
        layout()

        val container = host.view(1).findViewById<FrameLayout>(R.id.adContainer)
        assertEquals(1, container.childCount)
        assertEquals("unit-1", (container.getChildAt(0) as AdView).adUnitId)
        assertEquals(1, ShadowLog.getLogsForTag("AdView").count { it.msg.startsWith("loadAd") })
        // Queued tasks run only now; the failed load removes the ad row and leaves the empty row.
        host.settle()
        assertEquals(1, host.adapter.itemCount)
    }

    @Test
    fun adRowBoundToANewHolderMovesItsAdThere() {
        val ad = AdvertisementRow(RuntimeEnvironment.getApplication(), AdSize.MEDIUM_RECTANGLE, "unit-2")
        val host = RowHost(ad)
        val first = host.view(0).findViewById<FrameLayout>(R.id.adContainer)
        // The AdView the first holder received.
        val adView = first.getChildAt(0)
        // The list is made again over the same row, so the row gets a new holder.
        host.list.adapter = ArticleAdapter().apply { setItems(mutableListOf<RowComponent>(ad)) }
        host.settle()
        val second = host.view(0).findViewById<FrameLayout>(R.id.adContainer)
        assertTrue(second !== first)
        // The very same AdView, and nothing else, now sits in the new holder's container, while
        // the old container is emptied.
        assertEquals(listOf(adView), (0 until second.childCount).map { second.getChildAt(it) })
        assertEquals(0, first.childCount)
    }

    @Test
    fun countdownShowsTimeToFirstFutureTargetRunsWhileVisibleAndOpensAppOrStore() {
        val host = RowHost()
        val now = System.currentTimeMillis()
        // The first target is past and skipped. The second is 90_061_900 ms ahead: 86_400_000 (1
        // day) + 3_600_000 (1 hour) + 60_000 (1 minute) + 1_900, which shows as 01 01 01 01
        // because part seconds are dropped.
        val counting = CountdownRow(host.activity, null,
            listOf(now - 60_000, now + 90_061_900, now + 500_000_000), null, 0, "com.example.sc", "sc")
        val over = CountdownRow(host.activity, null, listOf(now - 1000), null, 0, "com.example.gone", "g")
        // Sixty empty rows make the list long enough that scrolling to 61 moves row 0 off screen.
        host.show(counting, over, *Array(60) { EmptyRow(host.activity) })
        val view = host.view(0)
        fun shown(v: View) = listOf(R.id.textViewCountDownDays, R.id.textViewCountDownHours,
            R.id.textViewCountDownMins, R.id.textViewCountDownSecs).map { v.findViewById<TextView>(it).text.toString() }

        assertEquals(listOf("01", "01", "01", "01"), shown(view))
        // A row whose every target is past shows all zeros.
        assertEquals(listOf("00", "00", "00", "00"), shown(host.view(1)))
        idle(2500)
        // After 2.5 s, 90_059_400 ms remain: 1 day, 1 hour, 0 minutes and 59.4 s, shown as 59
        // seconds.
        assertEquals(listOf("01", "01", "00", "59"), shown(view))

        host.list.scrollToPosition(61) // hidden
        host.settle()
        val hidden = shown(view)
        idle(3000)
        // No tick changes the text while the row is off screen.
        assertEquals(hidden, shown(view))
        host.list.scrollToPosition(0)
        host.settle()
        // Pausing stops the ticks even though the row is visible again.
        counting.onPause()
        val paused = shown(view)
        idle(3000)
        assertEquals(paused, shown(view))

        view.performClick() // not installed: its store page
        // With no launcher activity for the package, the click opens its store page through the
        // market scheme.
        assertEquals(Uri.parse("market://details?id=com.example.sc"), shadowOf(host.activity).nextStartedActivity.data)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.sc")
        // A launcher activity for the package makes the next click start that activity instead of
        // the store.
        shadowOf(host.activity.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.sc"; name = "com.example.sc.Main" }
        })
        view.performClick()
        assertEquals("com.example.sc.Main", shadowOf(host.activity).nextStartedActivity.component?.className)
    }

    @Test
    fun emptyToolbarRowTakesTheActionBarHeight() {
        val host = RowHost()
        host.show(EmptyToolbarRow(host.activity))
        val size = TypedValue()
        host.activity.theme.resolveAttribute(androidx.appcompat.R.attr.actionBarSize, size, true)
        val expected = TypedValue.complexToDimensionPixelSize(size.data, host.activity.resources.displayMetrics)
        // Keeps the check from passing with both heights at zero.
        assertTrue(expected > 0)
        assertEquals(expected, host.view(0).height)
    }

    @Test
    fun expandButtonLabelFollowsStateAndTogglesExpandCollapse() {
        val host = RowHost()
        val calls = mutableListOf<String>()
        val hidden = listOf<RowComponent>(EmptyRow(host.activity), EmptyRow(host.activity))
        host.show(ExpandButtonRow(host.activity, null, hidden, object : ExpandButtonRow.ExpandListener {
            // The identity check proves the listener gets the row's own list, not a copy.
            override fun onExpand(row: RowComponent, rows: List<RowComponent>) { calls += "expand ${rows === hidden}" }
            override fun onCollapse(row: RowComponent, rowsCount: Int) { calls += "collapse $rowsCount" }
        }))
        fun button() = host.view(0).findViewById<TextView>(R.id.actionButtonExpand)

        assertEquals("Show more", button().text.toString())
        button().performClick()
        // The first click changes only the state; the rebind makes the label show it.
        host.adapter.notifyItemChanged(0)
        host.settle()
        assertEquals("Show less", button().text.toString())
        button().performClick()
        // The second click updates the label at once, without a rebind.
        assertEquals("Show more", button().text.toString())
        // Collapse reports the number of hidden rows, 2.
        assertEquals(listOf("expand true", "collapse 2"), calls)
    }

    @Test
    fun promoRowShowsImageAndOpensLink() {
        AppSetup.init(RuntimeEnvironment.getApplication())
        val image = Image().apply { link = "https://images.example.com/promo.jpg"; width = 600; height = 300 }
        val host = RowHost()
        host.show(PromoRow(host.activity, image, "https://promo.example.com/offer", null))

        // uriOf reads the drawee controller's URI, so this checks what Fresco was asked to load.
        assertEquals(Uri.parse(image.link), uriOf(host.view(0).findViewById(R.id.imageview)))
        host.view(0).performClick()
        val opened = shadowOf(host.activity).nextStartedActivity
        // Action and data are compared together as a pair.
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://promo.example.com/offer"), opened.action to opened.data)
    }

    @Test
    fun imageBannerShowsImageAndIsSelectableOnlyWithListener() {
        AppSetup.init(RuntimeEnvironment.getApplication())
        val host = RowHost()
        val clicks = mutableListOf<View>()
        val linked = SectionImageBannerRow(host.activity, null, "https://images.example.com/banner.jpg")
        // Only the first banner gets a listener.
        linked.clickListener = View.OnClickListener { clicks += it }
        host.show(linked, SectionImageBannerRow(host.activity, null, "https://images.example.com/plain.jpg"))

        assertEquals(Uri.parse("https://images.example.com/banner.jpg"), uriOf(host.view(0).findViewById(R.id.imageViewBanner)))
        assertEquals(View.VISIBLE, host.view(0).findViewById<View>(R.id.viewSelectableBackground).visibility)
        // Without a listener the selectable background is gone.
        assertEquals(View.GONE, host.view(1).findViewById<View>(R.id.viewSelectableBackground).visibility)
        host.view(0).performClick()
        // The second banner's view has no click listener, so performClick returns false and
        // nothing is recorded.
        assertFalse(host.view(1).performClick())
        assertEquals(listOf(host.view(0)), clicks)
    }
}
