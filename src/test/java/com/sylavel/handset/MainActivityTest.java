package com.sylavel.handset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sylavel.api.article.component.RowComponent.RowType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.article.ui.ArticleScreen;
import testutil.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public LocalServer server = new LocalServer();

    @Test
    public void startShowsTheArticleFetchedById() {
        ArticleScreen screen = ArticleScreen.start(server.url(""), "story-1001");

        assertEquals(RowType.TITLE, screen.types().get(0));
        assertTrue(screen.texts(0).toString(),
                screen.texts(0).contains("Light rail extension opens to the southern suburbs"));
        int body = screen.types().indexOf(RowType.DESCRIPTION);
        assertEquals("The first tram left the new terminus at 5.30am.\nServices run every seven minutes at peak times.",
                screen.texts(body).get(0));
    }

    @Test
    public void failedFetchesShowTheirToasts() {
        // Not found, and content that is not a story.
        for (String id : new String[]{"story-9999", "image-3001"}) {
            ShadowToast.reset();
            ArticleScreen.start(server.url(""), id);
            assertEquals(id, "An unexpected error occurred.", ShadowToast.getTextOfLatestToast());
        }

        // No network: nothing answers, and the device is offline.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ArticleScreen.start("http://127.0.0.1:1/", "story-1001");
        assertEquals("Please check your network connection and try again.", ShadowToast.getTextOfLatestToast());
    }
}
