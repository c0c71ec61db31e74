/*
 * Screen callbacks the presenter uses to show a loaded note and to close.
 */
package com.cylabex.acts.notes;

import com.cylabex.acts.data.BookmarkNote;

public interface AddNoteView
{
  public abstract void close();

  public abstract void showNote(BookmarkNote bookmarknote);
}
