/*
 * Shows the edit-profile screen, with a toolbar that has an up arrow and a title from resources.
 * An EditProfileFragment is added to the container once, and up behaves like back.
 */
package com.cylabex.acts.editprofile;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selbera.caclubindia.R;
import com.cylabex.acts.BaseFragmentActivity;

public class ActivityEditProfile extends BaseFragmentActivity {


    private Toolbar toolbar;

    /**
     * Needs toolbar to have been set in onCreate first.
     */
    private void setToolbarTitle(String title) {
        TextView titleView = toolbar.findViewById(R.id.tvTitle);
        titleView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setToolbarTitle(getResources().getString(R.string.lbl_activity_edit_profile));


        // A restored fragment is reused after recreation, so a new one is added only when none is
        // present.
        if (getSupportFragmentManager().findFragmentById(R.id.fr_container) == null) {
            addFragment(R.id.fr_container, EditProfileFragment.newInstance());
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


}
