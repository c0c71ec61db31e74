package com.cylabex.acts.notes;

import android.content.Context;

import com.cylabex.acts.data.BookmarkNote;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.data.callbacks.SectionsRepository;

/**
 * Loads the note for one section and reloads on changes from the repository.
 */
public class NoteLoader extends c.m.b.a<BookmarkNote>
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
    public void h(BookmarkNote paramBookmarkNote) {
        // Unlike NotesLoader, results are cached and passed on even after a reset.
        this.note = paramBookmarkNote;
        super.h(paramBookmarkNote);
    }

    @Override
    public BookmarkNote F() {
        return repository.findSection(section);
    }

    @Override
    public void onChanged() {
        if (m())
            j();
    }

    @Override
    protected void r() {
        t();
        repository.removeListener(this);
    }

    @Override
    protected void s() {
        // Registers for changes, then loads when content changed or no note is cached yet.
        super.s();
        repository.addListener(this);
        if (z() || this.note == null) {
            j();
        }
    }
}
