package helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.core.text.HtmlCompat;
import android.text.TextUtils;

import com.sylavel.api.content.model.livecoverage.LiveCoverage;

/** Shares live-coverage posts through the system share sheet. */
public final class ShareHelper {

    private ShareHelper() {
    }

    /**
     * Opens the share sheet for {@code post}: its headline as the subject, and as the text the
     * headline followed by the post's link, or by its text when it has no link. Nothing happens
     * for a null post.
     */
    public static void share(Context context, LiveCoverage.Content post) {
        if (context == null || post == null) {
            return;
        }
        String headline = plain(post.getHeadline());
        String detail = !TextUtils.isEmpty(post.getLink()) ? post.getLink() : bodyText(post);

        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(headline)) {
            text.append(headline);
        }
        if (!TextUtils.isEmpty(detail)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(detail);
        }

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(headline)) {
            send.putExtra(Intent.EXTRA_SUBJECT, headline);
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());

        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** The text elements of the post's plain body, or its rendered HTML, as plain text. */
    private static String bodyText(LiveCoverage.Content post) {
        StringBuilder body = new StringBuilder();
        if (post.getPlainBody() != null) {
            for (LiveCoverage.Element element : post.getPlainBody()) {
                if (element.isText() && !TextUtils.isEmpty(element.getValue())) {
                    if (body.length() > 0) {
                        body.append('\n');
                    }
                    body.append(plain(element.getValue()));
                }
            }
        }
        if (body.length() == 0 && post.getRender() != null) {
            body.append(plain(post.getRender()));
        }
        return body.toString();
    }

    private static String plain(String html) {
        if (html == null) {
            return null;
        }
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
