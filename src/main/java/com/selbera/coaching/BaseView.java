package com.selbera.coaching;

/**
 * What every coaching screen shows while its presenter works: progress, and a message when there
 * is nothing to show.
 */
public interface BaseView {
    /**
     * Each call is expected to be ended by hideLoader when the presenter's work finishes.
     */
    void showLoader();

    void hideLoader();

    void showMessage(String message);
}
