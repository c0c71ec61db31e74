/*
 * Connects a SectionView to a prebuilt SectionLoader through a LoaderManager and forwards bookmark
 * and open actions. Each load method shows progress and starts loader id 1; what is loaded depends
 * only on the loader given to the constructor. Finished loads hide progress and pass the
 * category's sections to the view, or a message when nothing came back.
 */
package com.cylabex.acts.sections;

import android.os.Bundle;

import com.cylabex.acts.Startable;
import com.cylabex.acts.data.Chapter;
import com.cylabex.acts.data.Category;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.data.callbacks.Completion;
import com.cylabex.acts.data.callbacks.ReadyCallback;
import com.cylabex.acts.data.callbacks.SectionListCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;

import java.util.List;

public class SectionPresenter implements Startable,androidx.loader.app.LoaderManager.LoaderCallbacks<Category> {

    private SectionView view;
    private SectionLoader loader;
    private androidx.loader.app.LoaderManager loaderManager;
    private SectionsRepository repository;

    public SectionPresenter(SectionView view, SectionsRepository repository, SectionLoader loader, androidx.loader.app.LoaderManager loaderManager) {
        this.view = view;
        this.repository=repository;
        this.loader=loader;
        this.loaderManager=loaderManager;
    }

    @Override
    public void start() {

    }

    /**
     * initLoader calls onCreateLoader only when no loader with id 1 exists in this manager;
     * otherwise the existing loader is reused instead of this presenter's.
     */
    public void loadSectionsForCode(boolean isAvailable) {
        view.showProgress(true);
        loaderManager.initLoader(1, null, SectionPresenter.this);
    }

    public void loadSectionsForChapter(Chapter chapter) {
        view.showProgress(true);
        loaderManager.initLoader(1, null, SectionPresenter.this);
    }

    public void loadBookmarks(boolean isAvailable) {
        view.showProgress(true);
        loaderManager.initLoader(1, null, SectionPresenter.this);
    }

    /**
     * Forwards the section and the fragment's arguments to the listener, which must be non-null.
     */
    public void openSection(Section section, SectionListFragment.SectionSelectListener listener,Bundle bundle) {
        listener.onSectionOpened(section,bundle);
    }

    /**
     * After a successful save the view is told first, then the repository syncs. Failure and sync
     * results lead to no action.
     */
    public void addBookmark(final Section section) {
        repository.saveBookmark(section, new Completion() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess() {
                view.onSectionBookmarked(section);
                repository.syncSections(null, new SectionListCallback() {
                    @Override
                    public void onEmpty() {

                    }

                    @Override
                    public void onSuccess(List<Section> sections) {

                    }
                });
            }
        });
    }

    /**
     * Mirrors addBookmark, reacting when the clear reports onFinish.
     */
    public void removeBookmark(final Section section) {
        repository.clearBookmark(section, new ReadyCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                view.onSectionDeleted(section);
                repository.syncSections(null, new SectionListCallback() {
                    @Override
                    public void onEmpty() {

                    }

                    @Override
                    public void onSuccess(List<Section> sections) {

                    }
                });
            }
        });
    }

    @Override
    public androidx.loader.content.Loader<Category> onCreateLoader(int id, Bundle args) {
        // Returns the loader built by the fragment instead of creating one, so id and args play no
        // part.
        return loader;
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Category> loader, Category data) {
        if (view != null) {
            view.showProgress(false);
            // A null category shows a message. An empty one still goes to showSections, which
            // handles the empty case itself.
            if (data != null) {
                view.showSections(data.getSections());
            } else {
                view.showMessage("No sections found");
            }
        }
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Category> loader) {

    }
}
