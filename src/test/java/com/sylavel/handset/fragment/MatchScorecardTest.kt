/*
 * Checks how the match scorecard binds a fixture. It covers status, time, team names and scores in
 * each phase, bold for the leading score only, and flag images from resources or the flag
 * endpoint. It also covers State of Origin colours and emblems, and the error path when no fixture
 * exists. Each test opens a MatchCentre for a fixture id served by the local server and reads
 * views from its fragment.
 */
package com.sylavel.handset.fragment

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.smedia.newspaper.goldcoast.R
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testutil.LocalServer
import util.FontLoader

@RunWith(RobolectricTestRunner::class)
class MatchScorecardTest {
    @get:Rule
    val server = LocalServer()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The default zone is captured per test instance so restoreZone can put it back after tests
     * that change it.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun MatchCentre.status() = view<TextView>(R.id.textview_match_status)
    private fun MatchCentre.time() = view<TextView>(R.id.textview_match_time)
    private fun MatchCentre.score(team: Int) = text(team, R.id.textview_score)
    /**
     * Flattens the card into six strings: the status, the time (or "GONE" when the time view is
     * hidden), then name and score for team A and for team B.
     */
    private fun MatchCentre.card() =
        listOf(status().text, if (time().visibility == View.VISIBLE) time().text else "GONE",
            text(R.id.layout_team_a, R.id.textview_team_name).text, score(R.id.layout_team_a).text,
            text(R.id.layout_team_b, R.id.textview_team_name).text, score(R.id.layout_team_b).text)
            .map { it.toString() }

    @Test
    fun bindsScorecardForEachPhase() {
        // A fixed zone makes the formatted kick-off date and time the same on every machine.
        TimeZone.setDefault(TimeZone.getTimeZone("Australia/Brisbane"))
        // Before kick-off the status shows the date, the time view shows time and weekday on two
        // lines, and both scores are a dash.
        assertEquals(listOf("JUN 06", "7:50 PM\nSUN", "Dolphins", "-", "Broncos", "-"),
            MatchCentre(server, "nrl-2030-r14-dol-bri", "league").card())
        assertEquals(listOf("2nd", "52:10", "Roosters", "18", "Panthers", "12"),
            MatchCentre(server, "nrl-2025-r14-roo-pan", "league").card())
        assertEquals(listOf("Q3", "12:40", "Gold Coast", "64", "Adelaide", "58"),
            MatchCentre(server, "afl-2025-r12-gcs-ade", "afl").card())
        val half = MatchCentre(server, "nrl-2025-r14-sto-war", "league")
        assertEquals(listOf("HALF TIME", "GONE", "Storm", "10", "Warriors", "10"), half.card())
        // Half time uses the live text colour in the status view.
        assertEquals(ContextCompat.getColor(app, R.color.scorecard_text_live), half.status().currentTextColor)
        assertEquals(listOf("FINAL", "GONE", "Titans", "24", "Cowboys", "20"),
            MatchCentre(server, "nrl-2025-r13-tit-cow", "league").card())
    }

    @Test
    fun onlyTheLeadersScoreIsBold() {
        // assertSame compares identity, so the leader's score view must hold the very Typeface
        // instance this call returns.
        val bold = FontLoader.getTypeface(app, R.string.font_roboto_bold)
        val live = MatchCentre(server, "nrl-2025-r14-roo-pan", "league")
        assertSame(bold, live.score(R.id.layout_team_a).typeface)
        assertNotSame(bold, live.score(R.id.layout_team_b).typeface)
        // Equal scores of 10 leave neither side bold.
        val tie = MatchCentre(server, "nrl-2025-r14-sto-war", "league")
        assertNotSame(bold, tie.score(R.id.layout_team_a).typeface)
        assertNotSame(bold, tie.score(R.id.layout_team_b).typeface)
    }

    @Test
    fun knownTeamShowsItsFlagElseTheFlagEndpointImage() {
        val match = MatchCentre(server, "nrl-2030-r14-dol-bri", "league")
        val broncos = match.view<ImageView>(R.id.imageview_team_b_flag)
        // The shadow reports which drawable resource the image was created from; the flag comes
        // from another module's R class.
        assertEquals(com.sylavel.api.sports.`R$drawable`.flag_nrl_broncos,
            shadowOf(broncos.drawable).createdFromResId)
        val dolphins = match.view<SimpleDraweeView>(R.id.imageview_team_a_flag)
        // A team without a bundled flag loads its image from the flag endpoint; the controller's
        // string form carries the request URL.
        assertTrue(dolphins.controller.toString(),
            dolphins.controller.toString().contains("http://127.0.0.1:8080/flags/league/117"))
    }

    @Test
    fun stateOfOriginGetsEachStatesColourAndEmblem() {
        val soo = MatchCentre(server, "soo-2025-g1", "league", isSoo = true)
        val nsw = ContextCompat.getColor(app, R.color.soo_nsw_color)
        val qld = ContextCompat.getColor(app, R.color.soo_qld_color)
        for ((id, colour) in listOf(R.id.team_a_background to nsw, R.id.team_b_background to qld,
                R.id.team_a_background_activity to nsw, R.id.team_b_background_activity to qld)) {
            // The cast fails if any of these backgrounds is not a plain colour drawable.
            assertEquals(colour, (soo.view<View>(id).background as ColorDrawable).color)
        }
        assertEquals(R.drawable.ic_soo_nsw, shadowOf(soo.view<ImageView>(R.id.team_a_emblem).drawable).createdFromResId)
        assertEquals(R.drawable.ic_soo_qld, shadowOf(soo.view<ImageView>(R.id.team_b_emblem).drawable).createdFromResId)
    }

    @Test
    fun noFixtureShowsToastAndHidesSpinner() {
        // The local server has no fixture for this id.
        val missing = MatchCentre(server, "nrl-2025-r99-none", "league")
        assertEquals(app.getString(R.string.error_msg_unexpected), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, missing.view<View>(com.pagesuite.readerui.R.id.progressBar).visibility)
        // Both the spinner and the content layout end hidden, leaving only the toast.
        assertEquals(View.GONE, missing.view<View>(R.id.contentLayout).visibility)
    }
}
