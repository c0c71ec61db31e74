/*
 * Signals that an operation succeeded or failed, with no payload either way.
 */
package com.cylabex.acts.data.callbacks;

public interface Completion {
    void onSuccess();

    void onFailure();
}
