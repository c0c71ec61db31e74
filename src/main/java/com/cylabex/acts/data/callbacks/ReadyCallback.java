/*
 * Brackets an operation with a start signal and a finish signal, carrying no result.
 */
package com.cylabex.acts.data.callbacks;

public interface ReadyCallback {
    abstract void onStart();

    abstract void onFinish();
}
