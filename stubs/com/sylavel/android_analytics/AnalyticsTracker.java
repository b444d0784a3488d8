// Stand-in for the analytics library, which is not served to this build: AnalyticsTracker only
// logs (android.util.Log) each tap it is told about and keeps a running count of them.
package com.sylavel.android_analytics;

import android.util.Log;

/** Counts reader taps for engagement tracking. */
public final class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";

    private static int tapCount;

    private AnalyticsTracker() {
    }

    /** Records one tap on the screen being read. */
    public static synchronized void trackTap() {
        tapCount++;
        Log.d(TAG, "tap #" + tapCount);
    }
}
