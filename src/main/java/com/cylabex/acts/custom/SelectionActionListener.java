package com.cylabex.acts.custom;

/**
 * Hears the actions that CustomWebView offers on selected text.
 */
public interface SelectionActionListener {
    /**
     * Called when Copy is picked; the selection mode closes right after.
     */
    void onCopyRequested();

    /**
     * Called when Share is picked; the selection mode closes right after.
     */
    void onShareRequested();
}
