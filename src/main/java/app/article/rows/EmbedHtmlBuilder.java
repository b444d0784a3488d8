/*
 * Assembles HTML strings for embedded content held in a Custom model, for display as a full page.
 * buildHtmlDocument does the core work: it wraps a body in a fixed head with a viewport meta tag,
 * rewrites protocol-relative src attributes to https, adds a small inline script, and loads jQuery
 * before the body when the body references the bootstrap script. buildBodyHtml and getEmbedHtml
 * feed it the model's body with replaced characters; buildBodyHtml also runs the result through
 * HtmlProcessor, and getEmbedHtml returns the iframe URL instead when the model has one.
 * disableAutoplay and handleIframe rewrite strings that already exist.
 */
package app.article.rows;

import com.sylavel.api.content.model.Custom;

import java.util.regex.Pattern;

import util.HtmlProcessor;

public class EmbedHtmlBuilder {

    public static String twitterTweetType = "twitter-tweet";
    public static String twitterVideoType = "twitter-video";
    public static String bootstrapScriptUrl = "http://media.example/embed/bootstrap2/boot.js";

    private static String htmlHead = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.00, user-scalable=yes\" /></head><body>";
    private static String htmlFoot = "</body></html>";

    public static String ndmScript = "<script>window.ndm = window.ndm ? window.ndm: {}</script>";
    public static String jqueryScript = "<script src=\"https://ajax.googleapis.com/ajax/libs/jquery/1.12.4/jquery.min.js\"></script>";

    /**
     * Returns null when the model or its raw body is null. A non-null body whose
     * replaced-characters form is null leaves only the head markup for HtmlProcessor.
     */
    public static String buildBodyHtml(Custom custom) {
        if (custom == null || custom.getBody() == null) {
            return null;
        }

        StringBuilder html = new StringBuilder();
        html.append(htmlHead);
        if (custom.getBodyReplacingCharacters() != null) {
            html.append(buildHtmlDocument(custom.getBodyReplacingCharacters()));
        }
		return HtmlProcessor.process(html.toString());
    }

    /**
     * An iframe URL, when present, wins over the body and comes back as a bare URL rather than
     * HTML, so callers must tell the two apart. Unlike buildBodyHtml, it does not check getBody
     * and does not run HtmlProcessor.
     */
    public static String getEmbedHtml(Custom custom) {
        if (custom == null) {
            return null;
        }

        if (custom.getIframeUrl() != null) {
            return custom.getIframeUrl();
        }

        StringBuilder html = new StringBuilder();
        html.append(htmlHead);
        if (custom.getBodyReplacingCharacters() != null) {
            String body = custom.getBodyReplacingCharacters();
            html.append(buildHtmlDocument(body));
        }
		return html.toString();
    }

    public static String buildHtmlDocument(String body) {
        if (body == null) {
            return null;
        }

        StringBuilder html = new StringBuilder();
        html.append(htmlHead);

        body = body.replaceAll("src=\"//", "src=\"https://");

        html.append(ndmScript);
        // The check leaves out the scheme, so a protocol-relative (now https) reference to
        // bootstrapScriptUrl also matches and gets jQuery first.
        if (body.contains(bootstrapScriptUrl.substring(bootstrapScriptUrl.indexOf("//")))) {
            // Placing jqueryScript before the body means it is parsed and run before any script
            // inside the body.
            html.append(jqueryScript);
            html.append(body);
        } else {
            html.append(body);
        }
        html.append(htmlFoot);
        return html.toString();
    }

    /**
     * Applies at most one rewrite, by precedence: an existing ?autoplay=1 becomes ?autoplay=0
     * everywhere; otherwise every /embed/postcard, or failing that every /embed/simple, gets
     * ?autoplay=0 appended. For example, ".../embed/postcard" becomes
     * ".../embed/postcard?autoplay=0". A null body throws NullPointerException.
     */
    public static String disableAutoplay(String body) {
        if (body.contains("?autoplay=1")) {
            body = body.replace("?autoplay=1", "?autoplay=0");
        } else if (body.contains("/embed/postcard")) {
            body = body.replace("/embed/postcard", "/embed/postcard?autoplay=0");
        } else if (body.contains("/embed/simple")) {
            body = body.replace("/embed/simple", "/embed/simple?autoplay=0");
        }
        return body;
    }

    /**
     * Makes every iframe in {@code html} responsive: its width attribute becomes 100% and its
     * style starts with "width:100%;max-width:100%;", so embeds fill the view's width and never
     * overflow it. Other attributes, the height included, are kept. Null gives null.
     */
    public static String handleIframe(String html) {
        if (html == null) {
            return null;
        }
        // Matches each opening iframe tag case-insensitively, from <iframe up to the first >; the
        // \b keeps longer tag names such as <iframes from matching.
        java.util.regex.Matcher tags = Pattern.compile("(?i)<iframe\\b[^>]*>").matcher(html);
        StringBuffer result = new StringBuffer();
        while (tags.find()) {
            String tag = tags.group();
            // Drops any width attribute (quoted or bare); the new one follows the tag name.
            tag = tag.replaceAll("(?i)\\swidth\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+)", "");
            tag = tag.replaceFirst("(?i)^<iframe", "<iframe width=\"100%\"");
            java.util.regex.Matcher style = Pattern
                    .compile("(?i)\\sstyle\\s*=\\s*(\"|')").matcher(tag);
            // An existing style attribute gets the width rules inserted just after its opening
            // quote, so the tag's own later declarations still win. For example, style="border:0"
            // becomes style="width:100%;max-width:100%;border:0".
            if (style.find()) {
                tag = tag.substring(0, style.end()) + "width:100%;max-width:100%;"
                        + tag.substring(style.end());
            } else {
                // With no style attribute, one is added right after the tag name, ahead of the
                // width attribute inserted above.
                tag = tag.replaceFirst("(?i)^<iframe", "<iframe style=\"width:100%;max-width:100%;\"");
            }
            // quoteReplacement makes any $ or \ in the tag literal, instead of being read as group
            // references.
            tags.appendReplacement(result, java.util.regex.Matcher.quoteReplacement(tag));
        }
        // Copies the text after the last tag; without this, everything past the final iframe would
        // be dropped.
        tags.appendTail(result);
        return result.toString();
    }

}
