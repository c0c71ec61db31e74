/*
 * Deletes a single note through the repository. Once the repository reports the work finished, it
 * tells the DeleteListener and starts a section sync whose results are ignored.
 */
package com.cylabex.acts.notes;

import com.cylabex.acts.data.Section;
import com.cylabex.acts.data.callbacks.SectionListCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;
import com.cylabex.acts.data.callbacks.SyncCallback;

import java.util.List;

public class NoteDeletePresenter
  implements NoteDeleter
{
  private DeleteListener listener;
  private SectionsRepository repository;

  public NoteDeletePresenter(DeleteListener deleteListener, SectionsRepository repository)
  {
    this.listener = deleteListener;
    this.repository = repository;
  }

  /**
   * Uses the repository's clearNote to remove the note.
   */
  public void delete(String sectionTitle, String actId) {
    this.repository.clearNote(sectionTitle, actId, new SyncCallback() {
      @Override
      public void onSuccess() {
      }

      @Override
      public void onFinish() {
        // The listener is notified only from onFinish, because onSuccess is empty, so the screen
        // update depends on onFinish being called. A sync with empty callbacks follows.
        listener.onDeleted();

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
}
