/*
 * Covers two things: the static helpers that wrap embed markup into an HTML page for a WebView,
 * and how one ArticleStyles object reaches the text views of the rows it is handed to. The first
 * test traces escaped embed bodies, script injection, protocol-relative sources, autoplay and
 * iframe sizing through fixed inputs. The second binds a hero, a standfirst text row and an image
 * row, each given a different style group, then reads typeface, size and colour back from their
 * views.
 */
package app.article.rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sylavel.api.article.R;
import com.sylavel.api.article.component.ArticleHeroComponent;
import com.sylavel.api.article.component.ImageComponent;
import com.sylavel.api.article.component.RowComponent;
import com.sylavel.api.article.component.TextComponent;
import com.sylavel.api.content.model.Custom;
import com.sylavel.api.content.model.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.article.setup.AppSetup;
import testutil.RowHost;
import util.FontLoader;

@RunWith(RobolectricTestRunner.class)
public class StylesAndEmbedsTest {

    /**
     * Distinct font paths let a typeface check show which style group a view took.
     */
    private static final String CHARTER = "fonts/Charter-Bold.ttf";
    private static final String ROBOTO = "fonts/Roboto-Regular.ttf";
    private static final String CONDENSED = "fonts/RobotoCondensed-Bold.ttf";
    private static final String SANS = "fonts/SourceSansPro-Regular.ttf";
    private static final String SEMIBOLD = "fonts/SourceSansPro-Semibold.ttf";

    /**
     * Builds the embed model from JSON, so a test names only the fields it needs.
     */
    private static Custom custom(String json) {
        return new Gson().fromJson(json, Custom.class);
    }

    @Test
    public void embedHtmlIsBuiltWithScriptsResponsiveIframesAndAutoplayOff() {
        // The body arrives HTML-escaped, and its iframe source is protocol-relative.
        Custom embed = custom("{\"body\":\"&lt;iframe src=&quot;//player.example/v/1&quot; width=&quot;560&quot;&gt;&lt;/iframe&gt;\"}");
        String body = EmbedHtmlBuilder.buildBodyHtml(embed);
        // The page puts ndmScript right before the unescaped iframe, and the // source is given an
        // https scheme.
        assertTrue(body, body.contains(EmbedHtmlBuilder.ndmScript + "<iframe src=\"https://player.example/v/1\" width=\"560\"></iframe>"));
        assertTrue(body, body.endsWith("</body></html>"));
        assertTrue(EmbedHtmlBuilder.getEmbedHtml(embed).contains("<iframe src=\"https://player.example/v/1\""));
        // With an iframe_url present, getEmbedHtml returns that URL alone in place of the body
        // markup.
        assertEquals("https://embed.example/x",
                EmbedHtmlBuilder.getEmbedHtml(custom("{\"body\":\"b\",\"iframe_url\":\"https://embed.example/x\"}")));

        String boot = EmbedHtmlBuilder.buildHtmlDocument(
                "<script src=\"" + EmbedHtmlBuilder.bootstrapScriptUrl + "\"></script>");
        // A page carrying the bootstrap script gets jqueryScript after ndmScript, just before that
        // script tag.
        assertTrue(boot, boot.contains(EmbedHtmlBuilder.ndmScript + EmbedHtmlBuilder.jqueryScript + "<script src="));
        String relativeBoot = EmbedHtmlBuilder.buildHtmlDocument("<script src=\"//media.example/embed/bootstrap2/boot.js\"></script>");
        // A protocol-relative script of the same kind also gets jQuery ahead of it and https added
        // to its source.
        assertTrue(relativeBoot, relativeBoot.contains(EmbedHtmlBuilder.jqueryScript
                + "<script src=\"https://media.example/embed/bootstrap2/boot.js\">"));

        // disableAutoplay adds autoplay=0 when the parameter is missing and turns an existing
        // autoplay=1 into 0.
        assertEquals("v/embed/simple?autoplay=0", EmbedHtmlBuilder.disableAutoplay("v/embed/simple"));
        assertEquals("v/e?autoplay=0", EmbedHtmlBuilder.disableAutoplay("v/e?autoplay=1"));

        // An iframe without a style gains a full-width one and its fixed width becomes 100%; in
        // the second case an existing style keeps its rules after the width ones, and an unquoted
        // width is replaced as well.
        assertEquals("<p><iframe style=\"width:100%;max-width:100%;\" width=\"100%\" height=\"315\" src=\"x\"></iframe></p>",
                EmbedHtmlBuilder.handleIframe("<p><iframe width=\"560\" height=\"315\" src=\"x\"></iframe></p>"));
        assertEquals("<iframe width=\"100%\" style=\"width:100%;max-width:100%;border:0\">",
                EmbedHtmlBuilder.handleIframe("<iframe style=\"border:0\" width=560>"));
    }

    @Test
    public void articleStylesReachTheViewsOfTheRowsTheyAreGivenTo() {
        AppSetup.Companion.init(RuntimeEnvironment.getApplication());
        RowHost host = new RowHost();
        Context ctx = host.activity;
        // Every colour is distinct, so each assertion shows which argument reached a view; after
        // the spacing value come groups of a size, a font and a colour.
        ArticleStyles styles = new ArticleStyles(ctx, CHARTER, ROBOTO, ROBOTO, SEMIBOLD, ROBOTO, ROBOTO, ROBOTO,
                20, 30, 18, 14, 14, 14, 14, 16,
                0xFF000001, 0xFF000002, 0xFF000003, 0xFF000004, 0xFF000005, 0xFF000006, 0xFF000007, 0xFFEEEEEE, 0xFF0000AA,
                null, 1.5f,
                12, CONDENSED, 0xFF112233,
                13, SANS, 0xFF445566,
                15, ROBOTO, 0xFF000008,
                11, CHARTER, 0xFF778899,
                16, ROBOTO, 16, ROBOTO,
                0xFF00AA00);
        Image image = new Image();
        image.setDescription("A tram");
        host.adapter.setItems(new ArrayList<>(Arrays.<RowComponent>asList(
                new ArticleHeroComponent(ctx, null, null, null, image, styles.getCaptionStyle(), null, null, null),
                new TextComponent(ctx, "<p>Body <a href=\"https://x.example\">link</a></p>", styles.getCommentStyle(),
                        RowComponent.RowType.STANDFIRST),
                new ImageComponent(ctx, 0, image, styles.getFooterStyle(), null))));
        host.settle();

        // Container style: only its inner caption style, with no size offset.
        TextView heroCaption = host.view(0).findViewById(R.id.captionText);
        assertEquals(20f, heroCaption.getTextSize(), 0f);
        // assertSame needs the very typeface instance FontLoader returns for that path.
        assertSame(FontLoader.loadTypeface(ctx, CONDENSED), heroCaption.getTypeface());
        assertEquals(0xFF112233, heroCaption.getCurrentTextColor());

        // Plain style in a text row: size plus the row's offset 2, colour, link colour, spacing.
        TextView text = host.view(1).findViewById(R.id.rowText);
        assertEquals(22f, text.getTextSize(), 0f);
        assertSame(FontLoader.loadTypeface(ctx, SANS), text.getTypeface());
        assertEquals(0xFF445566, text.getCurrentTextColor());
        // The link colour is the constructor's last argument.
        assertEquals(0xFF00AA00, text.getLinkTextColors().getDefaultColor());

        // Composite style: primary (the byline style) on the caption, secondary on the duration.
        TextView caption = host.view(2).findViewById(R.id.caption);
        assertSame(FontLoader.loadTypeface(ctx, SEMIBOLD), caption.getTypeface());
        // The caption takes the fourth font and the fourth colour of the leading lists.
        assertEquals(0xFF000004, caption.getCurrentTextColor());
        TextView duration = host.view(2).findViewById(R.id.videoLength);
        // Reading the offset from resources keeps the expected duration size right whatever the
        // dimension holds.
        int offset = (int) ctx.getResources().getDimension(R.dimen.video_duration_textsize_offset);
        assertEquals(20f + offset, duration.getTextSize(), 0f);
        assertEquals(0xFF778899, duration.getCurrentTextColor());
    }
}
