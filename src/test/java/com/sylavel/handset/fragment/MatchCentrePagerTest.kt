/*
 * Checks the match centre pager. It covers which tab titles appear for each sport, match phase and
 * State of Origin flag, with the story always first, and the offline roadblocks. It also covers
 * polling every thirty seconds until a match is final, bottom bar visibility and analytics on page
 * change, and tab views that mirror the selected page. Each test builds one or more MatchCentre
 * instances against the same local server rule and advances the main looper's virtual clock to run
 * posted work.
 */
package com.sylavel.handset.fragment

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.article.ui.ArticleFragment
import com.smedia.newspaper.goldcoast.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testutil.LocalServer
import viewmodel.MatchViewModel

@RunWith(RobolectricTestRunner::class)
class MatchCentrePagerTest {
    @get:Rule
    val server = LocalServer()

    private val app = RuntimeEnvironment.getApplication()

    private val MatchCentre.pager get() = view<ViewPager>(R.id.match_center_pager)

    private fun MatchCentre.bottomBar() = activity.findViewById<View>(R.id.bottom_bar).visibility

    private fun MatchCentre.select(page: Int) {
        pager.currentItem = page
        // One second of looper time lets the page-change listener and any posted work run before
        // the test checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The texts of the page fragments' views, in the order the pager's child manager holds them. */
    private fun MatchCentre.pageTexts(id: Int) = fragment.childFragmentManager.fragments
        .mapNotNull { it.view?.findViewById<TextView>(id)?.text?.toString() }

    @Test
    fun pagesAndTitlesPerSportAndPhaseWithTheStoryFirst() {
        val pre = MatchCentre(server, "nrl-2030-r14-dol-bri", "league")
        assertEquals(listOf("Story", "Summary", "Head to Head", "Team Lineups"), pre.titles)
        // single fails unless the child manager holds exactly one ArticleFragment.
        val story = pre.fragment.childFragmentManager.fragments.filterIsInstance<ArticleFragment>().single()
        assertTrue(story.requireView().isAttachedToWindow)
        assertEquals(4, pre.pager.adapter!!.count)
        assertEquals(listOf("Story", "Summary", "Team Stats", "Player Stats", "SuperCoach"),
            MatchCentre(server, "nrl-2025-r14-roo-pan", "league").titles)
        assertEquals(listOf("Story", "Summary", "Team Stats", "Player Stats"),
            MatchCentre(server, "afl-2025-r12-gcs-ade", "afl").titles)
        assertEquals(listOf("Story", "Summary"), MatchCentre(server, "soo-2025-g1", "league", isSoo = true).titles)
    }

    @Test
    fun offlineTheStoryAndSuperCoachPagesAreRoadblocks() {
        // A null active network makes the app see no connection before the activity starts.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val live = MatchCentre(server, "nrl-2025-r14-roo-pan", "league")
        assertEquals(5, live.titles.size)
        assertTrue(live.fragment.childFragmentManager.fragments.none { it is ArticleFragment })
        // Empty texts are dropped, so exactly one page may show a roadblock URL, and it must be
        // the story's content address on the local server.
        assertEquals(listOf(server.url("content/story-1001")), live.pageTexts(R.id.roadblock_url).filter { it.isNotEmpty() })
        assertTrue(live.pageTexts(R.id.roadblock_subject).contains("Page 5"))
        assertEquals(View.GONE, live.bottomBar())
    }

    private fun MatchCentre.loads(): IntArray {
        val count = intArrayOf(0)
        // observeForever delivers the current fixture at once, so the count is already one after
        // MatchCentre's wait; the array lets the lambda change the counter.
        ViewModelProvider(fragment)[MatchViewModel::class.java].getFixture().observeForever { count[0]++ }
        return count
    }

    @Test
    fun refreshesEveryThirtySecondsUntilFinal() {
        val live = MatchCentre(server, "nrl-2025-r14-roo-pan", "league")
        val liveLoads = live.loads()
        // Each pass checks that 29 virtual seconds bring no load, with the count still at expected
        // minus one, and that the 30th second brings one; with expected 2, the count goes from 1
        // to 2.
        for (expected in 2..3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
            // The real sleep gives any early background load time to land before the count is
            // checked.
            Thread.sleep(200)
            live.idle()
            assertEquals(expected - 1, liveLoads[0])
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            live.waitUntil { liveLoads[0] == expected }
        }
        val final = MatchCentre(server, "nrl-2025-r13-tit-cow", "league")
        val finalLoads = final.loads()
        // Two virtual minutes on a final match must bring no reload, so the count stays at its
        // first delivery.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        Thread.sleep(300)
        final.idle()
        assertEquals(1, finalLoads[0])
    }

    @Test
    fun pageChangeSetsBottomBarAndTracksTheInteraction() {
        val live = MatchCentre(server, "nrl-2025-r14-roo-pan", "league")
        assertEquals(View.VISIBLE, live.bottomBar())
        // Clearing the log keeps analytics lines from earlier events out of the check.
        ShadowLog.clear()
        live.select(1)
        assertEquals(View.GONE, live.bottomBar())
        // single requires exactly one analytics log line for the move to page 1.
        val logged = ShadowLog.getLogsForTag("AnalyticsManager").single().msg
        for (part in listOf("article.interactionname=Summary", "article.interaction=Page interactions",
                "widget.name=live-coverage-match-centre-nrl", "story=story-1001")) {
            assertTrue(logged, logged.contains(part))
        }
        live.select(0)
        assertEquals(View.VISIBLE, live.bottomBar())
    }

    @Test
    fun aRefreshBeforeKickOffStillTracksEachPageChangeOnce() {
        val pre = MatchCentre(server, "nrl-2030-r14-dol-bri", "league")
        val loads = pre.loads()
        // A forced second fixture emission must still leave each page change logged once, which
        // the count below checks.
        ViewModelProvider(pre.fragment)[MatchViewModel::class.java].refresh()
        pre.waitUntil { loads[0] == 2 }
        ShadowLog.clear()
        pre.select(1)
        assertEquals(1, ShadowLog.getLogsForTag("AnalyticsManager").size)
    }

    @Test
    fun tabSelectionIsMirroredInTheTabViews() {
        val live = MatchCentre(server, "nrl-2025-r14-roo-pan", "league")
        // For each tab, the custom view's selected flag must match its indicator's visibility; the
        // list of flags is returned.
        fun selected() = (0 until live.tabs.tabCount).map { i ->
            val root = live.tabs.getTabAt(i)!!.customView!!
            assertEquals(root.isSelected, root.findViewById<View>(R.id.tab_item_indicator).visibility == View.VISIBLE)
            root.isSelected
        }
        assertEquals(listOf(true, false, false, false, false), selected())
        // Selecting a tab must also move the pager to the same index.
        live.tabs.getTabAt(2)!!.select()
        live.idle()
        assertEquals(listOf(false, false, true, false, false), selected())
        assertEquals(2, live.pager.currentItem)
    }
}
