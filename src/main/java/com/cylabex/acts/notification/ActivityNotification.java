/*
 * Shows notices either as tabs or as one feed. On creation it opens a tab definition file from the
 * app's assets and hands it to a tab loader; when the loader reports the parsed tabs, onTabsLoaded
 * fills a pager with one list fragment per tab and links it to the tab strip. If the asset cannot
 * be opened, it hides the tab frame and shows a single notifications list in a separate frame.
 * Item taps come back through onItemClick, which opens notice links in an outside viewer and sends
 * anything else to the details navigator.
 */
package com.cylabex.acts.notification;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.Utility;
import com.cylabex.acts.adapters.TabPagerAdapter;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.NotificationTab;
import com.cylabex.acts.data.Preferences;
import com.cylabex.acts.modules.remote.CommonModulesFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ActivityNotification extends BaseFragmentActivity implements CommonModulesFragment.ItemOpenListener,
    CommonModulesFragment.ItemActionListener, TabsCallback {

    private AppPreferences appPreferences;
    private View tabsFrame, notificationFrame;

    /**
     * Intent extra key for the tab options map attached by createIntentWithTabs.
     */
    private static String tabsKey = "tabs";
    private Toolbar toolbar;

    private ViewPager viewPager;
    private TabPagerAdapter tabsAdapter;
    private TabLayout tabLayout;
    private TabStreamLoader tabsLoader;

    private void setToolbarTitle(String title){
        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP makes Android reuse this screen instead of stacking a second copy
     * when it is already on top.
     */
    public static Intent createIntent(Context context){
        Intent intent = new Intent(context, ActivityNotification.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent createIntentWithTabs(Context context, HashMap<String, String> options, String title){
        Intent intent = new Intent(context, ActivityNotification.class);
        intent.putExtra(tabsKey, options);
        intent.putExtra("activity_title", title);
        return intent;
    }

    @Override
    public void onTabsLoaded(ArrayList<NotificationTab> tabs) {
        Log.d("ActivityNotification", "loadTabs: " + tabs);
        viewPager.setVisibility(View.VISIBLE);
        tabsAdapter = new TabPagerAdapter(getSupportFragmentManager());

        for(NotificationTab tab : tabs){
            DownloadItem item = new DownloadItem();
            item.setNoticeType(tab.getTabId());
            item.setSubjects(tab.getFilters());
            tabsAdapter.addFragment(CommonModulesFragment.newInstance("notice_circulars",
                    item, false, "https://www.caclubindia.com/api/common/master_feed.asp"), tab.getTabName());
        }
        setToolbarTitle(getResources().getString(R.string.str_notice_circular));
        // The adapter is attached only after every fragment is added, and the tab strip is linked
        // last so it builds its tabs from the final page titles.
        viewPager.setAdapter(tabsAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onItemClick(DownloadItem item) {
        // A null item is only reported, and nothing is opened.
        if(item == null){
            FirebaseCrashlytics.getInstance().recordException(new NullPointerException());
            return;
        }
        // The category is lowercased before the comparison, so "Notice_Circulars" also counts as a
        // notice and opens its link.
        if(item.getCategory().toLowerCase().equals("notice_circulars".toLowerCase())){
            try {
                Intent webIntent = new Intent();
                webIntent.setAction(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse(item.getLink()));
                startActivity(webIntent);
            }
            catch(ActivityNotFoundException exception){
                Toast.makeText(this, "No application found to handle this link", Toast.LENGTH_LONG).show();
            }
        }
        else {
            fragmentNavigator.openDetailsModule(this, item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        appPreferences = new AppPreferences(this);

        toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        
        tabsFrame = findViewById(R.id.fl_tabs);
        viewPager = findViewById(R.id.pager);
        notificationFrame = findViewById(R.id.fr_notification);
        tabLayout = findViewById(R.id.tabs);

        tabsLoader = new NoticeTabsLoader(RepositoryProvider.createRepository(this), this);
        try {
            // The asset name comes from a string resource; only a failure to open the stream
            // reaches the catch below, since loadTabs itself declares no IOException.
            tabsLoader.loadTabs(getAssets().open(getResources().getString(R.string.tab_file)));
        } catch (IOException e) {
            e.printStackTrace();
            tabsFrame.setVisibility(View.GONE);
            notificationFrame.setVisibility(View.VISIBLE);
            setToolbarTitle("Notifications");
            addFragment(R.id.fr_notification, CommonModulesFragment.newInstance("Notifications".toLowerCase(),
                    "https://www.caclubindia.com/api/common/master_feed.asp"));
        }

        // The banner is made visible and loaded only when the preference check allows it.
        if(Utility.shouldShowBannerAd(appPreferences)){
            AdView adView = findViewById(R.id.adView);
            adView.setVisibility(View.VISIBLE);
            Utility.loadAd(adView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button, and the event is still passed to the
        // superclass.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onPostOpened(Preferences preferences) {

    }

    @Override
    public void onPostBookmarked(Preferences preferences) {

    }

    @Override
    public void onPostShared(Preferences preferences) {

    }
}
