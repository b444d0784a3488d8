package app.article.ui;

/**
 * Told when a row asks to be closed, e.g. an ad row whose ad failed to load.
 */
public interface CloseListener {

    void onClose();
}
