package com.sylavel.handset.fragment;

import androidx.fragment.app.Fragment;

import com.smedia.newspaper.goldcoast.R;

import java.util.ArrayList;

/** Makes the player stats page, which has no figures before kick-off. */
public final class PlayerStatsFragmentFactory {

    private PlayerStatsFragmentFactory() {
    }

    public static Fragment create(boolean inMatchCentre) {
        return MatchPageFragment.newInstance(R.string.player_stats, inMatchCentre, new ArrayList<>());
    }
}
