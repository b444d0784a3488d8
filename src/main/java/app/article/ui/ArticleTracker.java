package app.article.ui;

/**
 * Receives the taps and plays that article rows report for analytics.
 */
public interface ArticleTracker {

    /**
     * A row was tapped.
     *
     * @param id   id of the tapped item, e.g. an image id
     * @param type kind of item tapped, e.g. "image"
     */
    void trackClick(String id, String type);

    /**
     * A video starts playing.
     *
     * @param contentUrl     the section or page the video plays in
     * @param videoTitle     the video's title
     * @param originId       the id of the video at its origin
     * @param originalSource where the video comes from
     */
    void trackVideoPlay(String contentUrl, String videoTitle, String originId, String originalSource);
}
