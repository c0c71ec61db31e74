/*
 * Connects the chapter screen to the repository. loadChapters asks for one act's chapters, then
 * hands the list to showChapters on success or a fixed message to showMessage on failure.
 * openChapter forwards a clicked chapter to the listener it is given. Both the view and the
 * repository are fixed at construction.
 */
package com.cylabex.acts.Chapters;

import com.cylabex.acts.data.Chapter;
import com.cylabex.acts.data.callbacks.ChapterListCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;

import java.util.ArrayList;

public class ChaptersPresenter {
    private ChaptersView view;
    private SectionsRepository repository;

    public ChaptersPresenter(ChaptersView view, SectionsRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void loadChapters(int actId) {
        repository.fetchChapters(actId, new ChapterListCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure() {
                view.showMessage("No chapters found");
            }

            @Override
            public void onSuccess(ArrayList<Chapter> chapters) {
                view.showChapters(chapters);
            }
        });
    }

    public void openChapter(Chapter chapter, ChaptersFragment.OnChapterClickListener listener) {
        // The listener is called directly, so a null listener throws here.
        listener.onChapterClick(chapter);
    }
}
