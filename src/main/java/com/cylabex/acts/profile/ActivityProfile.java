/*
 * Hosts the profile screen for one member. It reads the member id from the launching intent and
 * sets up a toolbar with an up button. It then adds a ProfileFragment for that id, which calls
 * showTitle to replace the loading text with the member's name.
 */
package com.cylabex.acts.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selbera.caclubindia.R;
import com.cylabex.acts.BaseFragmentActivity;

public class ActivityProfile extends BaseFragmentActivity implements ProfileFragment.TitleListener {

    private Toolbar toolbar;

    public ActivityProfile() {
    }

    /**
     * The "member_id" extra written here is the key that onCreate reads back.
     */
    public static Intent createIntent(long memberId, Context context) {
        Intent intent = new Intent(context, ActivityProfile.class);
        intent.putExtra("member_id", memberId);
        return intent;
    }


    @Override
    public void showTitle(String title) {
        ((TextView)toolbar.findViewById(R.id.tvTitle)).setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        showTitle("Loading profile ..");
        // When the extra is missing, the id defaults to 0.
        long memberId = getIntent().getLongExtra("member_id", 0);
        // After recreation the fragment manager restores the existing fragment, so a second one is
        // added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            addFragment(R.id.container, ProfileFragment.newInstance(memberId));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
