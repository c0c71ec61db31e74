package com.cylabex.acts;

/**
 * Callback that receives one value of type T.
 */
public interface ValueCallback2<T> {

    void accept(T data);

}
