package com.sylavel.handset.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.smedia.newspaper.goldcoast.R;

/**
 * Stands in for a match-centre page that needs a connection while the device is offline: it says
 * so and names what it stands in for, either the story (title and address) or a page number.
 */
public class RoadblockFragment extends Fragment {

    private static final String ARG_STORY_TITLE = "story_title";
    private static final String ARG_STORY_URL = "story_url";
    private static final String ARG_PAGE = "page";

    /** Stands in for the story page. */
    public static RoadblockFragment newStoryInstance(String storyTitle, String storyUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_STORY_TITLE, storyTitle);
        bundle.putString(ARG_STORY_URL, storyUrl);
        RoadblockFragment fragment = new RoadblockFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Stands in for the page with this number (1 is the first page). */
    public static RoadblockFragment newInstance(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PAGE, page);
        RoadblockFragment fragment = new RoadblockFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_roadblock, container, false);
        Bundle args = requireArguments();
        TextView what = view.findViewById(R.id.roadblock_subject);
        TextView url = view.findViewById(R.id.roadblock_url);
        if (args.containsKey(ARG_PAGE)) {
            what.setText(getString(R.string.roadblock_page, args.getInt(ARG_PAGE)));
            url.setVisibility(View.GONE);
        } else {
            what.setText(args.getString(ARG_STORY_TITLE));
            url.setText(args.getString(ARG_STORY_URL));
            url.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
