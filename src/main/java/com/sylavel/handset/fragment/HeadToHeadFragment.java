/*
 * Builds the head-to-head page on the shared match-page arguments bundle. create stores the title
 * and an empty list of lines, and setMatchId and setSport then add two keys to that same bundle.
 * getLines reads those keys instead of the stored list, so the page always shows a match row and a
 * sport row.
 */
package com.sylavel.handset.fragment;

import android.os.Bundle;

import com.smedia.newspaper.goldcoast.R;

import java.util.ArrayList;
import java.util.List;

/** The head-to-head page of a match before kick-off: which match and sport it compares. */
public class HeadToHeadFragment extends MatchPageFragment {

    private static final String ARG_MATCH_ID = "match_id";
    private static final String ARG_SPORT = "sport";

    public static HeadToHeadFragment create(boolean inMatchCentre) {
        HeadToHeadFragment fragment = new HeadToHeadFragment();
        fragment.setArguments(arguments(R.string.match_center_tab_head_to_head, inMatchCentre,
                new ArrayList<>()));
        return fragment;
    }

    public void setMatchId(String matchId) {
        // requireArguments throws when no arguments are set, so call this on a fragment made by
        // create. Call it before the view is created, because getLines reads the value in
        // onCreateView.
        requireArguments().putString(ARG_MATCH_ID, matchId);
    }

    public void setSport(String sport) {
        requireArguments().putString(ARG_SPORT, sport);
    }

    @Override
    protected List<String> getLines() {
        Bundle args = requireArguments();
        List<String> lines = new ArrayList<>();
        lines.add(getString(R.string.match_page_match, args.getString(ARG_MATCH_ID)));
        lines.add(getString(R.string.match_page_sport, args.getString(ARG_SPORT)));
        return lines;
    }
}
