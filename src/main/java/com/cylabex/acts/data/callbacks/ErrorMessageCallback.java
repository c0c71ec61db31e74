/*
 * Hands back a message string on success, or the ApiError on failure.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.network.api.ApiError;

public interface ErrorMessageCallback {
    void onSuccess(String message);

    void onError(ApiError error);
}
