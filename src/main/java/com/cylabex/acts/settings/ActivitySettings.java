/*
 * Shows the settings fragment under a toolbar titled for settings, with the home button going
 * back.
 */
package com.cylabex.acts.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cylabex.acts.BaseFragmentActivity;
import com.selbera.caclubindia.R;

/**
 * Hosts the settings list.
 */
public class ActivitySettings extends BaseFragmentActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ActivitySettings.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(R.string.str_settings);
        // The fragment is added only when the container is empty, so after recreation the restored
        // instance is reused rather than a second one being stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            addFragment(R.id.container, SettingsFragment.newInstance());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The superclass is still called after going back, so other menu items keep their default
        // handling.
        return super.onOptionsItemSelected(item);
    }
}
