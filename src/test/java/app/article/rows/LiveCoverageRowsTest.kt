/*
 * Renders live-coverage rows from a stub post file inside a RowHost and reads their views by id to
 * check times, headlines, pinned state, images, author details and the attachment views made from
 * each post body. setUp pins the default time zone to UTC so formatted times match fixed strings,
 * and runs the app's setup first; tearDown puts back the zone saved at construction, since the
 * default is shared by the whole JVM. The last test checks how createRows numbers its rows, how a
 * row reports a change to the adapter, and its null result when there are no posts.
 */
package app.article.rows

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.article.setup.AppSetup
import com.google.gson.Gson
import com.sylavel.api.article.R
import com.sylavel.api.article.views.ScaledTextSizeTextView
import com.sylavel.api.content.model.livecoverage.LiveCoverage
import java.io.File
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import testutil.RowHost

@RunWith(RobolectricTestRunner::class)
class LiveCoverageRowsTest {
    private val zone = TimeZone.getDefault()
    /**
     * The stub is read by a path relative to the test's working directory, and only the parsed
     * post list is kept.
     */
    private val posts = Gson().fromJson(File("stubs/server-data/livecoverage/lc-5001.json").readText(),
        LiveCoverage::class.java).posts

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        AppSetup.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Lists the attachment container's children in order; the tests treat them as the post body
     * rendered piece by piece.
     */
    private fun View.attachments(): List<View> =
        findViewById<ViewGroup>(R.id.attachmentContainer).let { box -> (0 until box.childCount).map(box::getChildAt) }

    @Test
    fun keyEventRowShowsTimeAndPlainHeadline() {
        val post = Gson().fromJson("""{"entry_time": 1714555800, "headline": "Goal &amp; <b>red card</b>"}""",
            LiveCoverage.Content::class.java)
        val host = RowHost()
        host.show(KeyEventRow(host.activity, post, null))
        // The entry time is formatted in the default zone, which setUp fixed at UTC.
        assertEquals("9:30 AM", host.view(0).text(R.id.keyEventTimestamp))
        // Entities in the headline are decoded and its tags dropped, leaving plain text.
        assertEquals("Goal & red card", host.view(0).text(R.id.keyeventText))
    }

    @Test
    fun liveFeedRowsShowEachPostAndShareIt() {
        val host = RowHost()
        // Rows start at position 0; the base URL and section given here reappear in the shared
        // link checked at the end.
        host.show(*LiveFeedRow.createRows(host.activity, 0, host.adapter, posts,
            "https://news.example.com/", "weather", null)!!.toTypedArray())

        val first = host.view(0)
        assertEquals(false, first.shown(R.id.postPinnedHeader))
        assertEquals("7:30 AM May 02, 2024", first.text(R.id.timeCreated))
        assertEquals(true, first.shown(R.id.featuredImage))
        assertEquals("Sam Reporter", first.text(R.id.authorName))
        assertEquals("https://images.example.com/authors/sam.jpg", uriOf(first.findViewById(R.id.authorAvatar)).toString())
        assertEquals("Winds reach 110km/h at the point", first.text(R.id.headline))
        val body = first.attachments()
        assertEquals(2, body.size)
        assertEquals("The strongest gust so far was recorded at 9.30am.",
            (body[0] as ScaledTextSizeTextView).text.toString().trim())
        assertEquals("https://images.example.com/story-1002/waves.jpg", uriOf(body[1]).toString())

        val pinned = host.view(1)
        assertEquals(true, pinned.shown(R.id.postPinnedHeader))
        assertEquals(false, pinned.shown(R.id.featuredImage))
        // The pinned post's single web attachment is loaded as HTML with the base URL given to
        // createRows.
        val render = shadowOf(pinned.attachments().single() as WebView).lastLoadDataWithBaseURL
        assertEquals("https://news.example.com/", render.baseUrl)
        assertTrue(render.data.contains("All coastal schools are closed today."))

        val third = host.view(2).attachments()
        assertEquals(listOf(ScaledTextSizeTextView::class.java, WebView::class.java), third.map { it.javaClass })
        assertTrue(shadowOf(third[1] as WebView).lastLoadDataWithBaseURL.data.contains("twitter-tweet"))

        first.findViewById<View>(R.id.shareButton).performClick()
        // The share click goes through a chooser, so the send intent is read from the chooser's
        // EXTRA_INTENT extra.
        val send = shadowOf(host.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text is the headline, a newline, then a link built from the base URL, the
        // section and the post's anchor.
        assertEquals("Winds reach 110km/h at the point\nhttps://news.example.com/weather/story-1002#post-3",
            send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun createRowsIndexesFromStartReportsChangesAndPassesNull() {
        val host = RowHost()
        val rows = LiveFeedRow.createRows(host.activity, 2, host.adapter, posts, null, null, null)!!
        // Positions count up from the start index, so three posts starting at 2 get 2, 3 and 4.
        assertEquals(listOf(2, 3, 4), rows.map { it.position })

        val changed = mutableListOf<Int>()
        host.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { changed += positionStart }
        })
        // The change notice is called by reflection, and the observer hears the row's own
        // position, 3, not its index 1 in the list.
        ReflectionHelpers.callInstanceMethod<Any>(rows[1], "notifyRowChanged")
        assertEquals(listOf(3), changed)
        // With no base URL, embeds still load their protocol-relative sources over https.
        host.show(*rows.toTypedArray())
        assertEquals("https://www.google.com/",
            shadowOf(host.view(1).attachments().single() as WebView).lastLoadDataWithBaseURL.baseUrl)

        // A null post list yields null rather than an empty list.
        assertNull(LiveFeedRow.createRows(host.activity, 0, host.adapter, null, null, null, null))
    }
}
