/*
 * Lets the presenter hand loaded chapters or a message to the screen.
 */
package com.cylabex.acts.Chapters;

import com.cylabex.acts.data.Chapter;

import java.util.ArrayList;

public interface ChaptersView {
    void showMessage(String message);
    void showChapters(ArrayList<Chapter> chapters);
}
