/*
 * Wraps one inner TextStyle next to the container's own inherited style values. The inner style is
 * null until setInner is called, and getInner returns whatever was last set; the constructor
 * passes every argument to TextStyle unchanged.
 */
package app.article.rows;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Style holding an inner style; the header and footer setters keep nothing.
 **/
public class ContainerStyle extends TextStyle {

    private TextStyle inner;

    public ContainerStyle(Context context, int textSize, String fontFamily, int defaultTextSize, int textColor,
                          int backgroundColor, Drawable backgroundDrawable, Drawable compoundDrawables) {
        super(context, textSize, fontFamily, defaultTextSize, textColor, backgroundColor, backgroundDrawable, compoundDrawables);
    }

    public TextStyle getInner() {
        return inner;
    }

    public void setInner(TextStyle inner) {
        this.inner = inner;
    }

    public void setHeader(TextStyle captionHeaderStyle) {
    }

    public void setFooter(TextStyle captionFooterStyle) {
    }
}
