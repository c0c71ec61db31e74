/*
 * Renders an item's HTML description in a WebView. onCreateView passes the item title to the host,
 * rewrites the description with prepareHtml, wraps it in a page that links a script from the app's
 * web assets, and loads it. The WebViewClient handles every tapped link itself. The host activity
 * must implement TitleListener and be a BaseFragmentActivity.
 */
package com.cylabex.acts.details;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.Utility;
import com.cylabex.acts.data.GoodsItem;

public class DetailsFragment extends Fragment {
    private WebView webView;
    private AppPreferences adHelper;
    private GoodsItem article;
    private TitleListener listener;

    public DetailsFragment() {
    }

    /**
     * Renaming the size, face and style attributes makes them unknown to the WebView, so inline
     * font and style markup is ignored and the page's own CSS applies. Links use the same trick:
     * with network and interlinking on, "<ba" tags become "<a" anchors again; otherwise every "<a"
     * becomes "<ba", so links render as plain text.
     */
    private String prepareHtml(String html) {
        html = html.replace("size=", "sizee=");
        html = html.replace("face=", "facee=");
        html = html.replace("style=", "stylee=");
        if ((new Utility()).isNetworkAvailable() && this.adHelper.isInterlinkingEnabled()) {
            html = html.replace("<ba", "<a");
        } else {
            html = html.replace("<a", "<ba");
        }
        return html;
    }

    /**
     * The article goes into the arguments bundle so it survives the system recreating the
     * fragment.
     */
    public static DetailsFragment newInstance(GoodsItem article) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", article);
        DetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement TitleListener.
        this.listener = (TitleListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            this.article = getArguments().getParcelable("data");
        this.adHelper = new AppPreferences(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fr_details, parent, false);
        this.listener.setTitle(this.article.getTitle());
        this.webView = view.findViewById(R.id.desc);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        // JavaScript is needed for the margin script run in onPageFinished and for the linked
        // web.js.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each load and gives the body 15px top and side margins and a 50px
                // bottom margin.
                DetailsFragment.this.webView.loadUrl("javascript:document.body.style.margin=\"15px 15px 50px\"; void 0;");
            }

            // Every path returns true, so the WebView never opens a link itself. Links containing
            // "notificationdetail" go to an external viewer through the portal's iframe page,
            // other links go through the host's fragmentNavigator, and with no network a toast is
            // shown instead.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ((new Utility()).isNetworkAvailable()) {
                    if (url.contains("notificationdetail")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://www.portal.example/api/common/iframe.asp?url=" + url));
                        DetailsFragment.this.startActivity(intent);
                        return true;
                    }
                    ((BaseFragmentActivity) DetailsFragment.this.getActivity()).fragmentNavigator.openUrl(DetailsFragment.this.getActivity(), url);
                } else {
                    Toast.makeText(DetailsFragment.this.getActivity(), "Internet is required to view this link", Toast.LENGTH_LONG).show();
                    return true;
                }
                return true;
            }
        });
        String str = prepareHtml(this.article.getDescription());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<html>\n<head>\n    <style>\n    .highlight\n    {\n        background-color:yellow;\n    }\n    #content\n    {\n        color:#666666;\n    }    </style>\n    <script type=\"text/javascript\" src=\"file:///android_asset/web/web.js\"></script></head>\n<body>\n<div id=\"content\">\n");
        stringBuilder.append(str);
        stringBuilder.append("    </div>\n</body>\n</html>");
        str = stringBuilder.toString();
        // The asset base URL lets relative references in the description resolve against the
        // bundled web folder.
        this.webView.loadDataWithBaseURL("file:///android_asset/web/", str, "text/html", "utf-8", "");
        return view;
    }

    public interface TitleListener {
        void setTitle(String title);
    }
}
