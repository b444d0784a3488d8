package util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats video durations and the ISO 8601 times content carries ("2024-05-01T09:30:00Z",
 * with or without milliseconds or a zone offset) in the device's time zone.
 */
public final class DurationFormatter {

    private static final String[] ISO_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
    };

    private DurationFormatter() {
    }

    /**
     * Formats a length in milliseconds (as videos carry it) as "m:ss", or "h:mm:ss" from one hour
     * on. For example 75000 gives "1:15" and 3725000 gives "1:02:05". Negative lengths count as
     * zero.
     */
    public static String format(int durationMillis) {
        int total = Math.max(0, durationMillis / 1000);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /** Today's date as weekday, day and month, for example "Monday 3 June". */
    public static String getTodayDate() {
        return new SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(new Date());
    }

    /** The date part of an ISO time, for example "1 May 2024"; null when it cannot be parsed. */
    public static String formatDate(String isoDate) {
        Date date = parse(isoDate);
        return date == null ? null
                : new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(date);
    }

    /**
     * Formats an ISO time with {@link DateUtils} FORMAT_* flags (SHOW_TIME, SHOW_WEEKDAY,
     * SHOW_YEAR, SHOW_DATE, 24HOUR, ABBREV_MONTH, ABBREV_WEEKDAY, NUMERIC_DATE). With
     * {@code relativeWhenRecent}, times less than a day old read "5 minutes ago" instead.
     * Returns null when the time cannot be parsed.
     */
    public static String formatDate(String isoDate, int flags, boolean relativeWhenRecent) {
        Date date = parse(isoDate);
        if (date == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        if (relativeWhenRecent && now - date.getTime() >= 0
                && now - date.getTime() < DateUtils.DAY_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(date.getTime(), now,
                    DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return new SimpleDateFormat(patternFor(flags), Locale.getDefault()).format(date);
    }

    /**
     * The time and date something was posted, for example "9:30 AM, 1 May 2024", or a relative
     * time ("2 hours ago") when {@code relative} is set. Returns null when it cannot be parsed.
     */
    public static String formatTimestamp(String isoDate, boolean relative) {
        Date date = parse(isoDate);
        if (date == null) {
            return null;
        }
        if (relative) {
            return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return new SimpleDateFormat("h:mm a, d MMMM yyyy", Locale.getDefault()).format(date);
    }

    /** Parses an ISO 8601 time; null for null or unreadable input. */
    public static Date parse(String isoDate) {
        if (isoDate == null || isoDate.trim().isEmpty()) {
            return null;
        }
        String value = isoDate.trim();
        for (String pattern : ISO_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            if (!pattern.endsWith("XXX")) {
                format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            }
            format.setLenient(false);
            try {
                return format.parse(value);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    private static String patternFor(int flags) {
        StringBuilder pattern = new StringBuilder();
        boolean showDate = (flags & DateUtils.FORMAT_SHOW_DATE) != 0
                || (flags & DateUtils.FORMAT_SHOW_TIME) == 0;
        if ((flags & DateUtils.FORMAT_SHOW_WEEKDAY) != 0) {
            pattern.append((flags & DateUtils.FORMAT_ABBREV_WEEKDAY) != 0 ? "EEE" : "EEEE");
            pattern.append(showDate ? ", " : "");
        }
        if (showDate) {
            boolean year = (flags & DateUtils.FORMAT_SHOW_YEAR) != 0;
            if ((flags & DateUtils.FORMAT_NUMERIC_DATE) != 0) {
                pattern.append(year ? "d/M/yyyy" : "d/M");
            } else {
                pattern.append((flags & DateUtils.FORMAT_ABBREV_MONTH) != 0 ? "d MMM" : "d MMMM");
                pattern.append(year ? " yyyy" : "");
            }
        }
        if ((flags & DateUtils.FORMAT_SHOW_TIME) != 0) {
            if (pattern.length() > 0) {
                pattern.append(", ");
            }
            pattern.append((flags & DateUtils.FORMAT_24HOUR) != 0 ? "HH:mm" : "h:mm a");
        }
        return pattern.toString();
    }
}
