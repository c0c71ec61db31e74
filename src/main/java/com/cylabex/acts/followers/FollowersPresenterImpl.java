package com.cylabex.acts.followers;

import com.cylabex.acts.data.User;
import com.cylabex.acts.data.callbacks.ErrorUserListCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;
import com.cylabex.acts.network.api.ApiError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared by both fragments; each fragment only renders the list type it asked for and leaves the
 * other show method empty.
 */
public class FollowersPresenterImpl implements FollowersPresenter {
    private FollowersView view;

    private SectionsRepository dataSource;

    public FollowersPresenterImpl(FollowersView view, SectionsRepository repository) {
        this.view = view;
        this.dataSource = repository;
    }

    @Override
    public void loadFollowers(HashMap<String, String> parameters, final boolean firstLoad) {
        //Show loading view
        view.setLoading(firstLoad);

        dataSource.fetchFollowData(parameters, new ErrorUserListCallback() {
            @Override
            public void onSuccess(ArrayList<User>   list) {

                //Hide loading
                view.setLoading(false);

                // An empty later page is passed on to the view rather than replacing the list with
                // a message.
                if (list.size() == 0 && firstLoad) {
                    //show no followers
                    view.showMessage("Currently there are no followers ");
                } else {
                    //followers available
                    view.showFollowers(list);
                }
            }

            @Override
            public void onError(ApiError error) {
                view.setLoading(false);

                // Errors on later pages are not shown; an empty page drops the loader row and lets
                // the next scroll ask again.
                if (firstLoad) {
                    //show error
                    view.showMessage(error.getMessage());
                } else {
                    view.showFollowers(new ArrayList<User>());
                }
            }
        });

    }

    @Override
    public void loadFollowing(HashMap<String, String> parameters, final boolean firstLoad) {
        //Show loading view
        view.setLoading(firstLoad);

        // Following is fetched through refreshFollowData, not fetchFollowData as followers
        // are.
        dataSource.refreshFollowData(parameters, new ErrorUserListCallback() {
            @Override
            public void onSuccess(ArrayList<User>   list) {

                //Hide loading
                view.setLoading(false);

                // An empty later page still reaches showFollowing so the view can drop its loader
                // row.
                if (list.size() == 0 && firstLoad) {
                    //show no followed members
                    view.showMessage("Currently following no one ");
                } else {
                    //followed members available
                    view.showFollowing(list);
                }
            }

            @Override
            public void onError(ApiError error) {
                view.setLoading(false);

                if (firstLoad) {
                    //show error
                    view.showMessage(error.getMessage());
                }
            }
        });
    }
}
