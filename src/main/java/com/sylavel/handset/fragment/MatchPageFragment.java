package com.sylavel.handset.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.smedia.newspaper.goldcoast.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain match-centre page: a heading and the lines of text it was made with, one per row (a
 * "nothing yet" note when there are none). Inside the match centre the tab already names the
 * page, so the heading only shows elsewhere.
 */
public class MatchPageFragment extends Fragment {

    static final String ARG_TITLE = "title";
    static final String ARG_IN_MATCH_CENTRE = "in_match_centre";
    static final String ARG_LINES = "lines";

    static MatchPageFragment newInstance(@StringRes int title, boolean inMatchCentre, List<String> lines) {
        MatchPageFragment fragment = new MatchPageFragment();
        fragment.setArguments(arguments(title, inMatchCentre, lines));
        return fragment;
    }

    static Bundle arguments(@StringRes int title, boolean inMatchCentre, List<String> lines) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TITLE, title);
        bundle.putBoolean(ARG_IN_MATCH_CENTRE, inMatchCentre);
        bundle.putStringArrayList(ARG_LINES, new ArrayList<>(lines));
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_page, container, false);
        Bundle args = requireArguments();
        TextView title = view.findViewById(R.id.match_page_title);
        title.setText(args.getInt(ARG_TITLE));
        title.setVisibility(args.getBoolean(ARG_IN_MATCH_CENTRE) ? View.GONE : View.VISIBLE);
        TextView body = view.findViewById(R.id.match_page_body);
        List<String> lines = getLines();
        if (lines.isEmpty()) {
            body.setText(R.string.match_page_empty);
        } else {
            body.setText(TextUtils.join("\n", lines));
        }
        return view;
    }

    /** The rows of text the page shows. */
    protected List<String> getLines() {
        List<String> lines = requireArguments().getStringArrayList(ARG_LINES);
        return lines != null ? lines : new ArrayList<>();
    }
}
