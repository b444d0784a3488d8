// Stand-in for the analytics library, which is not served to this build: AnalyticsSection only
// holds the section values it is given, and its toString is what the stand-in trackers log.
package com.sylavel.android_analytics.model;

import java.io.Serializable;

/** The site section an article is tracked under. */
public class AnalyticsSection implements Serializable {

    private final String name;
    private final String path;

    public AnalyticsSection(String name, String path) {
        this.name = name;
        this.path = path;
    }

    @Override
    public String toString() {
        return "AnalyticsSection{name=" + name + ", path=" + path + "}";
    }
}
