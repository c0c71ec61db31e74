/*
 * Delivers a list of users on success, or an ApiError when the request fails.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.data.User;
import com.cylabex.acts.network.api.ApiError;

import java.util.ArrayList;

public interface ErrorUserListCallback {
    void onSuccess(ArrayList<User> itemList);

    void onError(ApiError error);
}
