/*
 * Delivers a list of document items on success, or an ApiError when the fetch fails instead.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.data.DocumentItem;
import com.cylabex.acts.network.api.ApiError;

import java.util.ArrayList;

public interface ErrorDocumentListCallback {
    void onSuccess(ArrayList<DocumentItem> documentItem);

    void onError(ApiError error);
}
