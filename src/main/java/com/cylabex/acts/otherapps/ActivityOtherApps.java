/*
 * Shows the bundled list of other apps in a scrolling list. The asset file is handed to the
 * repository's app parser, and its callback fills the list with an adapter once the entries are
 * read. If the asset cannot be opened, the error is only printed and the list stays empty. The
 * toolbar's home button goes back.
 */
package com.cylabex.acts.otherapps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.adapters.AppListAdapter;
import com.selbera.caclubindia.R;

import java.io.IOException;

/**
 * The publisher's other apps, from the bundled list; each opens the app or its store page.
 */
public class ActivityOtherApps extends BaseFragmentActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ActivityOtherApps.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(R.string.str_other_apps);
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        try {
            // The adapter is set from the callback, so the list shows nothing until the parser
            // reports the apps; the layout manager above must already be in place by then.
            RepositoryProvider.createRepository(this).parseApps(getAssets().open("other_apps.xml"),
                    apps -> list.setAdapter(new AppListAdapter(this, apps)));
        } catch (IOException e) {
            e.printStackTrace();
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
