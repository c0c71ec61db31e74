package com.cylabex.acts.docs;

import android.util.Log;

import com.cylabex.acts.Startable;
import com.cylabex.acts.network.api.ApiError;
import com.cylabex.acts.data.DocumentItem;
import com.cylabex.acts.data.callbacks.ErrorDocumentListCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;

import java.util.ArrayList;

/**
 * This connects the repository's document fetch to the docs view.
 */
public class DocsPresenter implements Startable {
    private SectionsRepository repository;
    private DocsView view;

    /**
     * Constructor for creating the presenter.
     *
     * @param repository A [SectionsRepository] instance to fetch data.
     * @param view       An implementation of [DocsView] to show items to the screen.
     */
    public DocsPresenter(SectionsRepository repository, DocsView view) {
        this.repository = repository;
        this.view = view;
        // The view gets this presenter here, so callers need not keep a reference.
        view.setPresenter(this);
    }

    /**
     * Use the [repository] to fetch available documents.
     */
    public void loadDocs() {
        // If the view's widgets are not inflated yet, showLoading throws; the error is printed and
        // the fetch still starts.
        try {
            view.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
        repository.fetchGstPdf(new ErrorDocumentListCallback() {
            @Override
            public void onError(ApiError error) {
                Log.d("DocsPresenter", "onError: " + error.getMessage());
                // The view shows the message and offers a tap to retry.
                view.showError(error.getMessage());
            }

            @Override
            public void onSuccess(ArrayList<DocumentItem> result) {
                Log.d("DocsPresenter", "onResponse: " + result.toString());
                // Items are set before the list is made visible, so it never appears empty.
                view.showItems(result);
                view.showContent();
            }
        });
    }

    @Override
    public void start() {
        loadDocs();
    }
}
