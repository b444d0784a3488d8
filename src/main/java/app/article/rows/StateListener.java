package app.article.rows;

/**
 * Interface used to detect the state of some views
 */

public interface StateListener {

    /**
     * Called with the new readiness whenever the watched state changes.
     */
    void onStateChanged(boolean isReady);
}
