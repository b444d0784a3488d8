package com.sylavel.handset.fragment;

import com.sylavel.api.sports.model.Fixture;
import com.sylavel.api.sports.model.Team;

/** Text rows the match-centre pages share. */
final class MatchLines {

    private MatchLines() {
    }

    /** "Broncos 18 - 12 Storm", or "Broncos v Storm" before kick-off. */
    static String result(Fixture fixture) {
        Team a = fixture.getTeamA();
        Team b = fixture.getTeamB();
        if (fixture.isPreMatch()) {
            return name(a) + " v " + name(b);
        }
        return name(a) + " " + a.getScore() + " - " + b.getScore() + " " + name(b);
    }

    /** "NRL Premiership · R14 · 2025", leaving out the parts the fixture lacks. */
    static String competition(Fixture fixture) {
        StringBuilder text = new StringBuilder();
        if (fixture.getSeries() != null && fixture.getSeries().getName() != null) {
            text.append(fixture.getSeries().getName());
        }
        if (fixture.getRound() != null) {
            append(text, "R" + fixture.getRound().getNumber());
        }
        if (fixture.getSeason() != null) {
            append(text, String.valueOf(fixture.getSeason().getYear()));
        }
        return text.toString();
    }

    /** "Broncos: 18", or "Broncos: -" before kick-off. */
    static String score(Fixture fixture, Team team) {
        return name(team) + ": " + (fixture.isPreMatch() ? "-" : String.valueOf(team.getScore()));
    }

    /** The team's name, its code when it has none. */
    static String name(Team team) {
        return team.getName() != null ? team.getName() : team.getCode();
    }

    private static void append(StringBuilder text, String part) {
        if (text.length() > 0) {
            text.append(" · ");
        }
        text.append(part);
    }
}
