/*
 * Reports success or failure, each as a plain string rather than an ApiError.
 */
package com.cylabex.acts.data.callbacks;

public interface MessageCallback {
    void onSuccess(String success);

    void onFailure(String failure);
}
