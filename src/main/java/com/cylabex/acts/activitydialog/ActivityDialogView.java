/*
 * The states the dialog presenter can show: loading, error and content.
 */
package com.cylabex.acts.activitydialog;

public interface ActivityDialogView {

    void showLoading(boolean isLoading);
    void showError(String message);
    void showContent(String content);
}
