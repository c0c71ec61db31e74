/*
 * Loads a URL through the repository for the dialog screen. It shows loading first, hides it
 * whatever the outcome, and then passes on either the error message or the raw response.
 */
package com.cylabex.acts.activitydialog;

import com.cylabex.acts.data.callbacks.ErrorNameCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;
import com.cylabex.acts.network.api.ApiError;

public class ActivityDialogPresenter {

    private SectionsRepository repository;
    private ActivityDialogView view;

    public ActivityDialogPresenter(SectionsRepository repository, ActivityDialogView view) {
        this.repository = repository;
        this.view = view;
    }

    public void loadContent(String url) {
        view.showLoading(true);
        repository.fetchFromUrl(url, new ErrorNameCallback() {
            @Override
            public void onError(ApiError error) {
                // The order matters: showLoading(false) hides the progress panel, and showError
                // shows it again with the message. Reversing the two calls would hide the error.
                view.showLoading(false);
                view.showError(error.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                view.showLoading(false);
                view.showContent(result);
            }
        });
    }
}
