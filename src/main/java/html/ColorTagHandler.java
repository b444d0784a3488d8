package html;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

/**
 * Colours span elements that {@link Html#fromHtml(String, int, Html.ImageGetter, Html.TagHandler)}
 * does not handle itself. Callers rename {@code <span>} to {@code <span-tag-handler>} so the
 * parser hands those tags here. A span's colour comes from its {@code style="color: ..."} (or
 * {@code color}) attribute; a span without a readable colour gets the default colour given to the
 * constructor. Nested spans are coloured innermost last, so the inner colour shows.
 */
public class ColorTagHandler implements Html.TagHandler {

    public static final String SPAN_TAG = "span-tag-handler";

    private final int defaultColor;
    private final Deque<int[]> openSpans = new ArrayDeque<>();

    public ColorTagHandler(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!SPAN_TAG.equalsIgnoreCase(tag) && !"span".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            Integer color = readColor(currentAttributes(xmlReader));
            openSpans.push(new int[]{output.length(), color != null ? color : defaultColor});
        } else if (!openSpans.isEmpty()) {
            int[] open = openSpans.pop();
            int start = open[0];
            int end = output.length();
            if (end > start) {
                output.setSpan(new ForegroundColorSpan(open[1]), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** Reads the colour from a style or color attribute; null when there is none or it is bad. */
    static Integer readColor(Attributes attributes) {
        if (attributes == null) {
            return null;
        }
        String value = null;
        String style = attributes.getValue("style");
        if (style != null) {
            for (String declaration : style.split(";")) {
                int colon = declaration.indexOf(':');
                if (colon > 0 && declaration.substring(0, colon).trim()
                        .toLowerCase(Locale.US).equals("color")) {
                    value = declaration.substring(colon + 1).trim();
                }
            }
        }
        if (value == null) {
            value = attributes.getValue("color");
        }
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The attributes of the element being opened. The parser does not pass them to tag handlers,
     * so they are read from the parser's current element.
     */
    private static Attributes currentAttributes(XMLReader xmlReader) {
        try {
            Object element = readField(xmlReader, "theNewElement");
            Object attributes = element != null ? readField(element, "theAtts") : null;
            return attributes instanceof Attributes ? (Attributes) attributes : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static Object readField(Object target, String name) throws ReflectiveOperationException {
        Class<?> type = target.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
        return null;
    }
}
