package weather;

import androidx.annotation.DrawableRes;

import com.sylavel.api.article.R;

import java.util.Locale;

/**
 * Maps a weather status word from the weather feed ("sunny", "partly cloudy", "showers", ...) to
 * its icon.
 */
public final class WeatherIconMapper {

    /** Variant for daytime icons. */
    public static final int DAY = 0;
    /** Variant for night icons: clear skies show the night icon. */
    public static final int NIGHT = 1;

    private WeatherIconMapper() {
    }

    /**
     * The icon for {@code status} (matched case-insensitively by key words, the most severe
     * first) in the given variant ({@link #DAY} or {@link #NIGHT}). An unknown or null status
     * gives the neutral icon.
     */
    @DrawableRes
    public static int getIconRes(String status, int variant) {
        String s = status == null ? "" : status.toLowerCase(Locale.US);
        if (s.contains("storm") || s.contains("thunder") || s.contains("cyclone")) {
            return R.drawable.lib_weather_storm;
        } else if (s.contains("snow") || s.contains("sleet") || s.contains("hail") || s.contains("frost")) {
            return R.drawable.lib_weather_snow;
        } else if (s.contains("rain") || s.contains("shower") || s.contains("drizzle")) {
            return R.drawable.lib_weather_rain;
        } else if (s.contains("fog") || s.contains("mist") || s.contains("haze") || s.contains("dust")) {
            return R.drawable.lib_weather_fog;
        } else if (s.contains("wind")) {
            return R.drawable.lib_weather_wind;
        } else if (s.contains("partly") || s.contains("mostly sunny")) {
            return R.drawable.lib_weather_partly_cloudy;
        } else if (s.contains("cloud") || s.contains("overcast")) {
            return R.drawable.lib_weather_cloudy;
        } else if (s.contains("sun") || s.contains("clear") || s.contains("fine")) {
            return variant == NIGHT ? R.drawable.lib_weather_clear_night : R.drawable.lib_weather_sunny;
        }
        return R.drawable.lib_weather_unknown;
    }
}
