/*
 * Loads one section's note off the main thread with AsyncTaskLoader and caches the last result.
 * While the loader is started, it reloads whenever the repository reports a change.
 */
package com.cylabex.acts.notes;

import android.content.Context;

import com.cylabex.acts.data.BookmarkNote;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.data.callbacks.SectionsRepository;

public class NoteLoader extends androidx.loader.content.AsyncTaskLoader<BookmarkNote>
        implements SectionsRepository.Listener {
    private SectionsRepository repository;
    private Section section;
    private BookmarkNote note;

    public NoteLoader(Context context, SectionsRepository repository, Section section) {
        super(context);
        this.repository = repository;
        this.section = section;
    }

    @Override
    public void deliverResult(BookmarkNote note) {
        // The cached note lets onStartLoading skip a fresh load when the loader restarts with data
        // already held.
        this.note = note;
        super.deliverResult(note);
    }

    @Override
    public BookmarkNote loadInBackground() {
        return repository.getNote(section);
    }

    @Override
    public void onChanged() {
        if (isStarted())
            forceLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        // Unregistering on reset stops repository change callbacks once the loader is finished.
        repository.removeListener(this);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        repository.addListener(this);
        // Loads again when a change arrived while the loader was stopped, or when no note has been
        // delivered yet.
        if (takeContentChanged() || this.note == null) {
            forceLoad();
        }
    }
}
