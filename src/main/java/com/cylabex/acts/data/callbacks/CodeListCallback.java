/*
 * Delivers a list of code items; it defines no failure outcome at all.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.data.CodeItem;

import java.util.ArrayList;

public interface CodeListCallback {
    void onSuccess(ArrayList<CodeItem> lessonItemList);
}
