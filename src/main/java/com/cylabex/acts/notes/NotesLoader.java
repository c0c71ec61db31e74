package com.cylabex.acts.notes;

import android.content.Context;

import com.cylabex.acts.data.BookmarkNote;
import com.cylabex.acts.data.callbacks.SectionsRepository;

import java.util.ArrayList;

/**
 * Loads all notes and reloads whenever the repository reports a change, but only while started.
 */
class NotesLoader extends c.m.b.a<ArrayList<BookmarkNote>>
        implements SectionsRepository.Listener {
    private SectionsRepository repository;
    private ArrayList<BookmarkNote> notes;

    NotesLoader(Context context, SectionsRepository repository) {

        super(context);
        this.repository = repository;
    }

    @Override
    public void h(ArrayList<BookmarkNote> paramArrayList) {
        // Results that arrive after a reset are dropped; they are cached but delivered only while
        // started.
        if (l()) {
            return;
        }
        this.notes = paramArrayList;
        if (m()) {
            super.h(paramArrayList);
        }
    }

    @Override
    public ArrayList<BookmarkNote> F() {
        return repository.getAllSections();
    }

    @Override
    public void onChanged() {
        if (m()) {
            j();
        }
    }

    @Override
    protected void r() {
        t();
        repository.removeListener(this);
    }

    @Override
    protected void s() {
        repository.addListener(this);
        // A load is forced on start when content changed while stopped, or when nothing is cached
        // yet.
        if ((z()) || (this.notes == null)) {
            j();
        }
    }
}
