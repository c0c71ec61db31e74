/*
 * Delivers a list of sections on success, or an ApiError explaining why the request failed.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.data.Section;
import com.cylabex.acts.network.api.ApiError;

import java.util.ArrayList;

public interface ErrorSectionListCallback {
    void onSuccess(ArrayList<Section> sectionList);

    void onError(ApiError error);
}
