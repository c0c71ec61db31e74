package com.cylabex.acts.sectiondetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cylabex.acts.data.Section;

/**
 * A section opened from a section list; the list's arguments come along with it.
 */
public class ActivitySectionDetailsWithVP extends ActivitySectionDetails {

    public static Intent newIntent(Context context, Section section, Bundle listArguments) {
        // Same "section" key as the parent screen reads; "list" carries the list's arguments
        // alongside it.
        return new Intent(context, ActivitySectionDetailsWithVP.class)
                .putExtra("section", section)
                .putExtra("list", listArguments);
    }
}
