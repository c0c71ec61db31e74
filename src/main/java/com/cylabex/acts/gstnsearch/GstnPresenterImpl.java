/*
 * Ties one GstnView to one DetailContent: the constructor registers this presenter with the view,
 * start prepares the web view before loading the content's address, and each followed address goes
 * straight back to loadUrl.
 */
package com.cylabex.acts.gstnsearch;

import com.cylabex.acts.modules.remote.detail.DetailContent;

public class GstnPresenterImpl implements GstnPresenter {

    private GstnView view;
    private DetailContent detail;

    public GstnPresenterImpl(GstnView view, DetailContent detail) {
        this.view = view;
        this.detail = detail;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.setupWebView(detail);
        view.loadUrl(detail.getUrl());
    }

    @Override
    public void openUrl(String url) {
        view.loadUrl(url);
    }

    @Override
    public void onNavigationStart(String url) {
    }

    @Override
    public void onBeforeNavigate(String url) {
    }
}
