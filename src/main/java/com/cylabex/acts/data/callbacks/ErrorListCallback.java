/*
 * Delivers an untyped item list or an ApiError, plus a separate onDetail channel that carries
 * Preferences.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.data.Preferences;
import com.cylabex.acts.network.api.ApiError;

import java.util.ArrayList;

public interface ErrorListCallback {
    void onError(ApiError error);

    void onSuccess(ArrayList itemList);

    void onDetail(Preferences response);
}
