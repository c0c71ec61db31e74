/*
 * Hosts the notification history list. It sets up the toolbar with an up arrow and a fixed title,
 * places one NotificationsFragment in its container, and shows a banner ad when the preference
 * check allows it.
 */
package com.cylabex.acts.notifications;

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

public class ActivityNotificationsLocal extends BaseFragmentActivity {

    private AppPreferences appPreferences;
    private Toolbar toolbar;

    private void setToolbarTitle(String title){
        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    public static Intent createIntent(Context context){
        return new Intent(context, ActivityNotificationsLocal.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_local);
        appPreferences = new AppPreferences(this);

        toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        
        setToolbarTitle("Notification History");
        // After a rotation or other recreation, the fragment manager restores the earlier
        // fragment, so adding only when the container is empty avoids stacking a second list.
        if(getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            addFragment(R.id.container, NotificationsFragment.newInstance());
        }

        if(Utility.shouldShowBannerAd(appPreferences)){
            AdView adView = findViewById(R.id.adView);
            adView.setVisibility(View.VISIBLE);
            Utility.loadAd(adView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, and the event still reaches the superclass.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
