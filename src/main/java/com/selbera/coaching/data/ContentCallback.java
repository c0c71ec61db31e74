package com.selbera.coaching.data;

import com.selbera.coaching.ApiError;

/**
 * The result of a coaching request that gives one value.
 */
public interface ContentCallback {
    <T> void onSuccess(T value);

    /**
     * The failure's message is the text meant for the user.
     */
    void onError(ApiError.Failure error);
}
