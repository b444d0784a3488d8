package com.sylavel.api.article.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sylavel.api.article.R;
import com.sylavel.api.article.component.KeyEventsHeaderComponent;
import com.sylavel.api.article.component.RowComponent;
import com.sylavel.api.content.model.NewsStory;
import com.sylavel.api.content.model.livecoverage.LiveCoverage;
import com.sylavel.api.content.model.livecoverage.LiveCoverageStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.article.rows.KeyEventRow;
import app.article.rows.LiveFeedRow;
import app.article.ui.ArticleAdapter;
import app.article.ui.ArticleFragment;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Adds a story's live coverage to its article screen: fetches the posts from the live coverage API
 * ({contentDomain}/livecoverage/{id}) off the main thread, then inserts a key events header, one
 * row per key event and one live feed row per post into the adapter.
 */
public class LiveCoveragePresenter {

    private static final String TAG = "LiveCoveragePresenter";
    private static OkHttpClient client;

    private final ArticleFragment fragment;
    private final ArticleAdapter adapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Where the rows go; follows rows inserted or removed before it while the fetch runs. */
    private int insertIndex;
    private boolean tracking;

    private final RecyclerView.AdapterDataObserver indexTracker = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (positionStart < insertIndex) {
                insertIndex += itemCount;
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (positionStart < insertIndex) {
                insertIndex -= Math.min(itemCount, insertIndex - positionStart);
            }
        }
    };

    public LiveCoveragePresenter(ArticleFragment fragment, ArticleAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * Loads the live coverage and inserts its rows at {@code index}.
     *
     * @param liveCoverage the story's live coverage link; its id names the feed (the article id
     *                     when it has none)
     * @param sectionSlug  the section, handed to the live feed rows for analytics
     * @param articleId    the story's id
     * @param story        the story, for the feed rows' base URL and analytics
     * @param index        adapter position of the first inserted row
     */
    public void loadLiveCoverage(LiveCoverageStatus liveCoverage, String sectionSlug, String articleId, NewsStory story, int index) {
        String id = liveCoverage != null && !TextUtils.isEmpty(liveCoverage.getId())
                ? liveCoverage.getId() : articleId;
        String domain = fragment.contentDomain;
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(domain)) {
            return;
        }
        HttpUrl base = HttpUrl.parse(domain.endsWith("/") ? domain : domain + "/");
        if (base == null) {
            Log.w(TAG, "bad content domain " + domain);
            return;
        }
        HttpUrl url = base.newBuilder().addPathSegment("livecoverage").addPathSegment(id).build();

        insertIndex = index;
        startTracking();
        getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.w(TAG, "live coverage " + url + " failed", e);
                mainHandler.post(LiveCoveragePresenter.this::stopTracking);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                LiveCoverage coverage = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        coverage = new Gson().fromJson(body.charStream(), LiveCoverage.class);
                    } else {
                        Log.w(TAG, "live coverage " + url + " answered " + response.code());
                    }
                } catch (JsonParseException e) {
                    Log.w(TAG, "live coverage " + url + " unreadable", e);
                }
                LiveCoverage loaded = coverage;
                mainHandler.post(() -> {
                    stopTracking();
                    showCoverage(loaded, sectionSlug, story);
                });
            }
        });
    }

    private void startTracking() {
        if (!tracking) {
            adapter.registerAdapterDataObserver(indexTracker);
            tracking = true;
        }
    }

    private void stopTracking() {
        if (tracking) {
            adapter.unregisterAdapterDataObserver(indexTracker);
            tracking = false;
        }
    }

    /** Builds the rows for {@code coverage} and inserts them; nothing once the screen is gone. */
    private void showCoverage(LiveCoverage coverage, String sectionSlug, NewsStory story) {
        Context context = fragment.getContext();
        if (context == null || coverage == null || coverage.getPosts() == null) {
            return;
        }
        int at = Math.max(0, Math.min(insertIndex, adapter.getItemCount()));
        List<RowComponent> rows = new ArrayList<>();
        List<LiveCoverage.Content> keyEvents = coverage.getKeyEvents();
        if (!keyEvents.isEmpty()) {
            rows.add(new KeyEventsHeaderComponent(context, context.getString(R.string.article_key_events)));
            for (LiveCoverage.Content keyEvent : keyEvents) {
                rows.add(new KeyEventRow(context, keyEvent, null));
            }
        }
        List<LiveFeedRow> feed = LiveFeedRow.LiveFeedFactory.createRows(context, at + rows.size(), adapter,
                coverage.getPosts(), story != null ? story.getBaseUrl() : null, sectionSlug, story);
        if (feed != null) {
            rows.addAll(feed);
        }
        adapter.insertItems(at, rows);
    }
}
