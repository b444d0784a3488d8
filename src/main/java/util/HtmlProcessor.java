package util;

import java.util.Locale;

/**
 * Final clean-up of an embed document before it is loaded into a WebView: protocol-relative
 * references ({@code src="//host/x"}) get an explicit https scheme, since a WebView loading data
 * with a base URL would otherwise resolve them against that base's scheme, and an unclosed body
 * or html element is closed.
 */
public final class HtmlProcessor {

    private HtmlProcessor() {
    }

    /** Returns the processed document; null stays null. */
    public static String process(String html) {
        if (html == null) {
            return null;
        }
        String result = html
                .replace("src=\"//", "src=\"https://")
                .replace("href=\"//", "href=\"https://")
                .replace("src='//", "src='https://")
                .replace("href='//", "href='https://");

        String lower = result.toLowerCase(Locale.US);
        StringBuilder builder = new StringBuilder(result);
        if (lower.contains("<body") && !lower.contains("</body>")) {
            builder.append("</body>");
        }
        if (lower.contains("<html") && !lower.contains("</html>")) {
            builder.append("</html>");
        }
        return builder.toString();
    }
}
