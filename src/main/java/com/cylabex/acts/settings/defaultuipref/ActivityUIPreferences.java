/*
 * Lets the user pick which tab the home screen opens on and saves the pick straight to
 * preferences, with no confirm step.
 */
package com.cylabex.acts.settings.defaultuipref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.selbera.caclubindia.R;

/**
 * Chooses the first tab of the home screen: the act's sections (1) or its chapters (2).
 */
public class ActivityUIPreferences extends BaseFragmentActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ActivityUIPreferences.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui_preferences);
        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(R.string.str_ui_preferences);
        AppPreferences prefs = new AppPreferences(this);
        RadioGroup group = findViewById(R.id.rg_initial_tab);
        // Any stored value other than 2 shows sections as checked.
        group.check(prefs.getDefaultInitialTabFragment() == 2 ? R.id.rb_chapters : R.id.rb_sections);
        // The listener is attached after the initial check, so showing the saved choice does not
        // write it back. Each later change saves 2 for chapters and 1 for any other button.
        group.setOnCheckedChangeListener((radioGroup, checkedId) ->
                prefs.setDefaultInitialTabFragment(checkedId == R.id.rb_chapters ? 2 : 1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
