package com.sylavel.api.article.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.sylavel.api.article.R;
import com.sylavel.api.auth.AuthManager;
import com.sylavel.api.content.model.NewsStory;

import app.article.rows.StateListener;
import app.article.ui.ArticleTracker;
import helpers.WebViewAnalytics;

/**
 * An embed inside the article body, shown in a WebView: the given HTML (loaded against the base
 * URL), or the page at the URL when there is no HTML or the HTML is itself just a URL (an iframe
 * source). A link the reader taps inside the embed opens outside the app. When the network comes
 * back after it was lost, the next bind loads the embed again.
 */
public class EmbedRow extends RowComponent implements StateListener {

    private final String html;
    private final boolean fillWidth;
    private final String url;
    private final String mimeType;
    private final String articleId;
    private final ArticleTracker tracker;
    private final boolean scrollable;
    private final boolean fixedHeight;
    private String sectionSlug;
    private NewsStory story;
    private boolean offline;
    /** The network came back since the embed was loaded: the next bind loads it again. */
    private boolean reloadOnBind;

    /**
     * @param html        the embed's HTML, or null to load {@code url}
     * @param fillWidth   fit the page's width to the row
     * @param url         base URL of the HTML, or the page to load when {@code html} is null
     * @param mimeType    type of the HTML; null for "text/html"
     * @param articleId   the article the embed is in, reported with link taps
     * @param tracker     told of link taps; may be null
     * @param scrollable  the embed scrolls on its own (with scrollbars) instead of fitting the page
     * @param fixedHeight give the embed a fixed height, for pages that size themselves to their
     *                    frame (e.g. charts)
     */
    public EmbedRow(Context context, String html, boolean fillWidth, String url, String mimeType,
                    String articleId, ArticleTracker tracker, boolean scrollable, boolean fixedHeight) {
        super(context, RowType.EMBED, R.layout.row_embed, null);
        this.html = html;
        this.fillWidth = fillWidth;
        this.url = url;
        this.mimeType = mimeType;
        this.articleId = articleId;
        this.tracker = tracker;
        this.scrollable = scrollable;
        this.fixedHeight = fixedHeight;
    }

    /** The section and story each page view of the embed is reported with. */
    public void setSectionInfo(String sectionSlug, NewsStory story) {
        this.sectionSlug = sectionSlug;
        this.story = story;
    }

    @Override
    public void onStateChanged(boolean isReady) {
        reloadOnBind |= offline && isReady;
        offline = !isReady;
    }

    /** The page to load when the embed is a URL rather than markup; null for markup. */
    private String getPageUrl() {
        if (html == null) {
            return url;
        }
        String trimmed = html.trim();
        boolean isUrl = (trimmed.startsWith("http://") || trimmed.startsWith("https://"))
                && !trimmed.contains("<") && !trimmed.contains(" ");
        return isUrl ? trimmed : null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        WebView webView = ((EmbedViewHolder) holder).webView;

        ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.height = fixedHeight
                ? context.getResources().getDimensionPixelSize(R.dimen.article_embed_fixed_height)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        webView.setLayoutParams(params);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(fillWidth);
        settings.setLoadWithOverviewMode(fillWidth);

        webView.setVerticalScrollBarEnabled(scrollable);
        webView.setHorizontalScrollBarEnabled(scrollable);
        webView.setOnTouchListener(scrollable ? this::keepTouchInEmbed : null);
        webView.setWebViewClient(new EmbedClient());

        // The holder belongs to this row only, so a rebind keeps the page already loaded, unless
        // the network came back since.
        String pageUrl = getPageUrl();
        String source = pageUrl != null ? pageUrl : html;
        if (source == null || (source.equals(webView.getTag()) && !reloadOnBind)) {
            return;
        }
        reloadOnBind = false;
        webView.setTag(source);
        if (pageUrl != null) {
            webView.loadUrl(pageUrl);
        } else {
            webView.loadDataWithBaseURL(url, html, mimeType != null ? mimeType : "text/html", "UTF-8", null);
        }
    }

    /** A scrollable embed keeps the list from taking over its drags. */
    private boolean keepTouchInEmbed(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                && event.getAction() != MotionEvent.ACTION_CANCEL);
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        return new EmbedViewHolder(itemView);
    }

    @Override
    public boolean isFullWidth() {
        return fillWidth;
    }

    private class EmbedClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
            super.onPageStarted(view, pageUrl, favicon);
            if (story != null) {
                AuthManager.AuthState authState = AuthManager.getInstance(view.getContext()).getAuthState();
                WebViewAnalytics.applyAuthState(view, authState);
                WebViewAnalytics.trackPageView(view, view.getContext().getString(R.string.article_embed_page_name),
                        sectionSlug, story, authState);
            }
        }

        /** Links the reader taps open outside the app; the embed's own loads stay in it. */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (!request.hasGesture()) {
                return false;
            }
            if (tracker != null) {
                tracker.trackClick(articleId, "embed");
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
            if (!(view.getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                return false;
            }
            return true;
        }
    }

    public static class EmbedViewHolder extends RecyclerView.ViewHolder {
        public final WebView webView;

        public EmbedViewHolder(View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.embedWebView);
        }
    }
}
