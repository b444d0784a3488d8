/*
 * Builds the team stats page of a fixture as a match-centre MatchPageFragment with two lines, side
 * A's score then side B's, each formatted by MatchLines.score.
 */
package com.sylavel.handset.fragment;

import androidx.fragment.app.Fragment;

import com.smedia.newspaper.goldcoast.R;
import com.sylavel.api.sports.model.Fixture;

import java.util.ArrayList;
import java.util.List;

/** Makes the team stats page of a fixture: each side's score. */
public final class TeamStatsFragmentFactory {

    private TeamStatsFragmentFactory() {
    }

    public static Fragment create(Fixture fixture) {
        List<String> lines = new ArrayList<>();
        // The order of these two calls is the order the sides appear on the page.
        lines.add(MatchLines.score(fixture, fixture.getTeamA()));
        lines.add(MatchLines.score(fixture, fixture.getTeamB()));
        return MatchPageFragment.newInstance(R.string.team_stats, true, lines);
    }
}
