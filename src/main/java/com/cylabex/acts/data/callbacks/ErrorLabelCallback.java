/*
 * Delivers a result message string, or an ApiError when the call fails.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.network.api.ApiError;

public interface ErrorLabelCallback {
    void onSuccess(String message);

    void onError(ApiError error);
}
