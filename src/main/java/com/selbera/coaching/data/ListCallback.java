package com.selbera.coaching.data;

import com.selbera.coaching.ApiError;

import java.util.List;

/**
 * The result of a coaching request that gives a list.
 */
public interface ListCallback {
    <T> void onSuccess(List<T> list);

    /**
     * The failure's message is the text meant for the user.
     */
    void onError(ApiError.Failure error);
}
