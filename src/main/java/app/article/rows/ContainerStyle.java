package app.article.rows;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Style holding an inner style; the header and footer setters keep nothing.
 **/
public class ContainerStyle extends TextStyle {

    /**
     * The only sub-style kept; null until setInner is called.
     */
    private TextStyle inner;

    /**
     * id lands in TextStyle's textSize slot and textSize in its defaultTextSize slot.
     */
    public ContainerStyle(Context context, int id, String fontFamily, int textSize, int textColor,
                          int backgroundColorRes, Drawable backgroundDrawableRes, Drawable compoundDrawables) {
        super(context, id, fontFamily, textSize, textColor, backgroundColorRes, backgroundDrawableRes, compoundDrawables);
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
