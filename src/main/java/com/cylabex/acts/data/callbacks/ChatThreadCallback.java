/*
 * Delivers a linked list of chat messages, or an ApiError when the thread cannot be fetched.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.inbox.chats.ChatMessage;
import com.cylabex.acts.network.api.ApiError;

import java.util.LinkedList;

public interface ChatThreadCallback {
    void onSuccess(LinkedList<ChatMessage> chatList);

    void onError(ApiError error);
}
