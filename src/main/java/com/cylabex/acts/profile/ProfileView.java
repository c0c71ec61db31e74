/*
 * Callbacks through which ProfilePresenter updates the profile screen.
 */
package com.cylabex.acts.profile;

import com.cylabex.acts.data.User;

public interface ProfileView {

     void showUser(User user);
    void showScore(String score);
    void showLoader(boolean showProgress);

    void showMessage(String title);

}
