package app.article.model;

/**
 * What one news card in a carousel shows, made from a {@link NewsItem} by
 * {@code NewsMapper.toCarouselItems}. It keeps the item it was made from, which is what a tap on
 * the card hands back.
 */
public class NewsCarouselItem {

    private final NewsItem news;
    private final String title;
    private final String label;
    private final String imageUrl;
    private final String timeText;

    public NewsCarouselItem(NewsItem news, String title, String label, String imageUrl,
                            String timeText) {
        this.news = news;
        this.title = title;
        this.label = label;
        this.imageUrl = imageUrl;
        this.timeText = timeText;
    }

    public NewsItem getNews() {
        return news;
    }

    public String getTitle() {
        return title;
    }

    /** The kicker in capitals, or null when the story has none. */
    public String getLabel() {
        return label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** How long ago the story went live, or null when that is unknown. */
    public String getTimeText() {
        return timeText;
    }
}
