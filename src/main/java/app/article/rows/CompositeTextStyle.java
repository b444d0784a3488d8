package app.article.rows;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Style holding a primary and a secondary style.
 **/
public class CompositeTextStyle extends TextStyle {

    /**
     * Both sub-styles are null until set. applyTo on the composite does not apply them.
     */
    private TextStyle primaryStyle;
    private TextStyle secondaryStyle;


    /**
     * id lands in TextStyle's textSize slot and textSize in its defaultTextSize slot.
     */
    public CompositeTextStyle(Context context, int id, String fontFamily, int textSize, int textColor,
                              int backgroundColorRes, Drawable backgroundDrawableRes, Drawable compoundDrawables) {
        super(context, id, fontFamily, textSize, textColor, backgroundColorRes, backgroundDrawableRes, compoundDrawables);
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
