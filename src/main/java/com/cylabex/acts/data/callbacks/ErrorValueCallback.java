/*
 * Returns a value string on success, or an ApiError on failure.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.network.api.ApiError;

public interface ErrorValueCallback {
    void onSuccess(String success);

    void onError(ApiError error);
}
