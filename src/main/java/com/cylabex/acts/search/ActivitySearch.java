/*
 * Builds the intent that opens the shared module feed screen on the master feed address, with the
 * query attached as the q parameter and the chosen type passed as the module name.
 */
package com.cylabex.acts.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cylabex.acts.modules.remote.ActivityCommonModules;

/**
 * Search results: the feed of one module filtered by the query.
 */
public class ActivitySearch extends ActivityCommonModules {

    public static Intent newIntent(Context context, String query, String type) {
        String url = Uri.parse("https://www.portal.example/api/common/master_feed.asp").buildUpon()
                .appendQueryParameter("q", query).build().toString();
        return new Intent(context, ActivitySearch.class)
                .putExtra("module_name", type)
                .putExtra("url", url);
    }
}
