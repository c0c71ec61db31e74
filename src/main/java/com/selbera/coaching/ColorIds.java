package com.selbera.coaching;

import com.selbera.caclubindia.R;

/**
 * The colours of the coaching screens, as names of the app's R.color values.
 */
public final class ColorIds {

    public static final int dark_gray = R.color.dark_gray;
    public static final int main_bg = R.color.main_bg;
    public static final int main_bg_2 = R.color.main_bg_2;
    public static final int white = R.color.white;

    private ColorIds() {
    }
}
