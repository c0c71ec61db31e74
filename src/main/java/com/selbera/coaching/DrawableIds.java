package com.selbera.coaching;

import com.selbera.caclubindia.R;

/**
 * The drawables of the coaching screens, as names of the app's R.drawable values.
 */
public final class DrawableIds {

    public static final int ic_https_black_24dp = R.drawable.ic_https_black_24dp;
    public static final int placeholder = R.drawable.placeholder;

    private DrawableIds() {
    }
}
