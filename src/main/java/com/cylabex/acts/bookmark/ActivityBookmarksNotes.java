/*
 * Reuses the sections screen with a list fragment filtered to bookmarks, under a title taken from
 * the bookmarked-sections string.
 */
package com.cylabex.acts.bookmark;

import android.content.Context;
import android.content.Intent;

import com.cylabex.acts.sections.ActivitySections;
import com.cylabex.acts.sections.SectionListFragment;
import com.selbera.caclubindia.R;

/**
 * The sections the member has bookmarked.
 */
public class ActivityBookmarksNotes extends ActivitySections {

    public static Intent newIntent(Context context) {
        return new Intent(context, ActivityBookmarksNotes.class).putExtra("title", context.getString(R.string.nav_bookmarked_sections));
    }

    @Override
    protected SectionListFragment newListFragment() {
        return SectionListFragment.newInstanceForFilter("bookmarks");
    }
}
