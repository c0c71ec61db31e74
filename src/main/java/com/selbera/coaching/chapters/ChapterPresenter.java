/*
 * Skips the network when retained chapters are passed; otherwise it shows the loader and fetches
 * through the repository.
 */
package com.selbera.coaching.chapters;

import com.selbera.coaching.ApiError;
import com.selbera.coaching.data.ContentCallback;
import com.selbera.coaching.data.SubjectMaterialRepository;
import com.selbera.coaching.model.Chapter;
import com.selbera.coaching.model.ChapterList;

import java.util.ArrayList;
import java.util.Map;

/**
 * Implements {@link ChapterLoader}: loads chapters through
 * {@link SubjectMaterialRepository} and passes them to {@link ChapterListView}.
 */

public class ChapterPresenter implements ChapterLoader
{

  private ChapterListView view;
  private String key;
  private SubjectMaterialRepository repository;

  public ChapterPresenter(ChapterListView view,
      SubjectMaterialRepository repository)
  {
    this.view = view;
    this.repository = repository;
    key = key;
  }

  @Override public void loadChapters(Map<String, String> query,
      ArrayList<Chapter> retainedChapters)
  {
    // Retained chapters go straight to the view, with no loader toggling and no request.
    if (retainedChapters != null)
    {
      view.showChapters(retainedChapters);
    }
    else
    {
      if (view != null) view.showLoader();
      repository.fetchChapterList(query, new ContentCallback()
      {
        @Override public <T> void onSuccess(T content)
        {
          view.hideLoader();
          // The callback is generic, so the content is cast; the repository must deliver a
          // ChapterList here.
          ChapterList chapterList = (ChapterList) content;
          view.showChapters(chapterList.getChapters());
        }

        @Override public void onError(ApiError.Failure error)
        {
          // Errors only forward the message; hideLoader is not called on this path.
          view.showMessage(error.getMessage());
        }
      });
    }

  }
}
