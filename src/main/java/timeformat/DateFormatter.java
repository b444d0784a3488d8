package timeformat;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats live-coverage post times, given as Unix time in seconds in a string (e.g.
 * "1714555800").
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /**
     * The time of day in the device's zone, for example "9:30 AM"; with {@code relative}, the
     * time relative to now instead, for example "5 minutes ago".
     *
     * @throws NumberFormatException when {@code epochSeconds} is not a whole number
     */
    public static String format(String epochSeconds, boolean relative) {
        long millis = Long.parseLong(epochSeconds.trim()) * 1000L;
        if (relative) {
            return DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date(millis));
    }
}
