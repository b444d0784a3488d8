/*
 * Holds a text appearance (font name, sizes, text, background and link colours, line spacing) and
 * copies it onto a TextView in applyTo. The three constructors differ only in argument order and
 * in whether link colour and line spacing are set; none of them keeps the Context or the
 * Drawables. applyTo treats 0, or a null font, as unset and leaves the matching TextView property
 * as it was, so a style overrides only what it defines.
 */
package app.article.rows;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import java.io.Serializable;

import util.FontLoader;

public class TextStyle implements Serializable {

    private String fontFamily;
    private int defaultTextSize;
    private int linkColor;
    private float lineSpacing;
    private int textSize;
    private int textColor;
    private int backgroundColor;

    public TextStyle(Context context, int textSize, String fontFamily, int defaultTextSize, int textColor,
                     int backgroundColor, Drawable backgroundDrawable, Drawable compoundDrawable) {
        this.fontFamily = fontFamily;
        this.textSize = textSize;
        this.defaultTextSize = defaultTextSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public void applyTo(TextView textView, int textSizeOffset) {
        if (textView == null) return;

        // Size is in raw pixels: textSize 14 with offset 2 gives 16. With textSize 0,
        // defaultTextSize is used without the offset.
        int textSize = this.textSize > 0 ? this.textSize + textSizeOffset : defaultTextSize;
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        if (fontFamily != null) {
            // The typeface comes from FontLoader by name, using the TextView's own context rather
            // than the one given to the constructor.
            Typeface typeface = FontLoader.getTypeface(textView.getContext(), fontFamily);
            textView.setTypeface(typeface);
        }

        // A colour of 0 (fully transparent) can never be applied here, since 0 means unset.
        if (textColor != 0) {
            textView.setTextColor(textColor);
        }


        if (backgroundColor != 0) {
            textView.setBackgroundColor(backgroundColor);
        }

        if (lineSpacing > 0) {
            textView.setLineSpacing(0, lineSpacing);
        }

        if (linkColor != 0) {
            textView.setLinkTextColor(linkColor);
        }
    }

    public TextStyle(Context context, int textSize, String fontFamily, int defaultTextSize, int textColor, int linkColor,
                     int backgroundColor, Drawable backgroundDrawable, Drawable compoundDrawable, float lineSpacing) {
        this.fontFamily = fontFamily;
        this.textSize = textSize;
        this.defaultTextSize = defaultTextSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.linkColor = linkColor;
        this.lineSpacing = lineSpacing;
    }

    /**
     * Sets the same fields as the ten-argument form except linkColor, which stays 0. The font name
     * comes first here, but the int order (textSize, then defaultTextSize) is unchanged.
     */
    public TextStyle(Context context, String fontFamily, int textSize, int defaultTextSize, int textColor,
                     int backgroundColor, Drawable backgroundDrawable, Drawable compoundDrawable, float lineSpacing) {
        this.fontFamily = fontFamily;
        this.textSize = textSize;
        this.defaultTextSize = defaultTextSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.lineSpacing = lineSpacing;
    }
}
