/*
 * Callback telling a screen that a note deletion has finished.
 */
package com.cylabex.acts.notes;

public interface DeleteListener
{
  void onDeleted();
}
