package com.cylabex.acts.docs;

import com.cylabex.acts.BaseView;
import com.cylabex.acts.data.DocumentItem;

import java.util.ArrayList;

/**
 * Contract for the docs view. This will be implemented by [DocsFragment].
 */
public interface DocsView extends BaseView<DocsPresenter> {

    /**
     * Shows the a loading view to the UI.
     */
    void showLoading();

    /**
     * Shows the content view to the UI.
     */
    void showContent();

    /**
     * Shows error loading view to the UI.
     *
     * @param message the error message which describes the current error.
     */
    void showError(String message);

    /**
     * Shows a list of Items to the UI.
     *
     * @param items List of items to be displayed.
     */
    void showItems(ArrayList<DocumentItem> items);

}
