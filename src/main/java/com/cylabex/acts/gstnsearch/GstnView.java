package com.cylabex.acts.gstnsearch;

import com.cylabex.acts.BaseView;
import com.cylabex.acts.modules.remote.detail.DetailContent;

/**
 * setPresenter hands over the presenter. setupWebView must run before the first loadUrl.
 */
public interface GstnView extends BaseView<GstnPresenter> {
    void setupWebView(DetailContent detailContent);

    void loadUrl(String url);
}
