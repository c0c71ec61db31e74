/*
 * Connects a ChatView to a SectionsRepository: each method passes a callback that forwards the
 * repository's result to the view. fetchChats can show the loader first, then replaces the list on
 * success or reports the error on failure, and hides the loader in both cases. fetchMoreChats
 * appends results without touching the loader, and sendMessage reports a successful send through
 * onMessageSent.
 */
package com.cylabex.acts.inbox.chats;

import com.cylabex.acts.data.callbacks.ChatThreadCallback;
import com.cylabex.acts.data.callbacks.ErrorValueCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;
import com.cylabex.acts.network.api.ApiError;

import java.util.HashMap;
import java.util.LinkedList;

public class ChatPresenter {
    private SectionsRepository repository;
    private ChatView view;

    public ChatPresenter(ChatView chatView, SectionsRepository repository) {
        this.view = chatView;
        this.repository = repository;
    }

    public void fetchChats(HashMap<String, String> params, boolean showLoading){
        // Passing false here reveals the content straight away, so quiet reloads also keep the
        // loader hidden.
        view.showLoading(showLoading);

        repository.fetchChats(params, new ChatThreadCallback() {
            @Override
            public void onError(ApiError error) {
                view.showError(error.getMessage());
                view.showLoading(false);
            }

            @Override
            public void onSuccess(LinkedList<ChatMessage> items) {
                view.showMessages(items);
                view.showLoading(false);
            }
        });
    }

    public void fetchMoreChats(HashMap<String, String> params){
        // Uses the same repository call as fetchChats; the params decide which messages come back,
        // and this method only changes how the view receives them.
        repository.fetchChats(params, new ChatThreadCallback() {
            @Override
            public void onError(ApiError error) {
                view.showError(error.getMessage());
            }

            @Override
            public void onSuccess(LinkedList<ChatMessage> items) {
                view.appendMessages(items);
            }
        });
    }

    public void sendMessage(HashMap<String, String> params){
        repository.sendPm(params, new ErrorValueCallback() {
            @Override
            public void onError(ApiError error) {
                view.showError(error.getMessage());
            }

            @Override
            public void onSuccess(String success) {
                view.onMessageSent(success);
            }
        });
    }
}
