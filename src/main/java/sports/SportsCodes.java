package sports;

import androidx.annotation.DrawableRes;

import com.smedia.newspaper.goldcoast.R;
import com.sylavel.api.sports.R$drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps the scores feed's sport, team and venue keys onto the app's own: team flags (the
 * drawables listed in com.sylavel.api.sports.R$drawable) and short venue codes.
 */
public final class SportsCodes {

    /** Flag name prefixes tried, in order, for each sport key of the feed. */
    private static final Map<String, String[]> FLAG_PREFIXES = new HashMap<>();

    /** Short venue codes by "sport:venueId". */
    private static final Map<String, String> VENUE_CODES = new HashMap<>();

    static {
        FLAG_PREFIXES.put("league", new String[]{"nrl", "soo"});
        FLAG_PREFIXES.put("afl", new String[]{"afl"});
        FLAG_PREFIXES.put("cricket", new String[]{"cricket", "cricket_mc"});
        FLAG_PREFIXES.put("football", new String[]{"football", "football_epl", "football_eur"});
        FLAG_PREFIXES.put("rugby", new String[]{"rugby"});
        FLAG_PREFIXES.put("olympics", new String[]{"olympic"});
        FLAG_PREFIXES.put("commgames", new String[]{"commgame", "olympic"});

        VENUE_CODES.put("league:1", "SUN");
        VENUE_CODES.put("league:2", "CBUS");
        VENUE_CODES.put("league:3", "AAMI");
        VENUE_CODES.put("league:4", "ACC");
        VENUE_CODES.put("league:5", "MCG");
        VENUE_CODES.put("afl:1", "MCG");
        VENUE_CODES.put("afl:2", "MARV");
        VENUE_CODES.put("afl:3", "GABBA");
        VENUE_CODES.put("afl:4", "SCG");
        VENUE_CODES.put("afl:5", "OPT");
        VENUE_CODES.put("afl:6", "ADEL");
        VENUE_CODES.put("afl:7", "PSS");
        VENUE_CODES.put("cricket:1", "MCG");
        VENUE_CODES.put("cricket:2", "SCG");
        VENUE_CODES.put("cricket:3", "GABBA");
        VENUE_CODES.put("rugby:1", "SUN");
        VENUE_CODES.put("rugby:2", "AAMI");
    }

    /** Flag ids by drawable name, read once from the flag list. */
    private static Map<String, Integer> flags;

    private SportsCodes() {
    }

    /**
     * The flag drawable of a team, e.g. ("league", "Broncos") -> flag_nrl_broncos,
     * ("league", "NSW") -> flag_soo_nsw, ("afl", "Gold Coast") -> flag_afl_gold_coast; the default
     * flag when the team has none.
     */
    @DrawableRes
    public static int getFlagResource(String sport, String teamCode) {
        if (sport != null && teamCode != null) {
            String key = toKey(sport);
            String team = toKey(teamCode);
            String[] prefixes = FLAG_PREFIXES.get(key);
            if (prefixes == null) {
                prefixes = new String[]{key};
            }
            Map<String, Integer> all = flags();
            for (String prefix : prefixes) {
                Integer id = all.get("flag_" + prefix + "_" + team);
                if (id != null) {
                    return id;
                }
            }
        }
        return R.drawable.flag_default;
    }

    /** The short code of a venue (e.g. "MCG"), or null when there is none for it. */
    public static String getVenueCode(String sport, int venueId) {
        if (sport == null) {
            return null;
        }
        return VENUE_CODES.get(toKey(sport) + ":" + venueId);
    }

    /** Lower case, with every run of other characters than letters and digits turned into "_". */
    private static String toKey(String value) {
        return value.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_");
    }

    private static synchronized Map<String, Integer> flags() {
        if (flags == null) {
            Map<String, Integer> found = new HashMap<>();
            try {
                for (Field field : R$drawable.class.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class
                            && field.getName().startsWith("flag_")) {
                        found.put(field.getName(), field.getInt(null));
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("flag list unreadable", e);
            }
            flags = found;
        }
        return flags;
    }
}
