package com.cylabex.acts;

/**
 * A view that is handed its presenter of type T.
 */
public interface BaseView<T> {

    /**
     * Hands the view the presenter of type T that it works with.
     */
    void setPresenter(T presenter);

}
