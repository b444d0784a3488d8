package utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/** Small helpers for views. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Puts {@code drawable} at the start of {@code textView} (left in left-to-right layouts),
     * keeping its other compound drawables. A drawable without bounds gets its intrinsic size,
     * or a square of the text size when it has none (a plain colour).
     */
    public static void setStartDrawable(TextView textView, Drawable drawable) {
        if (textView == null) {
            return;
        }
        Drawable[] current = textView.getCompoundDrawablesRelative();
        if (drawable != null && drawable.getBounds().isEmpty()) {
            int fallback = Math.round(textView.getTextSize());
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallback;
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallback;
            drawable.setBounds(0, 0, width, height);
        }
        textView.setCompoundDrawablesRelative(drawable, current[1], current[2], current[3]);
    }
}
