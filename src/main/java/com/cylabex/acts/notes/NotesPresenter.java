/*
 * Connects the notes list to its data. It hands the NotesLoader to the loader manager and passes
 * each loaded list to the view. It also deletes selected notes through the repository, forwards
 * taps to the host, and runs a manual refresh behind a progress indicator.
 */
package com.cylabex.acts.notes;

import android.os.Bundle;
import android.util.Log;

import com.cylabex.acts.network.api.ApiError;
import com.cylabex.acts.data.BookmarkNote;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.data.callbacks.ErrorSectionListCallback;
import com.cylabex.acts.data.callbacks.SectionListCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;
import com.cylabex.acts.data.callbacks.SyncCallback;

import java.util.ArrayList;
import java.util.List;

public class NotesPresenter
  implements androidx.loader.app.LoaderManager.LoaderCallbacks<ArrayList<BookmarkNote>>
{
  private NotesLoader loader;
  private androidx.loader.app.LoaderManager loaderManager;
  private SectionsRepository repository;
  private NotesView view;

  public NotesPresenter(NotesView notesView, SectionsRepository repository, NotesLoader loader, androidx.loader.app.LoaderManager loaderManager)
  {
    this.view = notesView;
    this.repository = repository;
    this.loader = loader;
    this.loaderManager = loaderManager;
  }

    @Override
    public androidx.loader.content.Loader<ArrayList<BookmarkNote>> onCreateLoader(int i, Bundle bundle)
    {
        return this.loader;
    }

  /**
   * The repository's clearNotes removes the selected notes; onSuccess only logs.
   */
  public void deleteNotes(List<BookmarkNote> list) {
    // After the repository finishes, the view drops the selected rows from its list and a section
    // sync follows with empty callbacks.
    repository.clearNotes(list, new SyncCallback() {
      public void onSuccess() {
        Log.d("NotesPresenter", "onFailure: ");
      }

      public void onFinish() {
        view.refreshNotes();
        repository.syncSections(null, new SectionListCallback() {
          @Override
          public void onEmpty() {
          }

          @Override
          public void onSuccess(List<Section> list) {
          }
        });
      }
    });
  }

  public void selectNote(BookmarkNote bookmark, NotesFragment.NoteSelectListener listener) {
    listener.onNoteSelected(bookmark);
  }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<ArrayList<BookmarkNote>> loader, ArrayList<BookmarkNote> arrayList)
    {
        this.view.showNotes(arrayList);
    }

  public void reload() {
    // On the first call, or when the loader is stopped, initLoader with id 1 creates or reuses the
    // loader. A started loader is instead told its data changed, which forces a new load.
    if ((this.loader == null) || (!this.loader.isStarted()))
      this.loaderManager.initLoader(1, null, this);
    else this.loader.onChanged();
  }

  public void fetchNotes()
  {
    view.showProgress(true);
    // The progress indicator is hidden on both error and success, and the returned sections are
    // not passed to the view.
    repository.refreshSections(new ErrorSectionListCallback() {
      public void onError(ApiError error) { view.showProgress(false); }

      public void onSuccess(ArrayList<Section> notes) {
        view.showProgress(false); }

    });
  }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<ArrayList<BookmarkNote>> loader)
    {

    }
}
