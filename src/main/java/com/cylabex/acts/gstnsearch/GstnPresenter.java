/*
 * Calls the fragment makes: start once its view exists, then onNavigationStart, onBeforeNavigate
 * and openUrl for each followed link.
 */
package com.cylabex.acts.gstnsearch;

import com.cylabex.acts.Startable;

public interface GstnPresenter extends Startable {

    void openUrl(String url);

    void onNavigationStart(String url);

    void onBeforeNavigate(String url);
}
