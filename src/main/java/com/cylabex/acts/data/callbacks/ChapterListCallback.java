/*
 * Reports a chapter load as a start signal, then either failure or a chapter list.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.data.Chapter;

import java.util.ArrayList;

public interface ChapterListCallback {
    abstract void onStart();

    abstract void onFailure();

    abstract void onSuccess(ArrayList<Chapter> sectionList);
}
