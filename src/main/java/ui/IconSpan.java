package ui;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Draws the text it covers in a given typeface, typically an icon font whose glyphs are icons.
 * The family name is kept for {@link TypefaceSpan}; the typeface itself wins when it is set.
 */
public class IconSpan extends TypefaceSpan {

    private final Typeface iconTypeface;

    public IconSpan(String family, Typeface typeface) {
        super(family == null ? "" : family);
        this.iconTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        if (iconTypeface == null) {
            return;
        }
        // Keeps the bold/italic the text asked for that the icon face lacks, as the framework does.
        Typeface old = paint.getTypeface();
        int oldStyle = old != null ? old.getStyle() : Typeface.NORMAL;
        int fake = oldStyle & ~iconTypeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(iconTypeface);
    }
}
