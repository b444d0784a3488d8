/*
 * Builds the score summary page of a fixture as a match-centre MatchPageFragment whose lines are
 * the result, then the status and venue name when present, then the competition.
 */
package com.sylavel.handset.fragment;

import androidx.fragment.app.Fragment;

import com.smedia.newspaper.goldcoast.R;
import com.sylavel.api.sports.model.Fixture;

import java.util.ArrayList;
import java.util.List;

/** Makes the score summary page of a fixture: result line, status, venue and competition. */
public final class SummaryFragmentFactory {

    private SummaryFragmentFactory() {
    }

    public static Fragment create(Fixture fixture) {
        List<String> lines = new ArrayList<>();
        lines.add(MatchLines.result(fixture));
        // A null status, venue or venue name is skipped, so the page has two to four lines, with
        // the result always first and the competition always last.
        if (fixture.getMatchStatus() != null) {
            lines.add(fixture.getMatchStatus());
        }
        if (fixture.getVenue() != null && fixture.getVenue().getName() != null) {
            lines.add(fixture.getVenue().getName());
        }
        lines.add(MatchLines.competition(fixture));
        return MatchPageFragment.newInstance(R.string.score_summary, true, lines);
    }
}
