/*
 * Shows the downloads screen. It sets up a toolbar with an up arrow and a fixed title, places a
 * DownloadsFragment in the container once, and turns on a banner ad when the preferences allow it.
 * Pressing up behaves like the back button.
 */
package com.cylabex.acts.downloads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.Utility;

public class ActivityDownloads extends BaseFragmentActivity {

    private AppPreferences settings;

    public static Intent createIntent(Context context) {
        return new Intent(context, ActivityDownloads.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);

        settings = new AppPreferences(this);

        Toolbar appBar = findViewById(R.id.appBar);
        setSupportActionBar(appBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView title = appBar.findViewById(R.id.tvTitle);
        title.setText(getResources().getString(R.string.nav_downloads));

        // After a configuration change the fragment manager restores the earlier fragment, so a
        // new one is added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            addFragment(R.id.container, DownloadsFragment.newInstance());
        }

        //Banner
        if (Utility.shouldShowBannerAd(settings)) {
            // The banner is made visible and loaded only when shouldShowBannerAd allows it for
            // these preferences.
            AdView mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.VISIBLE);
            Utility.loadAd(mAdView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow acts as back, and the result still comes from the superclass.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
