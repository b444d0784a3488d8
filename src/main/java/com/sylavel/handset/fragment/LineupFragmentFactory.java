package com.sylavel.handset.fragment;

import androidx.fragment.app.Fragment;

import com.smedia.newspaper.goldcoast.R;
import com.sylavel.api.sports.model.Fixture;
import com.sylavel.api.sports.model.Team;

import java.util.ArrayList;
import java.util.List;

/** Makes the lineups page of a fixture: the two sides, each as name and code. */
public final class LineupFragmentFactory {

    private LineupFragmentFactory() {
    }

    public static Fragment create(Fixture fixture, boolean inMatchCentre) {
        return MatchPageFragment.newInstance(R.string.match_center_tab_team_lineups, inMatchCentre,
                sides(fixture));
    }

    /** The State of Origin lineups: the sides, headed by the series they play in. */
    public static Fragment createForSoo(Fixture fixture, boolean isSoo, boolean inMatchCentre) {
        List<String> lines = new ArrayList<>();
        if (isSoo && fixture.getSeries() != null && fixture.getSeries().getName() != null) {
            lines.add(fixture.getSeries().getName());
        }
        lines.addAll(sides(fixture));
        return MatchPageFragment.newInstance(R.string.match_center_tab_team_lineups, inMatchCentre, lines);
    }

    private static List<String> sides(Fixture fixture) {
        List<String> lines = new ArrayList<>();
        for (Team team : new Team[]{fixture.getTeamA(), fixture.getTeamB()}) {
            lines.add(MatchLines.name(team) + " (" + team.getCode() + ")");
        }
        return lines;
    }
}
