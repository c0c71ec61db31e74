/*
 * Delivers a list of conversations on success, or an ApiError when fetching them fails.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.inbox.Conversation;
import com.cylabex.acts.network.api.ApiError;

import java.util.ArrayList;

public interface InboxListCallback {
    void onSuccess(ArrayList<Conversation> conversationList);

    void onError(ApiError error);
}
