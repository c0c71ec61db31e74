/*
 * Contract the presenter uses to push loaded or appended messages, loading state, errors and sent
 * confirmations to the screen.
 */
package com.cylabex.acts.inbox.chats;

import java.util.LinkedList;

public interface ChatView {
    void showMessages(LinkedList<ChatMessage> messages);
    void appendMessages(LinkedList<ChatMessage> messages);
    void showLoading(boolean isLoading);
    void showError(String message);

    void onMessageSent(String message);
}
