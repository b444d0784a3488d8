// Stand-in for the analytics library, which is not served to this build: AnalyticsArticle only
// holds the article values it is given, and its toString is what the stand-in trackers log.
package com.sylavel.android_analytics.model;

import java.io.Serializable;

/** The article an analytics event is about. */
public class AnalyticsArticle implements Serializable {

    private final String title;
    private final String id;
    private final String byline;
    private final String source;
    private final String dateLive;
    private final boolean premium;

    public AnalyticsArticle(String title, String id, String byline, String source,
                            String dateLive, boolean premium) {
        this.title = title;
        this.id = id;
        this.byline = byline;
        this.source = source;
        this.dateLive = dateLive;
        this.premium = premium;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getByline() {
        return byline;
    }

    public String getSource() {
        return source;
    }

    public String getDateLive() {
        return dateLive;
    }

    public boolean isPremium() {
        return premium;
    }

    @Override
    public String toString() {
        return "AnalyticsArticle{id=" + id + ", title=" + title + ", byline=" + byline
                + ", source=" + source + ", dateLive=" + dateLive + ", premium=" + premium + "}";
    }
}
