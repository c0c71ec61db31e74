/*
 * Reports success or failure, each as a plain string.
 */
package com.cylabex.acts.data.callbacks;

public interface TextCallback {
    void onSuccess(String success);

    void onFailure(String failure);
}
