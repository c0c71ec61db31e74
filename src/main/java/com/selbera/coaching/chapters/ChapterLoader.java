/*
 * Contract for loading chapters from request parameters, or reusing chapters already held.
 */
package com.selbera.coaching.chapters;

import com.selbera.coaching.model.Chapter;

import java.util.ArrayList;
import java.util.Map;

public interface ChapterLoader
{
  void loadChapters(Map<String, String> query,
      ArrayList<Chapter> retainedChapters);
}
