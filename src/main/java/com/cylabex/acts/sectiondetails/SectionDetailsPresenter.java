/*
 * Sits between SectionDetailsView and SectionsRepository for one section screen. It fetches a
 * section only when its description is missing and serves related content from the fragment's
 * cache or from the repository. Bookmark changes go to the repository and the result is reported
 * back to the view, followed by a section sync. All results reach the view through asynchronous
 * repository callbacks, except cached paths, which call the view at once.
 */
package com.cylabex.acts.sectiondetails;

import android.content.Context;
import android.util.Log;

import com.selbera.caclubindia.R;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.data.callbacks.Completion;
import com.cylabex.acts.data.callbacks.ErrorItemListCallback;
import com.cylabex.acts.data.callbacks.ReadyCallback;
import com.cylabex.acts.data.callbacks.SectionCallback;
import com.cylabex.acts.data.callbacks.SectionListCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;
import com.cylabex.acts.network.api.ApiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SectionDetailsPresenter {
    private SectionDetailsView view;
    private SectionsRepository repository;
    private Context context;

    public SectionDetailsPresenter(SectionsRepository repository, SectionDetailsView view, Context context) {
        this.view = view;
        this.repository = repository;
        this.context = context;
    }

    /**
     * Reports the save outcome to the view through onBookmarkToggled. The onFailure branch also
     * starts a section sync whose callbacks only log.
     */
    public void addBookmark(Section section) {
        repository.saveBookmark(section, new Completion() {
            @Override
            public void onSuccess() {
                view.onBookmarkToggled(false);
            }

            @Override
            public void onFailure() {
                view.onBookmarkToggled(true);
                repository.syncSections(null,
                        new SectionListCallback() {
                            @Override
                            public void onEmpty() {
                                Log.d("SectionDetailsPresenter", "alreadyInSync: ");
                            }

                            @Override
                            public void onSuccess(List<Section> list) {
                                Log.d("SectionDetailsPresenter", "onResponse: ");
                            }
                        });
            }
        });
    }

    /**
     * The fragment passes the section code as actId and the section title as actTitle. A non-empty
     * cached list is shown at once with no request.
     */
    public void loadRelated(int sectionId, int actId, String actTitle, ArrayList<DownloadItem> items) {
        if (items != null && items.size() != 0) {
            view.showRelated(items);
        } else {
            // Shows a loading title and hides the link while the request runs; showRelated or
            // onError ends the loading state.
            view.showRelatedTitle("Loading recommended content..");
            view.setLoading(true);
            // The request sends three string parameters: section_id, act_id and section_title.
            HashMap<String, String> params = new HashMap<>();
            params.put("section_id", String.valueOf(sectionId));
            params.put("act_id", String.valueOf(actId));
            params.put("section_title", actTitle);

            repository.fetchRelated(params, new ErrorItemListCallback() {
                @Override
                public void onError(ApiError error) {
                    SectionDetailsPresenter.this.view.showError(error.getMessage());
                    SectionDetailsPresenter.this.view.showRelatedTitle(context.getString(R.string.str_recommended_articles));
                }

                @Override
                public void onSuccess(ArrayList<DownloadItem> list) {
                    view.showRelated(list);
                    // An empty result keeps the loading title; the fragment's showRelated then
                    // hides the link and shows a snackbar.
                    if (list.size() > 0) {
                        view.showRelatedTitle("Recommended content");
                    }
                }
            });
        }
    }

    /**
     * A section whose description is null or empty is fetched by id. Otherwise it is passed
     * straight to the view, synchronously.
     */
    public void loadSection(final Section section) {
        if (section.getDescription() == null || section.getDescription().equals("")) {
            repository.fetchSection(section.getId(), new SectionCallback() {
                @Override
                public void onSuccess(Section newSection) {
                    if (view != null) {
                        view.showSection(newSection);
                    }
                }
            });
        } else {
            // This synchronous path runs inside the fragment's onActivityCreated, after its views
            // exist.
            view.showSection(section);
        }
    }

    /**
     * Clears the bookmark; when the repository finishes, the view is told and a section sync
     * starts with callbacks that do nothing.
     */
    public void removeBookmark(Section section) {
        repository.clearBookmark(section, new ReadyCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                view.onBookmarkRemoved();
                repository.syncSections(null,
                        new SectionListCallback() {
                            @Override
                            public void onEmpty() {
                            }

                            @Override
                            public void onSuccess(List<Section> list) {
                            }
                        });
            }
        });
    }

    /**
     * Note handling belongs entirely to the host activity; the presenter only forwards the
     * request.
     */
    public void openNotes(SectionDetailsFragment.SectionDetailsHost host) {
        host.onNotesRequested();
    }
}
