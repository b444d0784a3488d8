package app.article.ui;

/**
 * Told when a row's content (e.g. an ad) could not be loaded.
 */
public interface LoadListener {

    void onFailed();
}
