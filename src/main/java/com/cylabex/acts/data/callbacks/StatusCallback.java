/*
 * Reports success or failure, each carrying only a string message.
 */
package com.cylabex.acts.data.callbacks;

public interface StatusCallback {
    void onSuccess(String message);

    void onFailure(String failure);
}
