package app.article.model;

import java.io.Serializable;

/**
 * One news story offered by the app config for a carousel: what its card shows and where it leads.
 */
public class NewsItem implements Serializable {

    private final String id;
    private final String title;
    private final String kicker;
    private final String imageUrl;
    private final String link;
    private final long publishedMillis;

    /**
     * @param publishedMillis when the story went live, in epoch milliseconds; 0 when unknown
     */
    public NewsItem(String id, String title, String kicker, String imageUrl, String link,
                    long publishedMillis) {
        this.id = id;
        this.title = title;
        this.kicker = kicker;
        this.imageUrl = imageUrl;
        this.link = link;
        this.publishedMillis = publishedMillis;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getKicker() {
        return kicker;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public long getPublishedMillis() {
        return publishedMillis;
    }
}
