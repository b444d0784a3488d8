/*
 * Drives each Compose-backed and web-view row through a RowHost, reading rendered texts and
 * sending clicks with ComposeNodes, and checks that the row shows its items and passes the tapped
 * item back to the lambda it was built with. The carousel test also shows that replacing a row's
 * data changes nothing on screen until the adapter binds that position again. The embed test finds
 * each row's WebView with a recursive view search and checks what the Robolectric shadow recorded
 * as loaded.
 */
package app.article.rows

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.article.components.TeamItem
import app.article.model.NewsItem
import com.google.gson.Gson
import com.sylavel.api.config.model.Utility
import com.sylavel.api.content.model.MoreCoverage
import com.sylavel.commonapi.model.TrendingTopic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.ComposeNodes
import testutil.RowHost

/**
 * Collects every view of the given type depth first, counting the root itself; once a view
 * matches, its own children are not searched, and a non-group view that does not match yields an
 * empty list.
 */
private fun <T> under(view: View, type: Class<T>): List<T> = if (type.isInstance(view)) listOf(type.cast(view)!!)
else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { under(g.getChildAt(it), type) } }.orEmpty()

@RunWith(RobolectricTestRunner::class)
class ComposeRowsTest {

    @Test
    fun appConfigCarouselShowsMappedNewsPassesTapsAndTakesUpdatesOnNextBind() {
        val storm = NewsItem("n1", " Storm hits coast ", "weather", null, "https://news.example.com/n1", 0)
        val trams = NewsItem("n2", "Trams run late", null, null, "https://news.example.com/n2", 0)
        val taps = mutableListOf<Any>()
        val host = RowHost()
        val row = AppConfigCarousel(host.activity, 1, true, listOf(storm, trams),
            { taps += "tap" to it }, { taps += "long" to it })
        host.show(row)

        // Only the first item has a category, which appears once, uppercased, ahead of the titles,
        // and the spaces around that item's title are trimmed.
        assertEquals(listOf("WEATHER", "Storm hits coast", "Trams run late"), ComposeNodes.texts(host.view(0)))
        ComposeNodes.click(host.view(0), "Storm hits coast")
        ComposeNodes.longClick(host.view(0), "Trams run late")
        assertEquals(listOf("tap" to storm, "long" to trams), taps)

        val ferry = NewsItem("n3", "Ferry back on", null, null, null, 0)
        // The new list and tap handler are stored, but the composed content keeps the old news
        // until the position is bound again, as the next assertion shows.
        row.updateNews(listOf(ferry), { taps += "new" to it }, null)
        assertEquals("Storm hits coast", ComposeNodes.texts(host.view(0))[1])
        // Notifying the change and settling binds the row again, so the single new item replaces
        // both old ones and taps now reach the new handler.
        host.adapter.notifyItemChanged(0)
        host.settle()
        assertEquals(listOf("Ferry back on"), ComposeNodes.texts(host.view(0)))
        ComposeNodes.click(host.view(0), "Ferry back on")
        assertEquals("new" to ferry, taps.last())
    }

    @Test
    fun teamsCarouselShowsTeamsAndPassesTaps() {
        val titans = TeamItem("t1", "Titans", null, "https://news.example.com/titans")
        val suns = TeamItem("t2", "Suns", null, null)
        val picked = mutableListOf<TeamItem>()
        val host = RowHost()
        host.show(TeamsCarousel(host.activity, listOf(titans, suns), 1) { picked += it })

        assertEquals(listOf("Titans", "Suns"), ComposeNodes.texts(host.view(0)))
        ComposeNodes.click(host.view(0), "Suns")
        assertEquals(listOf(suns), picked)
    }

    @Test
    fun trendingTopicCarouselShowsTopicsAndComposesNothingForNone() {
        val floods = TrendingTopic("Floods", "https://news.example.com/topics/floods")
        val picked = mutableListOf<TrendingTopic>()
        val host = RowHost()
        host.show(TrendingTopicCarousel(host.activity, 1, listOf(floods, TrendingTopic("Budget", null))) { picked += it },
            TrendingTopicCarousel(host.activity))

        assertEquals(listOf("Floods", "Budget"), ComposeNodes.texts(host.view(0)))
        ComposeNodes.click(host.view(0), "Floods")
        assertEquals(listOf(floods), picked)
        assertEquals(emptyList<String>(), ComposeNodes.texts(host.view(1)))
        assertEquals(0, host.view(1).height)
    }

    @Test
    fun utilityCarouselShowsUtilitiesAndPassesTaps() {
        val weather = Utility("Weather", null, "https://news.example.com/weather")
        val tides = Utility("Tides", null, "https://news.example.com/tides")
        val picked = mutableListOf<Utility>()
        val host = RowHost()
        host.show(UtilityCarousel(host.activity, 1, false, listOf(weather, tides)) { picked += it })

        assertEquals(listOf("Weather", "Tides"), ComposeNodes.texts(host.view(0)))
        ComposeNodes.click(host.view(0), "Tides")
        assertEquals(listOf(tides), picked)
    }

    @Test
    fun moreCoverageRowListsCoverageAndPassesTappedUrl() {
        // The coverage list is parsed from JSON with Gson, so its titles and links come from the
        // field names in the string.
        val coverage = Gson().fromJson("""[{"title": "Timetables", "link": "https://news.example.com/timetables"},
            {"title": "Road closures", "link": "https://news.example.com/roads"}]""",
            Array<MoreCoverage>::class.java).toList()
        val urls = mutableListOf<String?>()
        val host = RowHost()
        host.show(MoreCoverageRow(host.activity, coverage) { urls += it })

        // A heading is composed above the items, and a tap hands back the item's link rather than
        // the item itself.
        assertEquals(listOf("More coverage", "Timetables", "Road closures"), ComposeNodes.texts(host.view(0)))
        ComposeNodes.click(host.view(0), "Road closures")
        assertEquals(listOf("https://news.example.com/roads"), urls)
    }

    @Test
    fun embedRowsPutTheirEmbedIntoAWebView() {
        val tweet = """<blockquote class="twitter-tweet"><a href="https://twitter.com/bureau/status/1"></a></blockquote>"""
        val tiktok = """<blockquote class="tiktok-embed" cite="https://www.tiktok.com/@coast/video/7"></blockquote>"""
        val host = RowHost()
        // Each embed row must hold exactly one WebView; single() fails the test if there is none
        // or more than one.
        fun web(v: View) = under(v, WebView::class.java).single()
        host.show(TwitterWebView(host.activity, tweet), TikTokWebView(host.activity, tiktok),
            YoutubeWebViewRow(host.activity, "abc123"))

        // The tweet and TikTok markup is loaded as HTML data, so the check is that the raw
        // blockquote survives inside the page, while the YouTube row turns its id into an embed
        // URL that is loaded directly.
        assertTrue(shadowOf(web(host.view(0))).lastLoadDataWithBaseURL.data.contains(tweet))
        assertTrue(shadowOf(web(host.view(1))).lastLoadDataWithBaseURL.data.contains(tiktok))
        assertEquals("https://www.youtube.com/embed/abc123", shadowOf(web(host.view(2))).lastLoadedUrl)
    }
}
