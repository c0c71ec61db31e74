/*
 * Connects the downloads view to the repository. Loading passes the fetched list straight to
 * showDownloads. Removal deletes the repository record first and, on success, asks the view to
 * delete the file. Errors and detail callbacks are ignored, so the view is left unchanged when a
 * call fails.
 */
package com.cylabex.acts.downloads;

import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.Preferences;
import com.cylabex.acts.data.callbacks.ErrorDoneCallback;
import com.cylabex.acts.data.callbacks.ErrorListCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;
import com.cylabex.acts.network.api.ApiError;

import java.util.ArrayList;

public class DownloadsPresenterImpl implements DownloadsPresenter {

    private SectionsRepository repository;
    private DownloadsView view;


    public DownloadsPresenterImpl(SectionsRepository repository, DownloadsView view) {
        this.repository = repository;
        this.view = view;

    }

    @Override
    public void loadDownloads() {
        repository.fetchDownloads(new ErrorListCallback() {
            @Override
            public void onSuccess(ArrayList downloads) {
                // The raw ArrayList is handed over unchecked as a list of DownloadItem.
                view.showDownloads(downloads);
            }

            @Override
            public void onError(ApiError error) {

            }

            @Override
            public void onDetail(Preferences settings) {

            }
        });

    }

    @Override
    public void removeDownload(final DownloadItem item) {
        repository.deleteDownload(new ErrorDoneCallback() {
            @Override
            public void onSuccess() {
               view.deleteFile(item);
            }

            @Override
            public void onError(ApiError error) {
            }
        } ,item);
    }


    /**
     * Nothing to start here, because loading is triggered by the view.
     */
    @Override
    public void start() {


    }
}
