/*
 * Fetches inbox pages through the repository's fetchInbox and reports results to a
 * ConversationListView: loadConversations for the first page, which replaces the list, and
 * loadMoreConversations for later pages, which are appended.
 */
package com.cylabex.acts.inbox;

import com.cylabex.acts.network.api.ApiError;
import com.cylabex.acts.data.callbacks.InboxListCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;

import java.util.ArrayList;
import java.util.HashMap;

public class ConversationPresenter {
    private ConversationListView view;
    private SectionsRepository repository;

    public ConversationPresenter(ConversationListView view, SectionsRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void loadConversations(HashMap<String, String> bodyParams) {
        // Only the first load shows the full progress view, so paging keeps the list on screen.
        view.showLoading(true);
        repository.fetchInbox(bodyParams, new InboxListCallback() {
            @Override
            public void onError(ApiError error) {
                view.showError(error.getMessage());
                view.showLoading(false);
            }

            @Override
            public void onSuccess(ArrayList<Conversation> additionalConversation) {
                view.showConversations(additionalConversation);
                view.showLoading(false);
            }
        });
    }

    public void loadMoreConversations(HashMap<String, String> bodyParams) {
        repository.fetchInbox(bodyParams, new InboxListCallback() {
            @Override
            public void onError(ApiError error) {
                // On a failed later page, showError also drops the view's placeholder row so
                // reaching the end of the list can trigger another request.
                view.showError(error.getMessage());
                view.showLoading(false);
            }

            @Override
            public void onSuccess(ArrayList<Conversation> additionalConversation) {
                // showLoading(false) here only keeps the list visible and the progress view
                // hidden.
                view.appendConversations(additionalConversation);
                view.showLoading(false);
            }
        });
    }
}
