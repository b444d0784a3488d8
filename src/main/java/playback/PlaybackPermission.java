package playback;

import android.content.Context;

import util.NetworkChecker;

/**
 * Decides whether media (video, embeds, ads) may be played now: the device must be online, and
 * on cellular data only while cellular use is allowed ({@link NetworkChecker#setCellularEnabled}).
 */
public final class PlaybackPermission {

    private PlaybackPermission() {
    }

    public static boolean isAllowed(Context context) {
        if (!NetworkChecker.isConnected(context)) {
            return false;
        }
        return !NetworkChecker.isCellular(context) || NetworkChecker.isCellularEnabled(context);
    }
}
