package com.sylavel.api.sports.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One match as the scores API sends it (Gson maps the JSON keys onto these field names). The
 * phase says where the match is: before kick-off, in play, at a break, or finished; matchStatus
 * is the label the feed gives the current state (e.g. "HALF TIME").
 */
public class Fixture implements Serializable {

    /** Where a match is in its life. */
    public enum Phase { PRE_MATCH, LIVE, BREAK, POST_MATCH }

    private String matchId;
    private String sport;
    private Phase phase;
    private String matchStatus;
    /** Current period (half or quarter), 0 before the first one starts. */
    private int period;
    /** Game clock text, e.g. "23:15". */
    private String matchTime;
    /** Kick-off in epoch milliseconds, 0 when the feed has none. */
    private long matchStartTimestamp;
    /** Kick-off as first scheduled. */
    private Date originalMatchStartDate;
    /** Kick-off the screen shows, in epoch milliseconds; 0 means "not set". */
    private long matchStartDateMillis;
    private Team teamA;
    private Team teamB;
    private Venue venue;
    private Series series;
    private Season season;
    private Round round;

    public String getMatchId() {
        return matchId;
    }

    public String getSport() {
        return sport;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public int getPeriod() {
        return period;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public long getMatchStartTimestamp() {
        return matchStartTimestamp;
    }

    /** The scheduled kick-off; when the feed gives no date, the kick-off timestamp. */
    public Date getOriginalMatchStartDate() {
        return originalMatchStartDate != null ? originalMatchStartDate : new Date(matchStartTimestamp);
    }

    public long getMatchStartDateMillis() {
        return matchStartDateMillis;
    }

    public void setMatchStartDateMillis(long matchStartDateMillis) {
        this.matchStartDateMillis = matchStartDateMillis;
    }

    public Team getTeamA() {
        return teamA;
    }

    public Team getTeamB() {
        return teamB;
    }

    public Venue getVenue() {
        return venue;
    }

    public Series getSeries() {
        return series;
    }

    public Season getSeason() {
        return season;
    }

    public Round getRound() {
        return round;
    }

    /** Not started yet. */
    public boolean isPreMatch() {
        return phase == Phase.PRE_MATCH;
    }

    /** Under way: in play or at a break. */
    public boolean isLiveMatch() {
        return phase == Phase.LIVE || phase == Phase.BREAK;
    }

    /** At a break (e.g. half time); matchStatus names it. */
    public boolean isBreakTime() {
        return phase == Phase.BREAK;
    }

    /** Finished. */
    public boolean isPostMatch() {
        return phase == Phase.POST_MATCH;
    }

    /** The ground a fixture is played at. The short code is filled in by the app, not the feed. */
    public static class Venue implements Serializable {
        private int id;
        private String name;
        private String code;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /** The competition a fixture belongs to, e.g. id 9 / code "NRL". */
    public static class Series implements Serializable {
        private int id;
        private String code;
        private String name;

        public int getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /** The season a fixture is played in. */
    public static class Season implements Serializable {
        private int year;

        public int getYear() {
            return year;
        }
    }

    /** The round of the season a fixture is played in. */
    public static class Round implements Serializable {
        private int number;

        public int getNumber() {
            return number;
        }
    }
}
