/*
 * ArticleScreen starts the app on a story fetched from a local stub server, and these tests check
 * which rows the article fragment builds, what they show and what their taps start. Story ids pick
 * the data: a standard story, one with every body content kind, one with live coverage and one
 * with a premium video hero. Other tests pass a fetched story back through ArticleBuilder to try a
 * custom row order and an ad unit, and cover refresh, pause, connectivity broadcasts, a fetch
 * after a failed one, a failure after removal, and saving and restoring state. The last test
 * checks that the builder rejects listeners that are not the host activity.
 */
package app.article.ui;

import static com.sylavel.api.article.component.RowComponent.RowType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavel.api.article.GalleryActivity;
import com.sylavel.api.article.R;
import com.sylavel.api.article.component.EmptyRow;
import com.sylavel.api.article.component.RowComponent.RowType;
import com.sylavel.api.content.model.NewsStory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.article.rows.HostListener;
import app.article.rows.RowOrder;
import app.article.rows.StateListener;
import com.sylavel.handset.MainActivity;
import com.sylavel.handset.OnboardingActivity;
import testutil.ComposeNodes;
import testutil.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentTest {
    @Rule
    public LocalServer server = new LocalServer();

    /**
     * Starts the app on the story, then shows a second fragment built from the given builder with
     * that story and the first screen's styles, so builder options apply to known data.
     */
    private ArticleScreen showStory(String id, ArticleFragment.ArticleBuilder builder) {
        ArticleScreen screen = ArticleScreen.start(server.url(""), id);
        // The story MainActivity fetched, passed in to a new screen.
        NewsStory story = ReflectionHelpers.getField(screen.fragment(), "story");
        screen.show(builder.story(story).theme(screen.styles()).build());
        return screen;
    }

    @Test
    public void storyPassedInIsShownInTheDefaultOrder() {
        ArticleScreen screen = showStory("story-1001", new ArticleFragment.ArticleBuilder());

        // Eighteen rows; the body sits at positions 5 to 11, with two DESCRIPTION rows around an
        // IMAGE.
        assertEquals(Arrays.asList(TITLE, HERO, TIME_POSTED, LOGO_BYLINE_TIME_POSTED, BYLINE,
                DESCRIPTION, IMAGE, DESCRIPTION, QUOTES, VIDEO, YOUTUBE_WEB_VIEW, PROMO,
                STANDFIRST, MORE_COVERAGE, COMMENTS_BUTTON, BULLET_LIST, EMPTY, EMPTY_TOOLBAR), screen.types());
        assertTrue(screen.texts(0).contains("Light rail extension opens to the southern suburbs"));
        // Position 12 is the STANDFIRST row.
        assertTrue(screen.texts(12).contains("The long-awaited extension carried its first passengers today."));
    }

    @Test
    public void rowOrderPassedThroughTheBuilderDecidesTheRows() {
        ArticleScreen screen = showStory("story-1001", new ArticleFragment.ArticleBuilder()
                .articleOrderer(new RowOrder(new RowType[]{STANDFIRST, TITLE, BULLET_LIST})));

        assertEquals(Arrays.asList(STANDFIRST, TITLE, BULLET_LIST), screen.types());
    }

    @Test
    public void eachBodyContentKindGetsItsRow() {
        ArticleScreen screen = ArticleScreen.start(server.url(""), "story-kinds");
        // The body is found from the first DESCRIPTION, so the checks do not depend on how many
        // header rows come before it.
        int body = screen.types().indexOf(DESCRIPTION);

        // The three IMAGE rows and the three EMBED rows come from different content kinds, told
        // apart below by their text or loaded page.
        assertEquals(Arrays.asList(DESCRIPTION, QUOTES, VIDEO, IMAGE, IMAGE, IMAGE, YOUTUBE_WEB_VIEW,
                        TWITTER_WEB_VIEW, EMBED, PROMO, TIKTOK_WEB_VIEW, EMBED, EMBED),
                screen.types().subList(body, body + 13));
        assertEquals("The storm passed overnight.", screen.texts(body).get(0));
        assertTrue(screen.texts(body + 1).contains("We have never seen waves like it."));
        assertTrue(String.join("|", screen.texts(body + 2)).contains("Waves at the point at high tide"));
        // Image rows open the gallery at their own index; the hero image holds index 0.
        screen.view(body + 3).performClick();
        // The first body image opens at index 1 and the next image row at index 2.
        assertEquals(1, screen.nextStarted().getIntExtra(GalleryActivity.EXTRA_INDEX, -1));
        assertTrue(screen.texts(body + 4).contains("Storm gallery and reactions"));
        screen.view(body + 4).performClick();
        assertEquals(2, screen.nextStarted().getIntExtra(GalleryActivity.EXTRA_INDEX, -1));
        assertTrue(String.join("|", screen.texts(body + 5)).contains("Feature cover."));

        assertTrue(screen.webPage(body + 6).contains("yt-storm-56"));
        assertTrue(screen.webPage(body + 7).contains("https://twitter.com/bureau/status/57"));
        // This embed has an iframe URL, so the page is that URL rather than built HTML.
        assertEquals("https://e.infogram.com/rainfall-58", screen.webPage(body + 8));
        assertTrue(screen.webPage(body + 10).contains("tiktok-embed"));
        assertTrue(screen.webPage(body + 11).contains("<div class=\"fb-post\""));
        // The vine source has autoplay switched off before it is loaded.
        assertTrue(screen.webPage(body + 12).contains("https://vine.co/v/62/embed/simple?autoplay=0"));
    }

    @Test
    public void adRowSitsMidBodyUntilItsLoadFails() {
        ArticleScreen screen = showStory("story-1001", new ArticleFragment.ArticleBuilder().adUnitId("/6499/article"));
        // Body rows are positions 5 to 11; the ad goes halfway, at 5 + 7 / 2.
        assertEquals(Arrays.asList(DESCRIPTION, IMAGE, DESCRIPTION, ADVERTISEMENT, QUOTES), screen.types().subList(5, 10));

        // Binding position 8 starts the ad load; after settling, the failed load has removed the
        // row.
        screen.view(8);
        screen.settle();

        assertFalse(screen.types().contains(ADVERTISEMENT));
        // Removal brings the list back to the 18 rows of the default order.
        assertEquals(18, screen.types().size());
    }

    @Test
    public void liveCoverageRowsGoAtTheEndOfTheBody() {
        ArticleScreen screen = ArticleScreen.start(server.url(""), "story-1002");

        List<RowType> types = screen.types();
        int body = types.indexOf(DESCRIPTION);
        // Live coverage follows the first DESCRIPTION: a key-event header, two key events and
        // three live-feed posts.
        assertEquals(Arrays.asList(DESCRIPTION, ROLLING_COV_KEYEVENTS_HEADER, ROLLING_COV_KEYEVENTS, ROLLING_COV_KEYEVENTS,
                ROLLING_COV_LIVEFEED, ROLLING_COV_LIVEFEED, ROLLING_COV_LIVEFEED), types.subList(body, body + 7));
        assertTrue(String.join("|", screen.texts(body + 2)).contains("Winds reach 110km/h at the point"));
        assertTrue(String.join("|", screen.texts(body + 5)).contains("Schools closed for the day"));
    }

    @Test
    public void tapsReachTheHostOrStartTheirScreens() {
        ArticleScreen screen = ArticleScreen.start(server.url(""), "story-1001");

        // Tapping the hero cover opens the gallery at index 0.
        screen.view(1).findViewById(R.id.cover).performClick();
        Intent gallery = screen.nextStarted();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(0, gallery.getIntExtra(GalleryActivity.EXTRA_INDEX, -1));
        screen.view(3).findViewById(R.id.author_layout).performClick();
        // The author link resolves against the local server's content domain.
        assertEquals(server.url("authors/author-7"), screen.nextStarted().getDataString());
        // Position 13 is the MORE_COVERAGE row; an item tap opens that item's link.
        ComposeNodes.click(screen.view(13), "How the extension was funded");
        assertEquals("https://news.example.com/transport/story-0990", screen.nextStarted().getDataString());
        // MainActivity hands the comments endpoint setting on, so the story's button shows.
        View comments = screen.view(14).findViewById(R.id.commentsButton);
        assertEquals(View.VISIBLE, comments.getVisibility());
        comments.performClick();
        assertEquals(screen.activity.getString(R.string.comments_endpoint) + "/story-1001",
                screen.nextStarted().getDataString());

        // A premium video hero, and the host has no subscription: the blocker offers both ways on.
        screen = ArticleScreen.start(server.url(""), "story-1003");
        View hero = screen.view(1);
        assertTrue(screen.texts(1).contains("Every try from the final"));
        hero.findViewById(R.id.lib_blocker_subscribe).performClick();
        assertEquals(OnboardingActivity.class.getName(), screen.nextStarted().getComponent().getClassName());
        hero.findViewById(R.id.lib_blocker_watch).performClick();
        assertEquals(screen.activity.getString(R.string.video_hub_url), screen.nextStarted().getDataString());
    }

    /** A row that hears connectivity changes and counts its binds. */
    static class ListeningRow extends EmptyRow implements StateListener {
        /**
         * Connectivity states the row was told, in order.
         */
        final List<Boolean> told = new ArrayList<>();
        int binds;
        int pauses;

        ListeningRow(Context context) {
            super(context);
        }

        @Override
        public void onStateChanged(boolean isReady) {
            told.add(isReady);
        }

        @Override
        public void bind(RecyclerView.ViewHolder holder) {
            binds++;
            super.bind(holder);
        }

        @Override
        public void onPause() {
            pauses++;
        }
    }

    @Test
    public void refreshRebindsRowsAndPauseReachesThemAndStopsListening() {
        ArticleScreen screen = ArticleScreen.start(server.url(""), "story-1001");
        ListeningRow row = new ListeningRow(screen.activity);
        ((ArticleAdapter) screen.list().getAdapter()).insertItems(0, Collections.singletonList(row));
        screen.view(0);
        int binds = row.binds;

        screen.fragment().refreshComponents();
        screen.view(0);
        // refreshComponents binds the existing rows again, adding exactly one bind to this row.
        assertEquals(binds + 1, row.binds);

        screen.controller.pause();
        assertEquals(1, row.pauses);
        screen.activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        screen.settle();
        // After pause the row is no longer told of connectivity changes.
        assertTrue(row.told.isEmpty());
    }

    @Test
    public void embedLoadsAgainWhenTheNetworkComesBack() {
        ArticleScreen screen = ArticleScreen.start(server.url(""), "story-kinds");
        int embed = screen.types().indexOf(EMBED);
        assertEquals("https://e.infogram.com/rainfall-58", screen.webPage(embed));
        WebView web = (WebView) screen.view(embed).findViewById(R.id.embedWebView);
        // Blanking the web view makes a later reload show up in webPage.
        web.loadUrl("about:blank");

        // Offline: the row is told and rebound, but loads nothing new.
        screen.activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        assertEquals("about:blank", screen.webPage(embed));

        // A broadcast without the no-connectivity flag counts as back online and reloads the
        // embed's URL.
        screen.activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("https://e.infogram.com/rainfall-58", screen.webPage(embed));
    }

    @Test
    public void aFetchAfterAFailedOneShowsTheStory() {
        // Nothing is expected to answer on port 1 of the loopback address, so the first fetch
        // fails.
        ArticleScreen screen = ArticleScreen.start("http://127.0.0.1:1/", "story-1001");
        ArticleFragment fragment = screen.fragment();
        fragment.contentDomain = server.url(""); // the network is back
        // The view is made again (as from the back stack), which fetches again.
        screen.activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        screen.activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        screen.settle();
        // A TITLE first row shows the new fetch used the domain set above.
        assertEquals(TITLE, screen.types().get(0));
    }

    @Test
    public void aFetchFailingAfterTheScreenIsRemovedShowsNoToast() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        View progress;
        // A server that takes the request and hangs up only once the screen is gone.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // MainActivity takes its content domain from this preference, so the fetch goes to the
            // silent socket; commit writes it before the activity starts.
            app.getSharedPreferences("settings", 0).edit()
                    .putString("content_domain", "http://127.0.0.1:" + silent.getLocalPort() + "/").commit();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                    .putExtra(MainActivity.EXTRA_ARTICLE_ID, "story-1001")).setup().get();
            ArticleFragment fragment = (ArticleFragment) activity.getSupportFragmentManager()
                    .findFragmentById(com.smedia.newspaper.goldcoast.R.id.main_content);
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            // The progress bar is read from the removed fragment, which still holds it.
            progress = ReflectionHelpers.getField(fragment, "progressBar");
            // Accepting and then closing drops the connection, so the fetch fails only after the
            // fragment has been removed.
            silent.accept().close();
        }
        // Polls for up to 100 rounds of 30 ms, about three seconds, draining the main looper each
        // time so the failure callback can run.
        for (int i = 0; i < 100 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void stateIsSavedAndRestored() {
        ArticleScreen screen = ArticleScreen.start(server.url(""), "story-1001");
        // Showing position 16 scrolls near the end, so the first visible position is past 0 and
        // its restoration can be checked.
        screen.view(16);
        screen.layout();
        int first = ((LinearLayoutManager) screen.list().getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(first > 0);
        List<RowType> types = screen.types();

        Bundle saved = new Bundle();
        screen.fragment().onSaveInstanceState(saved);
        // Writing to a Parcel and reading it back proves the saved values survive marshalling, not
        // only the live Bundle.
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(getClass().getClassLoader());
        assertEquals("story-1001", ((NewsStory) read.getSerializable("newsstory")).getId());
        assertEquals("story-1001", read.getString("Article_ID"));
        assertEquals(server.url(""), read.getString("CONTENT_DOMAIN"));
        assertTrue(read.getParcelable("recycler_view_state") != null);

        screen.recreate();
        screen.layout();

        assertEquals(types, screen.types());
        // After recreation the same rows come back and the list returns to the same first visible
        // row.
        assertEquals(first, ((LinearLayoutManager) screen.list().getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void builderRefusesListenersThatAreNotTheHostActivity() {
        ArticleFragment.ArticleBuilder builder = new ArticleFragment.ArticleBuilder();
        // Each listener here is an anonymous object rather than the host activity, so each setter
        // throws.
        assertThrows(IllegalArgumentException.class, () -> builder.setHostListener(new HostListener() { }));
        assertThrows(IllegalArgumentException.class, () -> builder.commentsListener((article, token) -> { }));
        assertThrows(IllegalArgumentException.class, () -> builder.storyLoadListener(story -> { }));
    }
}
