package helpers;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.sylavel.api.auth.AuthManager;
import com.sylavel.api.content.model.NewsStory;

import org.json.JSONObject;

/**
 * Page-view analytics for embeds shown in WebViews. The page's scripts see the reader's sign-in
 * state as {@code window.authState} and each page view as an entry pushed to
 * {@code window.dataLayer}; every page view is also logged.
 */
public final class WebViewAnalytics {

    private static final String TAG = "WebViewAnalytics";

    private WebViewAnalytics() {
    }

    /** Tells the page's scripts whether the reader is signed in ("signed_in" / "signed_out"). */
    public static void applyAuthState(WebView webView, AuthManager.AuthState authState) {
        if (webView == null) {
            return;
        }
        String state = JSONObject.quote(authStateName(authState));
        webView.evaluateJavascript("window.authState = " + state + ";", null);
    }

    /**
     * Records a page view of the embed in {@code webView}. The page name joins the prefix, the
     * section and the story title with ":", skipping empty parts, for example
     * "news:sport:Match report". Returns that page name.
     */
    public static String trackPageView(WebView webView, String pageNamePrefix, String sectionName,
                                       NewsStory story, AuthManager.AuthState authState) {
        StringBuilder pageName = new StringBuilder();
        appendPart(pageName, pageNamePrefix);
        appendPart(pageName, sectionName);
        appendPart(pageName, story != null ? story.getTitle() : null);

        String name = pageName.toString();
        String state = authStateName(authState);
        Log.i(TAG, "page view: " + name + " (" + state
                + (story != null && story.getId() != null ? ", story " + story.getId() : "") + ")");

        if (webView != null) {
            webView.evaluateJavascript("window.dataLayer = window.dataLayer || [];"
                    + "window.dataLayer.push({event: 'pageView', pageName: " + JSONObject.quote(name)
                    + ", authState: " + JSONObject.quote(state) + "});", null);
        }
        return name;
    }

    private static void appendPart(StringBuilder pageName, String part) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        if (pageName.length() > 0) {
            pageName.append(':');
        }
        pageName.append(part);
    }

    private static String authStateName(AuthManager.AuthState authState) {
        return authState == AuthManager.AuthState.SIGNED_IN ? "signed_in" : "signed_out";
    }
}
