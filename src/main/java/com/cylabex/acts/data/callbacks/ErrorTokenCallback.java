/*
 * Delivers a single result string, or the ApiError from a failed call.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.network.api.ApiError;

public interface ErrorTokenCallback {
    void onSuccess(String result);

    void onError(ApiError error);
}
