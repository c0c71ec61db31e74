/*
 * Delivers a list of download items on success, or an ApiError when the request does not succeed.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.network.api.ApiError;

import java.util.ArrayList;

public interface ErrorItemListCallback {
    void onSuccess(ArrayList<DownloadItem> downloadItemList);

    void onError(ApiError error);
}
