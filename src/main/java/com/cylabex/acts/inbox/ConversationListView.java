/*
 * Callbacks ConversationPresenter uses to show the first page, later pages, errors and loading
 * state.
 */
package com.cylabex.acts.inbox;

import java.util.ArrayList;

public interface ConversationListView {
    void showConversations(ArrayList<Conversation> conversations);

    void showError(String message);

    void showLoading(boolean isLoading);

    void appendConversations(ArrayList<Conversation> conversations);
}
