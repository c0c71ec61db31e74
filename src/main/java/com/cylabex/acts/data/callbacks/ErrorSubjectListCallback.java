/*
 * Delivers a list of subjects on success, or an ApiError when it fails.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.data.Subject;
import com.cylabex.acts.network.api.ApiError;

import java.util.List;

public interface ErrorSubjectListCallback {
    void onSuccess(List<Subject> noteList);

    void onError(ApiError error);
}
