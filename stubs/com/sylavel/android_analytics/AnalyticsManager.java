// Stand-in for the analytics library, which is not served to this build: AnalyticsManager sends
// nothing anywhere, it logs (android.util.Log) every interaction it is given with all its values.
package com.sylavel.android_analytics;

import android.content.Context;
import android.util.Log;

import com.sylavel.android_analytics.model.AnalyticsArticle;
import com.sylavel.android_analytics.model.AnalyticsSection;

import java.util.Map;

/** Process-wide entry point for tracking reader interactions. */
public final class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";

    private static AnalyticsManager instance;

    private AnalyticsManager() {
    }

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * Tracks one interaction with an article (e.g. a page change in the match centre).
     *
     * @param contextData extra key/value pairs describing the interaction
     */
    public void trackInteraction(Context context, String brandName, String siteName,
                                 AnalyticsSection section, AnalyticsArticle article,
                                 String newsStory, Map<String, Object> contextData) {
        Log.i(TAG, "interaction in " + context.getPackageName() + ": brand=" + brandName
                + ", site=" + siteName + ", section=" + section + ", article=" + article
                + ", story=" + newsStory + ", data=" + contextData);
    }
}
