/*
 * Delivers a notice string on success, or an ApiError on failure.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.network.api.ApiError;

public interface ErrorNoticeCallback {
    void onSuccess(String message);

    void onError(ApiError error);
}
