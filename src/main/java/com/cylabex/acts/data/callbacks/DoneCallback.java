package com.cylabex.acts.data.callbacks;

/**
 * Reports a bare success or failure outcome without carrying any result data.
 */
public interface DoneCallback {
    void onSuccess();

    void onFailure();
}
