/*
 * View side of the notes list, updated by NotesPresenter.
 */
package com.cylabex.acts.notes;

import com.cylabex.acts.data.BookmarkNote;

import java.util.ArrayList;

public interface NotesView
{
  public abstract void refreshNotes();

  public abstract void showNotes(ArrayList<BookmarkNote> arraylist);

  public abstract void showProgress(boolean flag);
}
