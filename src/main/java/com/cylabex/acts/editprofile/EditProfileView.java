/*
 * Callbacks EditProfilePresenter uses to report loading, success and save errors.
 */
package com.cylabex.acts.editprofile;

interface EditProfileView {
    void setLoading(boolean loading);

    void onProfileUpdated();

    void onSaveError(String error);
}
