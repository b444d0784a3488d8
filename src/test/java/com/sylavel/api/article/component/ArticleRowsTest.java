/*
 * Drives the article row components through a RowHost list and checks what each bound row shows
 * and what its taps do. Rows are made with the host's activity after AppSetup is initialised, put
 * into the host's adapter with show, and read back through host.view. Taps are observed in three
 * ways: the recording tracker collects reported clicks and plays in order, Robolectric's
 * started-activity queue yields the intents, and counters in lambdas count callbacks. Some tests
 * also bind several rows into one holder in turn, to check that a reused holder resets what the
 * previous row changed.
 */
package com.sylavel.api.article.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylavel.api.article.GalleryActivity;
import com.sylavel.api.article.PrerollAdsVideoActivity;
import com.sylavel.api.article.R;
import com.sylavel.api.content.model.AbstractContent;
import com.sylavel.api.content.model.Image;
import com.sylavel.api.content.model.ImageGallery;
import com.sylavel.api.content.model.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.article.setup.AppSetup;
import app.article.ui.ArticleTracker;
import testutil.RowHost;
import ui.IconSpan;
import ui.VideoBlockerContent;

@RunWith(RobolectricTestRunner.class)
public class ArticleRowsTest {

    /**
     * Entries are kept in call order, as "type id" for clicks and "play originId url" for plays,
     * so one list assertion checks both what was reported and the sequence.
     */
    private final List<String> tracked = new ArrayList<>();
    private final ArticleTracker tracker = new ArticleTracker() {
        public void trackClick(String id, String type) { tracked.add(type + " " + id); }
        public void trackVideoPlay(String url, String title, String originId, String source) { tracked.add("play " + originId + " " + url); }
    };
    private RowHost host;
    private Context ctx; // rows are made with the activity, as the article screen makes them

    @Before
    public void setUp() {
        AppSetup.Companion.init(RuntimeEnvironment.getApplication()); // the screen's part
        host = new RowHost();
        ctx = host.activity;
    }

    /**
     * Static and package-visible so StoryCardsTest can reuse it. The rows are copied into a
     * mutable list before being handed to the adapter, and settling lets them bind before a test
     * reads any view.
     */
    static void show(RowHost host, RowComponent... rows) {
        host.adapter.setItems(new ArrayList<>(Arrays.asList(rows)));
        host.settle();
    }

    /**
     * The caption may be null, which leaves the image without a description.
     */
    static Image image(String id, String link, String caption) {
        Image image = new Image();
        image.setId(id);
        image.setLink(link);
        image.setDescription(caption);
        return image;
    }

    /**
     * The view must exist in the row and be a TextView, otherwise this throws rather than
     * returning an empty string.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The Fresco controller of a drawee names the URI it loads. */
    private static boolean loads(View row, int id, String uri) {
        // String.valueOf turns a missing controller into the text "null", so a drawee with nothing
        // to load fails the check instead of throwing.
        return String.valueOf(((SimpleDraweeView) row.findViewById(id)).getController()).contains(uri);
    }

    /** The latest started activity's intent, taken off the list. */
    private Intent started() {
        // Null means no activity was started since the last read, which is how the offline and
        // blocker cases are asserted.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The -1 default makes a missing index extra fail against every real index.
     */
    private static void assertGallery(Intent intent, int index) {
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(index, intent.getIntExtra(GalleryActivity.EXTRA_INDEX, -1));
    }

    private void tap(int row, int id) {
        host.view(row).findViewById(id).performClick();
    }

    private void offline() {
        // Clearing the active network makes the rows' connectivity checks see the device as
        // offline for the rest of the test.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void heroShowsCoversAndOpensGalleryOrPlayerOrBlockerOrSnackbar() {
        Image cover = image("img-11", "http://img/tram.jpg", "A tram leaves");
        ArticleHeroComponent imageHero = new ArticleHeroComponent(ctx, null, null, null, cover, null, null, tracker, null);
        imageHero.setGalleryImages(Arrays.asList(cover, image("img-12", "http://img/b.jpg", null)));
        Video video = new Video();
        video.setOriginId("origin-21");
        video.setCaption("Riding the line");
        // The duration is in milliseconds: 95000 ms is 95 s, which the unblocked video row shows
        // as 1:35.
        video.setDuration(95000);
        video.setThumbnailLink("http://img/ride.jpg");
        // A one-element array lets the lambda change the count, since a captured local must be
        // effectively final.
        int[] blockerTaps = {0};
        VideoBlockerContent blocker = new VideoBlockerContent("Subscribe to watch", "1:35",
                () -> { blockerTaps[0]++; return kotlin.Unit.INSTANCE; }, () -> kotlin.Unit.INSTANCE);
        // Three heroes: an image cover, a video cover, and the same video under a blocker.
        show(host, imageHero,
                new ArticleHeroComponent(ctx, null, null, "/transport", video, null, null, tracker, null),
                new ArticleHeroComponent(ctx, null, null, "/transport", video, null, null, tracker, blocker));

        CharSequence caption = ((TextView) host.view(0).findViewById(R.id.captionText)).getText();
        // The caption is the camera icon code, two spaces, then the image description; the icon
        // itself is drawn by an IconSpan over the first character.
        assertEquals(ctx.getString(R.string.camera_icon_code) + "  A tram leaves", caption.toString());
        assertEquals(1, ((Spanned) caption).getSpans(0, 1, IconSpan.class).length);
        assertTrue(loads(host.view(0), R.id.cover_image, "http://img/tram.jpg"));
        // The cover is the first of the two gallery images, so the gallery opens at index 0.
        tap(0, R.id.cover);
        assertGallery(started(), 0);

        assertEquals(ctx.getString(R.string.video_icon_code) + "  Riding the line", text(host.view(1), R.id.captionText));
        assertEquals("1:35", text(host.view(1), R.id.videoLength));
        assertTrue(loads(host.view(1), R.id.cover_image, "http://img/ride.jpg"));
        tap(1, R.id.cover);
        Intent player = started();
        assertEquals(PrerollAdsVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("origin-21", player.getStringExtra(PrerollAdsVideoActivity.EXTRA_VIDEO_ID));
        // The hero's fourth argument reaches the player as its content URL and reaches the tracker
        // as the play URL.
        assertEquals("/transport", player.getStringExtra(PrerollAdsVideoActivity.EXTRA_CONTENT_URL));
        // The image tap is reported as a click of type image and the video tap as a play; nothing
        // else has been reported at this point.
        assertEquals(Arrays.asList("image img-11", "play origin-21 /transport"), tracked);

        View blockerView = host.view(2).findViewById(R.id.premium_video_blocker);
        assertEquals(View.VISIBLE, blockerView.getVisibility());
        assertEquals("Subscribe to watch", text(blockerView, R.id.lib_blocker_title));
        blockerView.findViewById(R.id.lib_blocker_subscribe).performClick();
        assertEquals(1, blockerTaps[0]);
        tap(2, R.id.cover);
        assertNull("cover taps are off under the blocker", started());

        // Offline, the video cover starts nothing and shows a snackbar in the activity's window
        // instead; settling lets the snackbar be attached before its text is read.
        offline();
        tap(1, R.id.cover);
        host.settle();
        assertNull(started());
        assertEquals(ctx.getString(R.string.video_playback_error),
                text(host.activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void bylineShowsAuthorPhotoAndTwitterAndReportsTaps() {
        AbstractContent.AuthorProfile jane = new AbstractContent.AuthorProfile();
        jane.setName("Jane Citizen");
        jane.setPhoto("http://img/jane.jpg");
        jane.setTwitter("janecitizen");
        int[] authorTaps = {0};
        // The fifth argument and the date are joined with a bullet into the dateUpdated text, as
        // the assertion below shows.
        BylineComponent byline = new BylineComponent(ctx, "Jane Citizen", "1 May 2024", "Coast Daily", "Updated",
                Arrays.asList(jane), null, false, () -> authorTaps[0]++);
        show(host, byline);

        View row = host.view(0);
        // Joining the three texts with "|" makes one assertion show all of them when it fails.
        assertEquals("Jane Citizen|Updated • 1 May 2024|Coast Daily", text(row, R.id.byline) + "|"
                + text(row, R.id.dateUpdated) + "|" + text(row, R.id.originalSource));
        assertTrue(loads(row, R.id.author_image, "http://img/jane.jpg"));
        assertEquals("janecitizen", text(row, R.id.twitterId));
        tap(0, R.id.twitterId);
        // The handle tap starts a view intent whose data is the profile URL built from the handle.
        assertEquals("https://twitter.com/janecitizen", started().getDataString());
        tap(0, R.id.author_layout);
        assertEquals(1, authorTaps[0]);

        // A holder that first showed a byline without author shows the next one's author.
        BylineComponent noAuthor = new BylineComponent(ctx, null, "2 May 2024", null, null, null, null, false, () -> { });
        // inflateViewHolder and bind are called directly, outside the adapter, so exactly this
        // holder is reused for both rows.
        RecyclerView.ViewHolder holder = noAuthor.inflateViewHolder(host.list);
        noAuthor.bind(holder);
        byline.bind(holder);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.byline).getVisibility());
    }

    @Test
    public void imageShowsCaptionOrGalleryLinkAndTapOpensDeepLinkAndGalleryOnlyOnline() {
        Image platform = image("img-12", "http://img/platform.jpg", "Passengers <b>on</b> the platform");
        // The gallery list set below holds this image at index 1, which is the index the tap later
        // opens the gallery at.
        ImageComponent image = new ImageComponent(ctx, 1, platform, null, tracker, null, false, "coastnews", "trams");
        image.setGalleryImages(Arrays.asList(image("img-11", "http://img/a.jpg", null), platform));
        show(host, image, new ImageComponent(ctx, 0, platform, null, tracker, "View gallery", true, null, null));

        // The bold markup in the description is dropped, leaving plain text after the icon code
        // and two spaces.
        assertEquals(ctx.getString(R.string.camera_icon_code) + "  Passengers on the platform", text(host.view(0), R.id.caption));
        assertTrue(loads(host.view(0), R.id.imageview, "http://img/platform.jpg"));
        assertEquals("View gallery", text(host.view(1), R.id.caption));

        // One click starts two activities, the gallery and then a deep link built from the last
        // two constructor arguments, so the two started calls read them in that order.
        host.view(0).performClick();
        assertGallery(started(), 1);
        assertEquals("coastnews://gallery/trams", started().getDataString());
        assertEquals(Arrays.asList("image img-12"), tracked);

        // Offline, the same click starts nothing and reports nothing, so tracked keeps its single
        // entry.
        offline();
        host.view(0).performClick();
        assertNull(started());
        assertEquals(1, tracked.size());

        // One holder bound in turn: no caption, a caption, the gallery link, a caption again.
        ImageComponent bare = new ImageComponent(ctx, 2, image("img-13", "http://img/c.jpg", null), null, tracker);
        RecyclerView.ViewHolder holder = bare.inflateViewHolder(host.list);
        bare.bind(holder);
        image.bind(holder);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.caption).getVisibility());
        // The gallery-link row shows its link layout in the shared holder, so the following
        // image.bind must hide that layout again.
        new ImageComponent(ctx, 0, platform, null, tracker, "View gallery", true, null, null).bind(holder);
        image.bind(holder);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.viewGalleryLayout).getVisibility());
    }

    @Test
    public void imageGalleryCoverOpensTheGalleryAtItsFirstImage() {
        ImageGallery gallery = new ImageGallery();
        List<Image> images = Arrays.asList(image("1", "http://img/1.jpg", null), image("2", "http://img/2.jpg", null));
        gallery.setGalleryImages(images);
        ImageGalleryComponent row = new ImageGalleryComponent(ctx, gallery, "Tram gallery");
        row.setGalleryImages(images);
        show(host, row);

        assertEquals("Tram gallery", text(host.view(0), R.id.title));
        // The cover opens the gallery at its first image, index 0.
        tap(0, R.id.cover);
        assertGallery(started(), 0);
    }

    @Test
    public void keyEventsHeaderShowsItsTitle() {
        show(host, new KeyEventsHeaderComponent(ctx, "Key events"));
        assertEquals("Key events", text(host.view(0), R.id.title));
    }

    @Test
    public void quoteShowsItsHtmlAsText() {
        show(host, new QuoteComponent(ctx, "<p>This line changes <i>how</i> we move.</p>", null));
        // Paragraph tags turned into text add surrounding line breaks, hence the trim.
        assertEquals("This line changes how we move.", text(host.view(0), R.id.rowText).trim());
    }

    @Test
    public void textShowsHtmlWithSpanColours() {
        // The span with an inline colour keeps it, while the plain span is expected to get the
        // app's news_blue.
        show(host, new TextComponent(ctx, "<p>Trams <span style=\"color: #ff0000\">red</span> and <span>blue</span></p>",
                null, RowComponent.RowType.DESCRIPTION));

        Spanned shown = (Spanned) ((TextView) host.view(0).findViewById(R.id.rowText)).getText();
        String plain = shown.toString();
        assertEquals("Trams red and blue", plain.trim());
        int red = plain.indexOf("red");
        int blue = plain.indexOf("blue");
        // 0xFFFF0000 is the style's #ff0000 with full alpha added, as ForegroundColorSpan stores
        // it.
        assertEquals(0xFFFF0000, shown.getSpans(red, red + 3, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(ctx.getColor(R.color.news_blue), shown.getSpans(blue, blue + 4, ForegroundColorSpan.class)[0].getForegroundColor());
    }
}
