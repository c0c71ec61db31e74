/*
 * Passes back a text result string, or an ApiError on failure.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.network.api.ApiError;

public interface ErrorTextCallback {
    void onSuccess(String success);

    void onError(ApiError error);
}
