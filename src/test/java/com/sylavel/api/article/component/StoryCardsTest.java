/*
 * Checks DefconCard, a story card with an optional weather panel, together with NewsStory's
 * video-length rule and how SectionContainer lays out its child cards. Each test builds cards from
 * stories made by the local story helper, shows them through RowHost with the helpers of
 * ArticleRowsTest, and reads texts, colours, tags and taps back from the bound views. The
 * comment-count test also points a card at the LocalServer rule; the count arrives off the main
 * thread, so that test polls the main looper until it shows.
 */
package com.sylavel.api.article.component;

import static com.sylavel.api.article.component.ArticleRowsTest.image;
import static com.sylavel.api.article.component.ArticleRowsTest.show;
import static com.sylavel.api.article.component.ArticleRowsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.news.weather.model.WeatherToday;
import com.sylavel.api.article.R;
import com.sylavel.api.content.model.NewsStory;
import com.sylavel.api.content.model.Video;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.article.rows.TextStyle;
import app.article.setup.AppSetup;
import testutil.LocalServer;
import testutil.RowHost;
import util.DurationFormatter;

@RunWith(RobolectricTestRunner.class)
public class StoryCardsTest {

    /**
     * JUnit starts and stops the server around each test; only the comment-count test sends a card
     * to it.
     */
    @Rule
    public final LocalServer server = new LocalServer();
    private RowHost host;
    private Context ctx;
    private TextStyle style;

    @Before
    public void setUp() {
        AppSetup.Companion.init(RuntimeEnvironment.getApplication());
        host = new RowHost();
        ctx = host.activity;
        // A single TextStyle, built from zero and null arguments, is shared by every card in a
        // test.
        style = new TextStyle(ctx, 0, null, 0, 0, 0, null, null);
    }

    /**
     * Each story gets a kicker, a stand-first, live and updated times, and a portrait image whose
     * URL is built from the id, so each card's image tag can be told apart.
     */
    private static NewsStory story(String id, String title) {
        NewsStory story = new NewsStory();
        story.setId(id);
        story.setTitle(title);
        story.setKicker("Transport");
        story.setStandFirst("Trams ran on time.");
        story.setDateLive("2024-05-01T12:00:00Z");
        story.setDateUpdated("2024-05-01T12:00:00Z");
        story.images = story.new ImageGroup();
        story.images.portrait = image("i", "http://img/" + id + ".jpg", null);
        return story;
    }

    /**
     * The current text colour reflects whatever the last bind set.
     */
    private static int colour(View card, int id) {
        return ((TextView) card.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void defconCardShowsStoryAndWeatherPanelThatReportsTaps() {
        int[] weatherTaps = {0};
        // The panel is expected to show 24 with a degree sign as the current value, 27 and 18 in
        // the up and down fields, and the rain drawable for "Showers".
        show(host, new DefconCard(ctx, story("story-9", "Light rail opens"),
                new WeatherToday("Showers", 24, 27, 18), () -> weatherTaps[0]++, style, 600));

        View card = host.view(0);
        assertEquals("Light rail opens", text(card, R.id.card_title));
        // The kicker is shown in capitals.
        assertEquals("TRANSPORT", text(card, R.id.defcon_card_kicker));
        // The card records the image URI as a tag under lib_image_uri, and the test reads that tag
        // rather than the loaded image.
        assertEquals("http://img/story-9.jpg", card.findViewById(R.id.defcon_card_image).getTag(R.id.lib_image_uri));
        assertEquals("24° 27 18 " + DurationFormatter.getTodayDate(), text(card, R.id.weather_current_text_view) + " "
                + text(card, R.id.weather_up_text_view) + " " + text(card, R.id.weather_down_text_view) + " "
                + text(card, R.id.date_text_view));
        assertEquals(R.drawable.lib_weather_rain, shadowOf(
                ((ImageView) card.findViewById(R.id.weather_image_view)).getDrawable()).getCreatedFromResId());
        View weather = card.findViewById(R.id.weather_layout);
        assertEquals(View.VISIBLE, weather.getVisibility());
        weather.performClick();
        assertEquals(1, weatherTaps[0]);
    }

    @Test
    public void whiteWeatherTextStaysWithTheCardThatAskedForIt() {
        WeatherToday weather = new WeatherToday("Showers", 24, 27, 18);
        // Both cards share one WeatherToday, and only the second is built with the layout and the
        // true flag, so white text leaking from one holder to another would turn both white, or
        // neither.
        show(host, new DefconCard(ctx, story("s-7", "Plain"), weather, null, style, 300),
                new DefconCard(ctx, story("s-8", "White"), R.layout.section_item_defcon, weather, null, style, true));
        assertNotEquals(Color.WHITE, colour(host.view(0), R.id.weather_up_text_view));
        assertEquals(Color.WHITE, colour(host.view(1), R.id.weather_up_text_view));
    }

    @Test
    public void standFirstKeepsTheKickerPrefixStyling() {
        TextView view = new TextView(ctx);
        NewsStory story = story("s-6", "Light rail opens");
        // bindStandFirst is called on a bare TextView outside any list. The kicker in capitals
        // plus a space prefixes the stand-first, and the span from 0 to 9 covers the nine letters
        // of "TRANSPORT" in the given colour.
        new DefconCard(ctx, story, null, null, style, 300).bindStandFirst(ctx, story, view, Color.RED);
        Spanned shown = (Spanned) view.getText();
        assertEquals("TRANSPORT Trams ran on time.", shown.toString());
        assertEquals(Color.RED, shown.getSpans(0, 9, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void videoLengthComesFromThePrimaryVideoOrTheLengthSet() {
        // An explicit length of 95000 applies until a primary video is set; after that the video's
        // 30000 applies.
        NewsStory story = story("s-9", "Clip");
        story.setVideoLength(95000);
        assertEquals(95000, story.getVideoLengthMilliseconds());
        Video video = new Video();
        video.setDuration(30000);
        story.setPrimaryVideo(video);
        assertEquals(30000, story.getVideoLengthMilliseconds());
    }

    @Test
    public void storyCardFetchesCommentCountAndShowsKickerDateAndReadOrDefconColours() throws Exception {
        NewsStory plain = story("story-1001", "Light rail opens");
        plain.setCommentsAllowed(true);
        NewsStory defcon = story("story-2", "Storm warning");
        defcon.setStoryAsDefcon(true);
        NewsStory read = story("story-3", "Read before");
        read.setStoryAsDefcon(true);
        read.setReadStatus(true);
        DefconCard plainCard = new DefconCard(ctx, plain, null, null, style, 400);
        // The card fetches its comment count from the local server's root; the count this test
        // expects for the story is 12.
        plainCard.setCommentsUrl(server.url(""));
        show(host, plainCard, new DefconCard(ctx, defcon, null, null, style, 400),
                new DefconCard(ctx, read, null, null, style, 400));

        TextView comments = host.view(0).findViewById(R.id.article_comments);
        // Polls up to 100 times, 50 ms apart, about five seconds in all, idling the main looper so
        // the fetch's result can reach the view.
        for (int i = 0; i < 100 && comments.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After settling, view(0) is read again, so the later checks use the bound row as it is
        // now.
        host.settle();
        View card = host.view(0);
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertEquals("12", comments.getText().toString());
        // The flag text keeps a trailing space after the kicker.
        assertEquals("TRANSPORT ", text(card, R.id.section_level_updated_flag));
        assertEquals("1 May", text(card, R.id.article_timestamp));
        assertEquals(ctx.getColor(R.color.article_text_black), colour(card, R.id.card_title));

        card = host.view(1);
        // Without comments allowed, the comment count is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.article_comments).getVisibility());
        // Defcon stories get a white title on the defcon background, and a read defcon story gets
        // a light grey title instead.
        assertEquals(Color.WHITE, colour(card, R.id.card_title));
        assertEquals(ctx.getColor(R.color.defcon_thumbnail), ((ColorDrawable) card.getBackground()).getColor());
        assertEquals(Color.LTGRAY, colour(host.view(2), R.id.card_title));
    }

    @Test
    public void sectionContainerBindsChildrenSideBySideAndReportsTheirTaps() {
        SectionContainer container = new SectionContainer(ctx, style, LinearLayout.HORIZONTAL);
        DefconCard first = new DefconCard(ctx, story("s-4", "First card"), null, null, style, 300);
        DefconCard second = new DefconCard(ctx, story("s-5", "Second card"), null, null, style, 300);
        container.addChild(first);
        container.addChild(second);
        List<Object> taps = new ArrayList<>();
        // Both listeners record into one list, so the order of the two taps is checked as well.
        container.setClickListener((view, component, pos) -> taps.add(component));
        container.setLongClickListener((view, component, pos) -> taps.add("long " + component));
        show(host, container);

        ViewGroup row = (ViewGroup) host.view(0);
        assertEquals(2, row.getChildCount());
        View left = row.getChildAt(0);
        View right = row.getChildAt(1);
        assertEquals("First card", text(left, R.id.card_title));
        assertEquals("Second card", text(right, R.id.card_title));
        // Each child has weight 1, so with equal widths and the same top the two cards sit side by
        // side in one row.
        assertEquals(1f, ((LinearLayout.LayoutParams) left.getLayoutParams()).weight, 0f);
        assertEquals(left.getTop(), right.getTop());
        assertEquals(left.getWidth(), right.getWidth());
        assertTrue(right.getLeft() >= left.getRight());

        right.performClick();
        left.performLongClick();
        // A click on the right child reports the second card, and a long click on the left reports
        // the first one with its prefix.
        assertEquals(java.util.Arrays.asList(second, "long " + first), taps);
    }
}
