/*
 * Delivers one CommentList on success, or the ApiError that stopped the request.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.data.CommentList;
import com.cylabex.acts.network.api.ApiError;

public interface ErrorCommentListCallback {
    void onSuccess(CommentList commentList);

    void onError(ApiError error);
}
