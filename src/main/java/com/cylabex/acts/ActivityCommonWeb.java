package com.cylabex.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cylabex.acts.data.DownloadItem;
import com.selbera.caclubindia.R;

/**
 * Shows a web page of the portal (an item's url) inside the app.
 */
public class ActivityCommonWeb extends BaseFragmentActivity {

    public static Intent newIntent(Context context, DownloadItem item) {
        Intent intent = new Intent(context, ActivityCommonWeb.class);
        intent.putExtra("data", item);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        DownloadItem item = getIntent().getParcelableExtra("data");
        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(item.getTitle());
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString("androidapp");
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(item.getUrl());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
