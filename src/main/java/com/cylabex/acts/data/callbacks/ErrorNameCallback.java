/*
 * Returns one string on success, or an ApiError when the request fails.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.network.api.ApiError;

public interface ErrorNameCallback {
    void onSuccess(String success);

    void onError(ApiError error);
}
