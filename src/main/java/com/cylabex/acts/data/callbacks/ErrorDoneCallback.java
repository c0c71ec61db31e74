/*
 * Reports success with no data, or the ApiError that describes a failure.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.network.api.ApiError;

public interface ErrorDoneCallback {
    void onSuccess();

    void onError(ApiError error);
}
