/*
 * Delivers one User on success, or an ApiError when the lookup fails.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.data.User;
import com.cylabex.acts.network.api.ApiError;

public interface ErrorUserCallback {
    void onSuccess(User author);

    void onError(ApiError error);
}
