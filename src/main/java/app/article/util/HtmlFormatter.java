package app.article.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.HtmlProcessor;

/**
 * Prepares article body HTML for the text rows: splits quotes out of the text and cleans the text
 * up for a TextView.
 */
public final class HtmlFormatter {

    private static final Pattern BLOCKQUOTE =
            Pattern.compile("<blockquote\\b[^>]*>(.*?)</blockquote\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /** Markup a TextView would show as text or as an empty gap. */
    private static final Pattern HIDDEN = Pattern.compile(
            "<script\\b.*?</script\\s*>|<style\\b.*?</style\\s*>|<!--.*?-->"
                    + "|<p\\b[^>]*>(\\s|&nbsp;|<br\\s*/?>)*</p\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /** Three or more line breaks in a row. */
    private static final Pattern EXTRA_BREAKS =
            Pattern.compile("(<br\\s*/?>\\s*){3,}", Pattern.CASE_INSENSITIVE);

    private HtmlFormatter() {
    }

    /**
     * Splits body HTML into blocks: the first is the text outside any blockquote (the parts before,
     * between and after them, in order), each further block the inner HTML of one blockquote, in
     * order. There is always at least the first block, empty for null or quote-only HTML. The list
     * may be changed by the caller.
     * <p>
     * For example {@code "<p>a</p><blockquote>q</blockquote><p>b</p>"} gives
     * {@code ["<p>a</p><p>b</p>", "q"]}.
     */
    public static List<String> split(String html) {
        List<String> blocks = new ArrayList<>();
        if (html == null) {
            blocks.add("");
            return blocks;
        }
        StringBuilder text = new StringBuilder();
        List<String> quotes = new ArrayList<>();
        Matcher matcher = BLOCKQUOTE.matcher(html);
        int end = 0;
        while (matcher.find()) {
            text.append(html, end, matcher.start());
            String quote = matcher.group(1).trim();
            if (!quote.isEmpty()) {
                quotes.add(quote);
            }
            end = matcher.end();
        }
        text.append(html.substring(end));
        blocks.add(text.toString().trim());
        blocks.addAll(quotes);
        return blocks;
    }

    /**
     * Returns the text block ready for a text row: scripts, styles, comments and empty paragraphs
     * removed, runs of line breaks cut to two, protocol-relative links given https so a tap can
     * open them, and surrounding space trimmed. Null gives "".
     *
     * @param context     the screen's context
     * @param testingMode the article's test number (-1 when none); the text is formatted the same
     *                    way for every test
     */
    public static String format(String html, Context context, int testingMode) {
        if (html == null) {
            return "";
        }
        String cleaned = HIDDEN.matcher(html).replaceAll("");
        cleaned = EXTRA_BREAKS.matcher(cleaned).replaceAll("<br><br>");
        return HtmlProcessor.process(cleaned.trim());
    }
}
