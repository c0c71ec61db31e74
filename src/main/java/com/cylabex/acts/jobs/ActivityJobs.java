/*
 * Hosts the jobs screen. onCreate installs the toolbar with an up arrow, shows the jobs label as
 * the title, and adds a JobsFragment into the container once. The up arrow is routed to back
 * navigation.
 */
package com.cylabex.acts.jobs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selbera.caclubindia.R;
import com.cylabex.acts.BaseFragmentActivity;

public class ActivityJobs extends BaseFragmentActivity {

    private Toolbar toolbar;

    /**
     * Writes into the toolbar's own tvTitle view rather than the action bar title, so toolbar must
     * be assigned before this is called.
     */
    private void setTitle(String title){
        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    public static Intent createIntent(Context context){
        return new Intent(context, ActivityJobs.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobs);
        toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.lbl_activity_jobs));

        // Adding is skipped when a restored fragment already fills the container after recreation.
        if (getSupportFragmentManager().findFragmentById(R.id.fr_container) == null) {
            addFragment(R.id.fr_container, JobsFragment.newInstance());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
