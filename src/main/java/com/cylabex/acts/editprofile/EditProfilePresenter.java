/*
 * Sends profile fields to the repository and drives the view. Loading is turned on before the call
 * and turned off on success before onProfileUpdated, and on failure the error text goes to
 * onSaveError.
 */
package com.cylabex.acts.editprofile;

import com.cylabex.acts.data.callbacks.SectionsRepository;
import com.cylabex.acts.data.callbacks.StatusCallback;

import java.util.HashMap;

public class EditProfilePresenter {


    private SectionsRepository repository;
    private EditProfileView view;

    public EditProfilePresenter(EditProfileView view, SectionsRepository repository) {
        this.repository = repository;
        this.view = view;
    }


    public void saveProfile(HashMap<String, String> fields) {
        if (view != null) {
            view.setLoading(true);
        }
        repository.updateSocialProfile(fields, new StatusCallback() {
            @Override
            public void onSuccess(String title) {
                view.setLoading(false);
                view.onProfileUpdated();
            }

            @Override
            public void onFailure(String error) {
                // Loading is not turned off here; the view's onSaveError restores the form.
                view.onSaveError(error);
            }
        });
    }

}
