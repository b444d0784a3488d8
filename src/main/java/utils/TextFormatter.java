package utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylavel.api.article.R;

import ui.IconSpan;
import util.FontLoader;

/**
 * Builds the styled text of story cards: text in an asset font, titles with live and premium
 * markers, and kicker labels.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /**
     * {@code prefix} followed by {@code text}, all in the asset font {@code fontPath}. Null parts
     * count as empty.
     */
    public static CharSequence formatWithFont(Context context, String fontPath, String prefix, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(prefix == null ? "" : prefix);
        builder.append(text == null ? "" : text);
        if (builder.length() > 0) {
            Typeface typeface = FontLoader.loadTypeface(context, fontPath);
            builder.setSpan(new IconSpan("", typeface), 0, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * A card title in the asset font {@code fontPath}. A live story starts with a bold "LIVE"
     * label in the live colour; a premium story starts with the premium badge, drawn as a square
     * of {@code lineHeight} pixels (the view's text size when lineHeight is not positive).
     */
    public static CharSequence formatTitle(Context context, TextView view, String fontPath, String title,
                                           boolean live, boolean premium, int lineHeight) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (premium) {
            Drawable badge = ContextCompat.getDrawable(context, R.drawable.lib_premium_badge);
            if (badge != null) {
                int size = lineHeight > 0 ? lineHeight
                        : view != null ? Math.round(view.getTextSize()) : 0;
                badge.setBounds(0, 0, size, size);
                builder.append(" ");
                builder.setSpan(new ImageSpan(badge, ImageSpan.ALIGN_BOTTOM), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
            }
        }
        if (live) {
            int start = builder.length();
            builder.append(context.getString(R.string.lib_live_label));
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.lib_live_red)),
                    start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ");
        }
        int titleStart = builder.length();
        builder.append(title == null ? "" : title);
        if (builder.length() > titleStart) {
            builder.setSpan(new IconSpan("", FontLoader.loadTypeface(context, fontPath)),
                    titleStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** The kicker upper-cased in the condensed bold font and the kicker colour; empty for null. */
    public static CharSequence formatKicker(String kicker, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (kicker == null || kicker.isEmpty()) {
            return builder;
        }
        builder.append(kicker.toUpperCase());
        builder.setSpan(new IconSpan("", FontLoader.getTypeface(context, R.string.font_roboto_condensed_bold)),
                0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.lib_kicker_color)),
                0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
