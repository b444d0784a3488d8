/*
 * Pairs two TextStyle objects, a primary and a secondary, alongside a style of its own inherited
 * from TextStyle. The pair is set after construction through the setters and read back unchanged
 * by the getters; both stay null until set. In ArticleStyles its own values are all zero, so only
 * the sub-styles carry styling.
 */
package app.article.rows;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Style holding a primary and a secondary style.
 **/
public class CompositeTextStyle extends TextStyle {

    private TextStyle primaryStyle;
    private TextStyle secondaryStyle;


    public CompositeTextStyle(Context context, int textSize, String fontFamily, int defaultTextSize, int textColor,
                              int backgroundColor, Drawable backgroundDrawable, Drawable compoundDrawables) {
        super(context, textSize, fontFamily, defaultTextSize, textColor, backgroundColor, backgroundDrawable, compoundDrawables);
    }

    public TextStyle getPrimaryStyle() {
        return primaryStyle;
    }

    public TextStyle getSecondaryStyle() {
        return secondaryStyle;
    }

    public void setPrimaryStyle(TextStyle primaryStyle) {
        this.primaryStyle = primaryStyle;
    }

    public void setSecondaryStyle(TextStyle secondaryStyle) {
        this.secondaryStyle = secondaryStyle;
    }
}
