/*
 * Drives the add-note screen. It hands the NoteLoader to the loader manager and shows the loaded
 * note on the view. It saves edits through the repository and tells the host when the screen is
 * finished.
 */
package com.cylabex.acts.notes;

import android.os.Bundle;
import android.util.Log;

import com.cylabex.acts.data.BookmarkNote;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.data.callbacks.DoneCallback;
import com.cylabex.acts.data.callbacks.SectionListCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;

import java.util.List;

public class AddNotePresenter
  implements androidx.loader.app.LoaderManager.LoaderCallbacks<BookmarkNote>
{
  private NoteLoader loader;
  private androidx.loader.app.LoaderManager loaderManager;
  private SectionsRepository repository;
  private AddNoteView view;

  public AddNotePresenter(AddNoteView addNoteView, SectionsRepository repository, NoteLoader loader, androidx.loader.app.LoaderManager loaderManager)
  {
    this.view = addNoteView;
    this.repository = repository;
    this.loader = loader;
    this.loaderManager = loaderManager;
  }

  /**
   * Ignores the id and the arguments and returns the single loader given to the constructor.
   */
  public androidx.loader.content.Loader<BookmarkNote> onCreateLoader(int i, Bundle bundle)
  {
    return this.loader;
  }

  public void loadNote(Section section) {
    // Uses loader id 1 with no arguments, and initLoader reuses any existing loader with that id.
    // The section parameter is not read here because the loader already holds its own section.
    loaderManager.initLoader(1, null, this);
  }

  public void dismiss(AddNoteFragment.AddNoteListener addNoteListener) {
    addNoteListener.onFinished();
  }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<BookmarkNote> loader, BookmarkNote bookmarkNote)
    {
        view.showNote(bookmarkNote);
    }

  public void saveNote(Section section)
  {
    repository.saveNote(section, new DoneCallback() {
      public void onSuccess() {
        view.close();
      }

      public void onFailure() {
        // On failure the screen is still closed, and then a section sync is started with a null
        // first argument; its results are only logged.
        view.close();
        repository.syncSections(null, new SectionListCallback() {
            @Override
            public void onEmpty() {
              Log.d("AddNotePresenter", "alreadyInSync: ");
            }

            @Override
            public void onSuccess(List<Section> list) {
              Log.d("AddNotePresenter", "onResponse: ");
            }
          });
      }
    });
  }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<BookmarkNote> loader)
    {

    }
}
