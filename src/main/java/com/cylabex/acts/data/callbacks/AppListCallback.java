/*
 * Delivers a parsed list of app items; it has no failure path.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.data.AppItem;

import java.util.ArrayList;

public interface AppListCallback {
    void onSuccess(ArrayList<AppItem> appInfoList);
}
