package app.article.rows;

/**
 * Notified when the current position changes.
 */

public interface IndexListener {

    /**
     * Receives the new position each time the current index changes.
     */
    void onIndex(int position);
}
