package com.cylabex.acts.notes;

/**
 * Deletes one note, named by its section title and act id.
 */
public interface NoteDeleter
{
  void delete(String sectionTitle, String actId);
}
