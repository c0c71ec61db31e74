/*
 * Delivers an untyped object list, or a failure message as a string.
 */
package com.cylabex.acts.data.callbacks;

import java.util.List;

public interface ObjectListCallback {
    void onSuccess(List<Object> objectList);

    void onFailure(String failure);
}
