/*
 * Loads all saved notes in the background and keeps the last list. While registered with the
 * repository, it reloads on each change the repository reports during the started state.
 */
package com.cylabex.acts.notes;

import android.content.Context;

import com.cylabex.acts.data.BookmarkNote;
import com.cylabex.acts.data.callbacks.SectionsRepository;

import java.util.ArrayList;

class NotesLoader extends androidx.loader.content.AsyncTaskLoader<ArrayList<BookmarkNote>>
        implements SectionsRepository.Listener {
    private SectionsRepository repository;
    private ArrayList<BookmarkNote> notes;

    NotesLoader(Context context, SectionsRepository repository) {

        super(context);
        this.repository = repository;
    }

    @Override
    public void deliverResult(ArrayList<BookmarkNote> notes) {
        // A result that arrives after reset is dropped. One that arrives while stopped is cached
        // but not delivered, and the cache spares onStartLoading a reload when no content change
        // is pending.
        if (isReset()) {
            return;
        }
        this.notes = notes;
        if (isStarted()) {
            super.deliverResult(notes);
        }
    }

    @Override
    public ArrayList<BookmarkNote> loadInBackground() {
        return repository.getAllNotes();
    }

    @Override
    public void onChanged() {
        if (isStarted()) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        onStopLoading();
        repository.removeListener(this);
    }

    @Override
    protected void onStartLoading() {
        // Registration happens on every start and is removed in onReset.
        repository.addListener(this);
        if ((takeContentChanged()) || (this.notes == null)) {
            forceLoad();
        }
    }
}
