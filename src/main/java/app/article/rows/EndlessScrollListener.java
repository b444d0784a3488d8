package app.article.rows;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Given a LayoutManager, one must be able to determine when list items are nearing
 * the end of their visibility on screen. Once this is detected, we will need
 * to perform more overhead such as loading additional data.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    // The minimum number of items remaining before we should loading more.
    private int visibleThreshold = 5;

    /**
     * Set when onLoadMore fires and cleared only by resetLoading, so no further load starts until
     * the caller resets.
     */
    private boolean loading;

    private LinearLayoutManager layoutManager;

    /**
     * The given threshold replaces the default of 5.
     */
    public EndlessScrollListener(LinearLayoutManager layoutManager, int selfDefineVisibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = selfDefineVisibleThreshold;
    }

    /**
     * Call this method whenever loading is finished.
     */
    public void resetLoading() {
        loading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // With 20 items, last visible 15 and threshold 5, 20 <= 20 triggers. An empty list (last
        // visible -1) also triggers: 0 <= 4.
        if (!loading && (totalItemCount <= lastVisibleItemPosition + visibleThreshold)) {
            // Set before onLoadMore runs, so a resetLoading called synchronously inside
            // onLoadMore is kept.
            loading = true;
            // End has been reached, do more work.
            onLoadMore();
        }
    }

    // Defines the process for actually loading more data
    public abstract void onLoadMore();

}
