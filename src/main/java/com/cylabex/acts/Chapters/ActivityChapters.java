/*
 * Shows the chapter list for one act. It reads the act id and title from the launching intent and
 * sets up the toolbar with an up button. It adds a ChaptersFragment only when none exists yet, and
 * shows a banner ad when the saved preferences allow it. Chapter taps in the fragment come back
 * through onChapterClick and open that chapter's sections under the same act id.
 */
package com.cylabex.acts.Chapters;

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
import com.cylabex.acts.data.Chapter;

public class ActivityChapters extends BaseFragmentActivity implements ChaptersFragment.OnChapterClickListener {

    private int actId;
    private Toolbar toolbar;
    private String activityTitle;
    private AppPreferences adConfig;


    /**
     * Must not be called before onCreate assigns toolbar, because it looks the title view up
     * inside the toolbar.
     */
    void setToolbarTitle(String title) {
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(title);
    }

    @Override
    public void onChapterClick(Chapter chapter) {
        // Passes on the act id resolved in onCreate, so the sections screen opens under the same
        // act as this list.
        fragmentNavigator.openSections(this, chapter, actId, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chapters);
        
        // Without the extra, actId keeps its field default of 0. The -10 default only applies when
        // the extra exists but is not an int. Either value reaches the fallback below.
        if (getIntent().hasExtra("act_id")) {
            actId = getIntent().getIntExtra("act_id", -10);
        }
        
        // Any id of zero or less is replaced by the app-wide act code. Integer.parseInt throws
        // NumberFormatException if that code is not a plain integer string.
        if (actId <= 0) {
            actId = Integer.parseInt(Utility.getActCode());
        }
        
        toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        
        adConfig = new AppPreferences(this);
        
        // Without a title extra, activityTitle stays null and null is handed to the toolbar text.
        if (getIntent().getStringExtra("activity_title") != null) {
            activityTitle = getIntent().getStringExtra("activity_title");
        }
        
        setToolbarTitle(activityTitle);

        // Initialize Fragment
        if (getSupportFragmentManager().findFragmentById(R.id.frChapters) == null) {
            ChaptersFragment fragment = ChaptersFragment.newInstance(actId);
            addFragment(R.id.frChapters, fragment);
        }

        // When ads are off, the ad view is left as the layout defines it and no request is made.
        if (Utility.shouldShowBannerAd(adConfig)) {
            AdView mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.VISIBLE);
            Utility.loadAd(mAdView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button, and the item is still passed to super, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
