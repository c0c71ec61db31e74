/*
 * Opens one DownloadItem passed in the intent under "data". When the item's category equals the
 * jobs nav label, the screen holds a JobsFragment under a fixed title. Otherwise it loads the
 * item's url in a WebView titled with the item's title. onCreate reads the item back by the same
 * key that newIntent writes.
 */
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
import com.cylabex.acts.jobs.JobsFragment;
import com.selbera.caclubindia.R;

/**
 * Shows a web page of the portal (an item's url) inside the app, or the jobs board for the jobs link.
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
        DownloadItem item = getIntent().getParcelableExtra("data");
        // The jobs link's item names the jobs board rather than a page.
        boolean jobs = getString(R.string.str_nav_jobs).equals(item.getCategory());
        setContentView(jobs ? R.layout.activity_jobs : R.layout.activity_common_web);
        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(jobs ? getString(R.string.lbl_activity_jobs) : item.getTitle());
        if (jobs) {
            // After a recreation the fragment manager has already restored the JobsFragment, so
            // adding one only when the container is empty avoids stacking a second copy.
            if (getSupportFragmentManager().findFragmentById(R.id.fr_container) == null) {
                addFragment(R.id.fr_container, JobsFragment.newInstance());
            }
            // Returning here limits the WebView setup below to the page case.
            return;
        }
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // This replaces the whole default user agent string rather than adding to it.
        webView.getSettings().setUserAgentString("androidapp");
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to another app.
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
