package com.sylavel.api.config.model;

import java.io.Serializable;

/**
 * A shortcut from the app config (weather, puzzles, tides and the like) shown in the utilities
 * carousel: a title, an icon and the link it opens.
 */
public class Utility implements Serializable {

    private final String title;
    private final String iconUrl;
    private final String url;

    public Utility(String title, String iconUrl, String url) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }
}
