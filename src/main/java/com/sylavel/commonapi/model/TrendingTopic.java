package com.sylavel.commonapi.model;

import java.io.Serializable;

/**
 * A topic readers are following now, shown as a chip in the trending topics carousel.
 */
public class TrendingTopic implements Serializable {

    private final String title;
    private final String url;

    public TrendingTopic(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    /** The page that lists the topic's stories. */
    public String getUrl() {
        return url;
    }
}
