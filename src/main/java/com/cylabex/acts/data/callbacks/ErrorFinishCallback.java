/*
 * Signals completion without a value, or hands back the ApiError on failure.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.network.api.ApiError;

public interface ErrorFinishCallback {
    void onSuccess();

    void onError(ApiError error);
}
