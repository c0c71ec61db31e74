/*
 * View contract adding the chapter list callback to BaseView's loader and message calls.
 */
package com.selbera.coaching.chapters;

import com.selbera.coaching.BaseView;
import com.selbera.coaching.model.Chapter;

import java.util.ArrayList;

public interface ChapterListView extends BaseView
{
  void showChapters(ArrayList<Chapter> chapters);
}
