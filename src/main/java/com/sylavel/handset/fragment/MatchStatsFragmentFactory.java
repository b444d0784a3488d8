/*
 * Builds the SuperCoach page of one match as a MatchPageFragment with three display lines: the two
 * sides with an optional pre-match marker, then sport, round and season, then the match id.
 */
package com.sylavel.handset.fragment;

import androidx.fragment.app.Fragment;

import com.smedia.newspaper.goldcoast.R;

import java.util.ArrayList;
import java.util.List;

/** Makes the match stats (SuperCoach) page of a match: which match, sides and round it covers. */
public final class MatchStatsFragmentFactory {

    private MatchStatsFragmentFactory() {
    }

    public static Fragment create(boolean inMatchCentre, String sport, boolean isPreMatch,
                                  String matchId, int seasonYear, int roundNumber,
                                  String teamA, String teamB) {
        List<String> lines = new ArrayList<>();
        // For example teamA "Suns", teamB "Lions" and isPreMatch true give "Suns v Lions
        // (pre-match)"; a null name prints as "null".
        lines.add(teamA + " v " + teamB + (isPreMatch ? " (pre-match)" : ""));
        lines.add(sport + " · R" + roundNumber + " · " + seasonYear);
        lines.add(matchId);
        return MatchPageFragment.newInstance(R.string.supercoach, inMatchCentre, lines);
    }
}
