/*
 * Starts MainActivity through ArticleScreen against the LocalServer rule and checks the article
 * screen end to end: the rows of the fetched story, the toasts for failed fetches, and images
 * fetched from the server and drawn. Each start stores the server URL as the content domain and
 * waits for the fetches to land, so every assertion reads a settled screen.
 */
package com.sylavel.handset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylavel.api.article.GalleryActivity;
import com.sylavel.api.article.R;
import com.sylavel.api.article.component.RowComponent.RowType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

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
        // The body is the first text of the first description row, with its two paragraphs joined
        // by one newline.
        int body = screen.types().indexOf(RowType.DESCRIPTION);
        assertEquals("The first tram left the new terminus at 5.30am.\nServices run every seven minutes at peak times.",
                screen.texts(body).get(0));
    }

    @Test
    public void failedFetchesShowTheirToasts() {
        // Not found, and content that is not a story.
        for (String id : new String[]{"story-9999", "image-3001"}) {
            // Resetting stops a toast left over from the previous id from satisfying the next
            // assertion.
            ShadowToast.reset();
            ArticleScreen.start(server.url(""), id);
            // The id is passed as the assertion message, so a failure names the fetch that broke.
            assertEquals(id, "An unexpected error occurred.", ShadowToast.getTextOfLatestToast());
        }

        // No network: nothing answers, and the device is offline.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline is set before the start, so the screen sees no network from its first fetch and
        // shows the network toast instead of the generic one.
        ArticleScreen.start("http://127.0.0.1:1/", "story-1001");
        assertEquals("Please check your network connection and try again.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Native graphics mode makes images really decode and draw, which the pixel reads below depend
     * on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagesFromTheServerShowInTheHeroAndTheGallery() throws InterruptedException {
        ArticleScreen screen = ArticleScreen.start(server.url(""), "story-1001");
        // The hero is tram.png, a teal PNG.
        assertEquals(0xFF00897B, shownColour(screen.view(1).findViewById(R.id.cover_image)));

        // The body image, platform.jpg (an orange JPEG), opens the gallery on itself.
        screen.view(screen.types().indexOf(RowType.IMAGE)).performClick();
        Intent intent = screen.nextStarted();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = gallery.findViewById(R.id.lib_gallery_pager);
        View page = null;
        // The page in view is the child whose left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        int colour = shownColour((SimpleDraweeView) page);
        // Red and green must each be within 8 of their targets and blue below 8, leaving room for
        // JPEG loss.
        assertTrue(Integer.toHexString(colour), Math.abs((colour >> 16 & 0xFF) - 0xEF) < 8
                && Math.abs((colour >> 8 & 0xFF) - 0x6C) < 8 && (colour & 0xFF) < 8);
    }

    /** The colour at the centre of {@code view} once its image has loaded and faded in. */
    private static int shownColour(SimpleDraweeView view) throws InterruptedException {
        // Waits at most five seconds, idling the looper in 50 ms steps, until the drawee has an
        // image.
        for (long end = System.currentTimeMillis() + 5000; !view.getHierarchy().hasImage()
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The first draw can catch the fade-in midway; after 500 ms of idling, the second draw
        // captures the settled image.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view.draw(new Canvas(bitmap));
        // The centre pixel is read, away from any edge.
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
