package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device is online and whether media may use cellular data. The cellular
 * setting is kept in shared preferences and defaults to allowed.
 */
public final class NetworkChecker {

    private static final String PREFS = "network_settings";
    private static final String KEY_CELLULAR_ENABLED = "cellular_enabled";

    private NetworkChecker() {
    }

    /** True when there is an active network that is connected. */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** True when the active connected network is a mobile (cellular) one. */
    public static boolean isCellular(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Allows or forbids media over cellular data. */
    public static void setCellularEnabled(Context context, boolean enabled) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putBoolean(KEY_CELLULAR_ENABLED, enabled).apply();
    }

    /** Whether media may use cellular data; true until set otherwise. */
    public static boolean isCellularEnabled(Context context) {
        return context == null || prefs(context).getBoolean(KEY_CELLULAR_ENABLED, true);
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
