/*
 * Shows a web page inside a WebView and sends every link the user follows back through a
 * GstnPresenter, which asks this fragment to load it. The presenter must be set through
 * setPresenter before onCreateView, since that method calls start, which calls setupWebView and
 * then loadUrl. Two shared flags, pageFinished and redirected, decide when the progress bar hides,
 * and each finished page gets a script that hides parts of the site's layout.
 */
package com.cylabex.acts.gstnsearch;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.Utility;
import com.cylabex.acts.modules.remote.detail.DetailContent;

public class FrGSTN extends Fragment implements GstnView {

    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.progress)
    ProgressBar mProgress;

    private GstnPresenter presenter;
    /**
     * True once a page finished without being cut short; a navigation that starts while it is
     * false counts as a redirect.
     */
    private boolean pageFinished = true;
    /**
     * Set when a navigation interrupts a page still loading, so that page's onPageFinished keeps
     * the progress bar up.
     */
    private boolean redirected = false;
    private AppPreferences userSession;

    public static FrGSTN newInstance() {
        Bundle args = new Bundle();
        FrGSTN fragment = new FrGSTN();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = new AppPreferences(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_gstn, container, false);
        ButterKnife.bind(this, view);
        // The presenter must already be set by setPresenter before this runs; the activity
        // attaches it right after adding the fragment.
        presenter.start();
        // The banner ad view is only made visible and loaded when Utility.shouldShowBannerAd
        // allows it for the stored preferences.
        if (Utility.shouldShowBannerAd(userSession)) {
            AdView adView = view.findViewById(R.id.adView);
            adView.setVisibility(View.VISIBLE);
            Utility.loadAd(adView);
        }
        return view;
    }

    public void showProgress(boolean show) {
        if (show) mProgress.setVisibility(View.VISIBLE);
        else mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setupWebView(DetailContent detailContent) {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request is handled as its address is, by the callback below.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            // Returning true stops the WebView loading the address itself; the load goes through
            // presenter.openUrl, which calls back into loadUrl here. Example: page A is still
            // loading when B is requested, so redirected becomes true.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                presenter.onNavigationStart(url);
                presenter.onBeforeNavigate(url);

                if (!pageFinished) {
                    redirected = true;
                }

                pageFinished = false;

                presenter.openUrl(url);

                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageFinished = false;
                showProgress(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Trace of a redirect: A's onPageFinished sees redirected true, leaves
                // pageFinished false and the bar showing, and clears redirected; B's
                // onPageFinished then sets pageFinished and hides the bar.
                if (!redirected) pageFinished = true;

                if (pageFinished) {
                    showProgress(false);
                } else {
                    redirected = false;
                }

                // Runs on every finished page, including cut-short ones. Each statement throws if
                // its element is absent, and the statements after it then do not run, so those
                // parts stay visible.
                view.loadUrl("javascript:(function() { " +
                        "document.getElementsByTagName('footer')[0].style.display='none';" +
                        "document.getElementsByTagName('ng-include')[0].style.display='none'; " +
                        "document.querySelector('div[data-ng-controller]').style.display = 'none';" +
                        "document.querySelector('div[data-name=\"Home\"]').style.display = 'none';" +
                        "document.querySelector('ng-include').style.display = 'none';" +
                        "})()");
            }
        });

        mWebView.getSettings().setUserAgentString("androidapp");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowContentAccess(true);
        // Set last, this string is the user agent in effect; the one set above is replaced.
        mWebView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android;) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.83 Mobile Safari/537.36");
    }

    @Override
    public void setPresenter(GstnPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadUrl(String url) {
        Log.d("FrGSTN", "loadUrl: ");
        // Every page load passes through here, whether the first one from start or a followed link
        // from openUrl.
        mWebView.loadUrl(url);
    }
}
