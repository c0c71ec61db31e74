package com.selbera.coaching;

import android.app.Activity;
import android.view.MenuItem;

/**
 * The menu actions shared by the coaching fragments. Their menus are empty and the toolbar's Up
 * is answered by the activities, so no item is left for them to handle.
 */
public class MenuActions {

    /**
     * Always false, so the caller goes on to its own default menu handling.
     */
    public static boolean handle(MenuItem item, Activity activity, Object extra) {
        return false;
    }
}
