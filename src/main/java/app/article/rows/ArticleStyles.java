/*
 * Builds all of an article view's text styles once, in the constructor, from the font names, sizes
 * and colours passed in, and hands them out through getters that return the same objects on every
 * call. Plain TextStyle objects cover the date, thumbnail, video, byline, comment, title and body.
 * Three wrapper styles group others: a ContainerStyle for captions with an inner caption text
 * style, a CompositeTextStyle for the footer pairing the byline with a footer date style, and an
 * ActionBarStyle for the top bar. No field is reassigned after construction.
 */
package app.article.rows;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ArticleStyles implements Serializable {

    private TextStyle dateStyle;
    private TextStyle thumbnailStyle;
    /**
     * Declared as ContainerStyle but returned by getCaptionStyle under the TextStyle type, so
     * callers cast it back to reach getInner.
     */
    private ContainerStyle captionStyle;
    private TextStyle videoStyle;
    private TextStyle bylineStyle;
    private TextStyle commentStyle;
    private TextStyle titleStyle;
    private CompositeTextStyle footerStyle;
    private TextStyle bodyStyle;
    /**
     * Its own size, font and colours are all zero or null, so applyTo on it changes nothing on a
     * TextView.
     */
    private ActionBarStyle actionBarStyle;

    /**
     * Colours are ARGB ints, and 0 for a colour means applyTo leaves that property of the TextView
     * as it is. Sizes are raw pixels.
     */
    public ArticleStyles(Context context,
                         String headingFontName,
                         String bodyFontName,
                         String dateFontName,
                         String bylineFontName,
                         String captionFontName,
                         String videoCaptionFontName,
                         String commentFontName,
                         int defaultTextSize,
                         int headingTextSize,
                         int bodyTextSize,
                         int dateTextSize,
                         int bylineTextSize,
                         int captionTextSize,
                         int videoCaptionTextSize,
                         int commentTextSize,
                         int headingTextColor,
                         int bodyTextColor,
                         int dateTextColor,
                         int bylineTextColor,
                         int captionTextColor,
                         int videoCaptionTextColor,
                         int commentTextColor,
                         int commentBackgroundColor,
                         int linkColor,
                         Drawable defaultDrawable,
                         float commentLineSpacing,

                         //Image caption container
                         int defaultCaptionTextSize,
                         String defaultCaptionFontName,
                         int captionContainerTextColor,

                         // Comment
                         int defaultCommentTextSize,
                         String defaultCommentFontName,
                         int defaultCommentTextColor,

                         // Read more
                         int defaultReadMoreTextSize,
                         String defaultReadMoreFontName,
                         int readMoreTextColor,

                        // Footer
                         int defaultFooterTextSize,
                         String defaultFooterFontName,
                         int footerTextColor,

                        // top bar
                         int barTextSize,
                         String barFontName,
                         int normalBarTextSize,
                         String normalBarFontName,

                         int iconColor) {

        // In this constructor the second argument fills TextStyle's textSize slot and the fourth
        // its defaultTextSize. With defaultTextSize 14, captionTextSize 18 and offset 2,
        // applyTo sets 16 px; the 18 is used only when defaultTextSize is 0 or less.
        thumbnailStyle = new TextStyle(context,
                defaultTextSize,
                captionFontName,
                captionTextSize,
                captionTextColor,
                0x00000000,
                defaultDrawable,
                null);

        // Built with zero sizes, no font and transparent colours, so applyTo on the container
        // itself sets nothing: textSize 0 falls back to defaultTextSize 0, and every colour check
        // sees 0. The real caption styling lives in the inner style set below.
        captionStyle = new ContainerStyle(context,
                0,
                null,
                0,
                0,
                0x00000000,
                null,
                null);

        titleStyle = new TextStyle(context,
                defaultTextSize,
                headingFontName,
                headingTextSize,
                headingTextColor,
                0x00000000,
                null,
                null);

        // The only style here given a background colour; applyTo paints commentBackgroundColor
        // behind body text whenever it is non-zero.
        bodyStyle = new TextStyle(context,
                defaultTextSize,
                bodyFontName,
                bodyTextSize,
                bodyTextColor,
                commentBackgroundColor,
                null,
                null);

        bylineStyle = new TextStyle(context,
                defaultTextSize,
                bylineFontName,
                bylineTextSize,
                bylineTextColor,
                0x00000000,
                null,
                null);

        // Takes the caption-container arguments rather than captionFontName and captionTextSize,
        // which the thumbnail and video styles use.
        TextStyle imageCaptionTextStyle = new TextStyle(context,
                defaultTextSize,
                defaultCaptionFontName,
                defaultCaptionTextSize,
                captionContainerTextColor,
                0x00000000,
                null,
                null);

        // From here on, getInner on the caption style returns imageCaptionTextStyle.
        captionStyle.setInner(imageCaptionTextStyle);
        captionStyle.setHeader(bodyStyle);
        captionStyle.setFooter(titleStyle);

        // Uses the ten-argument constructor, so iconColor becomes the link colour and
        // commentLineSpacing the line-spacing multiplier. With spacing 1.2, applyTo calls
        // setLineSpacing(0, 1.2f).
        dateStyle = new TextStyle(context,
                defaultTextSize,
                dateFontName,
                dateTextSize,
                dateTextColor,
                iconColor,
                0x00000000,
                null,
                null,
                commentLineSpacing);

        // Built from the same arguments as thumbnailStyle, but as a separate instance.
        videoStyle = new TextStyle(context,
                defaultTextSize,
                captionFontName,
                captionTextSize,
                captionTextColor,
                0x00000000,
                defaultDrawable,
                null);

        // Font, size and colour come from the defaultComment arguments. Like dateStyle, it gets
        // iconColor as link colour and the shared line spacing.
        commentStyle = new TextStyle(context,
                defaultTextSize,
                defaultCommentFontName,
                defaultCommentTextSize,
                defaultCommentTextColor,
                iconColor,
                0x00000000,
                null,
                null,
                commentLineSpacing);

        // Uses the constructor that takes the font name before the sizes, so defaultTextSize still
        // lands in textSize and defaultReadMoreTextSize in defaultTextSize. No link colour is
        // given, so applyTo leaves link colour unchanged.
        TextStyle readMoreStyle = new TextStyle(context,
                defaultReadMoreFontName,
                defaultTextSize,
                defaultReadMoreTextSize,
                readMoreTextColor,
                0x00000000,
                null,
                null,
                commentLineSpacing);

        // Footer
        TextStyle footerDateStyle = new TextStyle(context,
                defaultTextSize,
                defaultFooterFontName,
                defaultFooterTextSize,
                footerTextColor,
                0x00000000,
                null,
                null);

        // Zero-valued like the caption container; its two sub-styles carry the actual styling.
        footerStyle = new CompositeTextStyle(context,
                0,
                null,
                0,
                0,
                0x00000000,
                null,
                null);

        // bylineStyle is shared, not copied: the footer's primary style is the very object
        // getBylineStyle returns.
        footerStyle.setPrimaryStyle(bylineStyle);
        footerStyle.setSecondaryStyle(footerDateStyle);

        // A text colour of 0 means applyTo keeps the TextView's current colour for bar text; the
        // same holds for barNormalStyle.
        TextStyle barStyle = new TextStyle(context,
                defaultTextSize,
                barFontName,
                barTextSize,
                0,
                0x00000000,
                null,
                null);

        TextStyle barNormalStyle = new TextStyle(context,
                defaultTextSize,
                normalBarFontName,
                normalBarTextSize,
                0,
                0x00000000,
                null,
                null);

        actionBarStyle = new ActionBarStyle(context,
                0,
                null,
                0,
                0,
                0x00000000,
                null,
                null);

        actionBarStyle.setSaveButton(barStyle);
        actionBarStyle.setShareButton(barNormalStyle);
    }

    public TextStyle getDateStyle() {
        return dateStyle;
    }

    public TextStyle getThumbnailStyle() {
        return thumbnailStyle;
    }

    public ActionBarStyle getActionBarStyle() {
        return actionBarStyle;
    }

    /**
     * Returns the ContainerStyle under its TextStyle type; cast it to reach getInner.
     */
    public TextStyle getCaptionStyle() {
        return captionStyle;
    }

    public TextStyle getVideoStyle() {
        return videoStyle;
    }

    public TextStyle getBylineStyle() {
        return bylineStyle;
    }

    public TextStyle getCommentStyle() {
        return commentStyle;
    }

    public TextStyle getTitleStyle() {
        return titleStyle;
    }

    public CompositeTextStyle getFooterStyle() {
        return footerStyle;
    }

    /**
     * TextStyle subtype for the top bar; its constructor passes every argument straight to
     * TextStyle.
     */
    public static class ActionBarStyle extends TextStyle {

        public ActionBarStyle(Context context, int textSize, String fontFamily, int defaultTextSize, int textColor,
                              int backgroundColor, Drawable backgroundDrawable, Drawable compoundDrawable) {
            super(context, textSize, fontFamily, defaultTextSize, textColor, backgroundColor, backgroundDrawable, compoundDrawable);
        }

        public void setShareButton(TextStyle shareButton) {
        }

        public void setSaveButton(TextStyle textStyle) {
        }
    }

}
