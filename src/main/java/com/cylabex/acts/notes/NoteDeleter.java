package com.cylabex.acts.notes;

/**
 * Deletes one note, named by its section title and note id.
 */
public interface NoteDeleter
{
  public abstract void delete(String section_title, String noteId);
}
