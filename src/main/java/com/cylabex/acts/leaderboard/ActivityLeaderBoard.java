/*
 * Opens the module feed screen of ActivityCommonModules as the leaderboard, through an Intent
 * built by newIntent.
 */
package com.cylabex.acts.leaderboard;

import android.content.Context;
import android.content.Intent;

import com.cylabex.acts.modules.remote.ActivityCommonModules;

/**
 * The leaderboard: a feed whose rows are members and their points.
 */
public class ActivityLeaderBoard extends ActivityCommonModules {

    private static final String LEADERBOARD_URL = "https://www.portal.example/api/common/get_leaderboard.asp";

    /**
     * Puts the title under "module_name" and the url under "url". A null url is replaced by
     * LEADERBOARD_URL, while an empty one is passed on as it is.
     */
    public static Intent newIntent(Context context, String title, String url) {
        return new Intent(context, ActivityLeaderBoard.class)
                .putExtra("module_name", title)
                .putExtra("url", url == null ? LEADERBOARD_URL : url);
    }
}
