/*
 * Launches the main activity under Robolectric with an intent that carries a story id and a match,
 * after pointing the scores and content settings at the local test server, and blocks until the
 * match fragment's spinner is gone. Tests then read views through view and text, and run queued
 * work with idle or waitUntil, which both drive the main looper.
 */
package com.sylavel.handset.fragment

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.smedia.newspaper.goldcoast.R
import com.sylavel.handset.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.LocalServer

/** Starts MainActivity as a user does, with a story and a match, and waits for the fixture. */
class MatchCentre(server: LocalServer, matchId: String, sport: String, isSoo: Boolean = false) {
    val activity: MainActivity
    val fragment: MatchArticleFragment

    init {
        // Settings are committed synchronously before the activity is built, so the fragment's
        // first load already uses the local server.
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
            .putString("scores_endpoint", server.url("scores/"))
            .putString("content_domain", server.url("")).commit()
        val intent = Intent(app, MainActivity::class.java).putExtra("article_id", "story-1001")
            .putExtra("match_id", matchId).putExtra("sport", sport).putExtra("isSoo", isSoo)
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The cast throws if the main content container holds any other fragment.
        fragment = activity.supportFragmentManager.findFragmentById(R.id.main_content) as MatchArticleFragment
        waitUntil { view<View>(com.pagesuite.readerui.R.id.progressBar).visibility == View.GONE }
    }

    fun <T : View> view(id: Int): T = fragment.requireView().findViewById(id)

    fun text(parent: Int, id: Int): TextView = view<View>(parent).findViewById(id)

    val tabs get() = view<TabLayout>(R.id.match_center_tabs)

    val titles get() = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds (background loads post to it). */
    fun waitUntil(condition: () -> Boolean) {
        // Ten seconds of wall-clock time; past that, the check throws IllegalStateException with
        // "timed out".
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // A real sleep lets background threads finish and post their results before the next
            // idle.
            Thread.sleep(10)
        }
    }
}
