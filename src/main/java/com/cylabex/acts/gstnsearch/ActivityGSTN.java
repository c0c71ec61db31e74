/*
 * Hosts the GSTIN search screen: sets up the toolbar with an up button, places one FrGSTN in the
 * container, and builds a DetailContent around a DownloadItem holding the search page's title and
 * address. Wiring a GstnPresenterImpl to the fragment and that content lets the fragment, once its
 * view is created, set up its web view and open that address.
 */
package com.cylabex.acts.gstnsearch;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.modules.remote.detail.DetailContent;

public class ActivityGSTN extends BaseFragmentActivity {

    private AppPreferences userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gstn);

        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText("GSTIN Search");

        userSession = new AppPreferences(this);

        // After a configuration change the fragment manager restores the earlier fragment, so a
        // new one is only added when the container is empty; the presenter is attached in either
        // case.
        FrGSTN fragment = (FrGSTN) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = FrGSTN.newInstance();
            addFragment(R.id.container, fragment);
        }

        DownloadItem downloadItem = new DownloadItem();
        downloadItem.setTitle("GSTIN Search");
        downloadItem.setUrl("https://services.gst.gov.in/services/searchtp");

        DetailContent detailContent = new DetailContent(downloadItem, userSession, this);
        // The presenter is not stored here. It registers itself with the fragment through
        // setPresenter, and the fragment keeps the reference. It must be attached before the
        // fragment's view is created, because onCreateView calls presenter.start().
        new GstnPresenterImpl(fragment, detailContent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back; super is still called and its result returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
