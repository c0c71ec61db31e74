/*
 * Static helpers that the coaching screens call directly, with no state, so they can be called in
 * any order. One logs a screen view to Firebase Analytics. One maps a slider action, already split
 * into kind and argument, to the Intent that opens it. One opens the dialer, and one passes
 * through the update source from the shared Utility class.
 */
package com.selbera.coaching;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cylabex.acts.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selbera.coaching.search.ActivitySearch;
import com.selbera.coaching.subjectmaterialdetails.ActivitySubjectMaterialDetails;

/**
 * Screen tracking and the small actions of the coaching screens.
 */
public class Analytics {

    public static void trackScreen(Context context, String screen) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, screen);
        FirebaseAnalytics.getInstance(context).logEvent("coaching_screen", params);
    }

    /**
     * The screen of a slider's "kind#arg" action: a search, a material, or a web link; null for
     * any other kind.
     */
    public static Intent createIntent(String[] action, Context context) {
        // An action without an argument yields no screen. For example {"search"} returns null
        // before the switch, while {"search", "maths"} opens a search for "maths".
        if (action.length < 2) {
            return null;
        }
        switch (action[0]) {
            case "search":
                return ActivitySearch.newIntent(context, action[1]);
            case "subject_details":
                return new Intent(context, ActivitySubjectMaterialDetails.class).putExtra("subjectMaterial", action[1]);
            case "link":
                return new Intent(Intent.ACTION_VIEW, Uri.parse(action[1]));
            default:
                return null;
        }
    }

    /**
     * ACTION_DIAL only fills the dialer with the number; the user still places the call.
     */
    public static void dialNumber(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static String getUpdateVia() {
        return Utility.getUpdateVia();
    }
}
