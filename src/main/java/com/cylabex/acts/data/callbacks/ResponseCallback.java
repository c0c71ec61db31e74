/*
 * Reports success or failure, each carrying only a plain string.
 */
package com.cylabex.acts.data.callbacks;

public interface ResponseCallback {
    void onSuccess(String success);

    void onFailure(String failure);
}
