/*
 * Carries two signals without arguments, onSuccess and onFinish, and defines no error path.
 */
package com.cylabex.acts.data.callbacks;

public interface SyncCallback {
    abstract void onSuccess();

    abstract void onFinish();
}
