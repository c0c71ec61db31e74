/*
 * Shows one item's detail screen. Callers build the launch intent with newIntent, and onCreate
 * reads the same "data" and "module_name" extras back. It titles the toolbar with the list name
 * and hosts a DetailsFragment for the item, which later calls setTitle through TitleListener to
 * put the item's own title there. A banner ad is shown only when Utility.shouldShowBannerAd allows
 * it.
 */
package com.cylabex.acts.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.Utility;
import com.cylabex.acts.data.GoodsItem;

public class ActivityDetails extends BaseFragmentActivity implements DetailsFragment.TitleListener {
    private Toolbar toolbar;
    private AppPreferences adHelper;

    /**
     * These extra keys must match the ones onCreate reads; the article travels as a Parcelable.
     */
    public static Intent newIntent(Context context, GoodsItem article, String listName) {
        Intent intent = new Intent(context, ActivityDetails.class);
        intent.putExtra("data", article);
        intent.putExtra("module_name", listName);
        return intent;
    }

    /**
     * Called from onCreate and again by DetailsFragment, so toolbar must already be assigned,
     * which onCreate does before either call.
     */
    @Override
    public void setTitle(String title) {
        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        adHelper = new AppPreferences(this);
        toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        GoodsItem article;
        article = getIntent().getParcelableExtra("data");
        setTitle(getIntent().getStringExtra("module_name"));
        // After a configuration change the fragment manager restores the existing fragment, so a
        // new one is added only on first creation and two copies never stack.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fr_details);
        if (fragment == null) {
            fragment = DetailsFragment.newInstance(article);
            addFragment(R.id.fr_details, fragment);
        }
        if (Utility.shouldShowBannerAd(adHelper)) {
            AdView mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.VISIBLE);
            Utility.loadAd(mAdView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like Back, and the item is still passed on to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
