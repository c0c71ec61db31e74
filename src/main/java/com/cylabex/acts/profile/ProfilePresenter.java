/*
 * Connects ProfileView to SectionsRepository. Each method passes a map of post fields to one
 * repository call and forwards a successful result to the view. loadProfile also shows the loader
 * before fetching and hides it on both success and error. loadScore and thankUser leave the view
 * untouched on error.
 */
package com.cylabex.acts.profile;

import android.util.Log;

import com.cylabex.acts.data.User;
import com.cylabex.acts.data.callbacks.ErrorMessageCallback;
import com.cylabex.acts.data.callbacks.ErrorTokenCallback;
import com.cylabex.acts.data.callbacks.ErrorUserCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;
import com.cylabex.acts.network.api.ApiError;

import java.util.HashMap;

public class ProfilePresenter  {

    private ProfileView view;

    private SectionsRepository repository;


    public ProfilePresenter(ProfileView view, SectionsRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void loadScore(HashMap<String,String> data) {

        // On error nothing reaches the view, so the score strip is not shown.
        repository.fetchLeaderboardPoints(data, new ErrorTokenCallback() {
            @Override
            public void onError(ApiError error) {
            }

            @Override
            public void onSuccess(String points) {
                view.showScore(points);
            }
        });
    }

    public void loadProfile(HashMap<String,String> data) {
        view.showLoader(true);
        repository.fetchUser(data, new ErrorUserCallback() {
            @Override
            public void onError(ApiError error) {
                view.showLoader(false);
            }

            @Override
            public void onSuccess(User user) {
                Log.d("FrProfile Pres", "onResponse: "+user.toString());
                // The view is filled before the loader is hidden, so content becomes visible
                // already populated.
                view.showUser(user);
                view.showLoader(false);
            }
        });
    }

    public void thankUser(HashMap<String,String> postData) {
        repository.sendThanksUser(postData, new ErrorMessageCallback() {
            @Override
            public void onError(ApiError error) {
            }

            @Override
            public void onSuccess(String message) {
                // the text to show is the second '#'-separated part of the response
                String[] splitData = message.split("#",-1);
                // "1#Thanks sent" splits to ["1","Thanks sent"] and gives "Thanks sent". The -1
                // limit keeps trailing empty parts, so "1#" gives "".
                String title = splitData[1];
                view.showMessage(title);
            }
        });
    }
}
