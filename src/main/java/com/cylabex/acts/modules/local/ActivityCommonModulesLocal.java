/*
 * Shows local module lists in one of two layouts, chosen by the launching intent. With a "files"
 * map extra, it builds one tab per entry, each a LocalModulesFragment on that entry's path, and
 * titles the toolbar with the keys joined by '/'. Without it, it shows one fragment for the
 * "localPath" extra, titled by "module_name". As the fragments' ItemHandler, it routes taps to
 * section or detail screens through fragmentNavigator. A banner ad is shown when
 * Utility.shouldShowBannerAd allows it.
 */
package com.cylabex.acts.modules.local;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.Utility;
import com.cylabex.acts.adapters.TabPagerAdapter;
import com.cylabex.acts.data.GoodsItem;
import com.cylabex.acts.data.Section;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragments cast their activity to ItemHandler, so this class must keep implementing it.
 */
public class ActivityCommonModulesLocal extends BaseFragmentActivity
        implements LocalModulesFragment.ItemHandler {

    private AppPreferences userSession;
    private TabPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager pager;

    private ViewGroup fragmentContainer;
    /**
     * moduleName serves as the toolbar title and is also passed to openDetails for GoodsItem taps.
     */
    private String localPath, moduleName;

    /**
     * An intent built here takes the tabbed branch of onCreate. Without the "files" extra,
     * onCreate reads the "localPath" and "module_name" extras instead.
     */
    public static Intent createIntent(Context context, HashMap<String, String> filesMap) {
        Intent intent = new Intent(context, ActivityCommonModulesLocal.class);
        intent.putExtra("files", filesMap);
        return intent;
    }

    /**
     * Only a Section is tested for. Any other item is cast to GoodsItem, so passing another type
     * throws ClassCastException.
     */
    @Override
    public <T> void handleItem(T item) {
        if (item instanceof Section)
            fragmentNavigator.openSectionDetails(this, (Section) item);
        else
            fragmentNavigator.openDetails(this, (GoodsItem) item, moduleName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_modules_local);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.appBar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        userSession = new AppPreferences(ActivityCommonModulesLocal.this);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        fragmentContainer = (ViewGroup) findViewById(R.id.fr_common);

        if (getIntent().hasExtra("files")) {
            pager.setVisibility(View.VISIBLE);
            String key;
            moduleName = "";
            // A HashMap has no set iteration order, so the tab order and the order of names in the
            // title follow the map's hashing, not the order in which entries were put in.
            HashMap<String, String> files = (HashMap<String, String>) getIntent().getSerializableExtra("files");
            for (Map.Entry<String, String> entry : files.entrySet()) {
                // The entry's value is the fragment's data path and its key is the tab label.
                // Search is always enabled for tabs.
                pagerAdapter.addFragment(LocalModulesFragment.newInstance(entry.getValue(), true), entry.getKey());
                key = entry.getKey();
                // This joins the keys with '/'. For example, iterating keys "HSN" then "SAC" gives
                // "HSN", then "HSN/SAC".
                moduleName += moduleName.equals("") ? key : "/" + key;
            }

            pager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(pager);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                }
            });
        } else {
            fragmentContainer.setVisibility(View.VISIBLE);
            localPath = getIntent().getStringExtra("localPath");
            moduleName = getIntent().getStringExtra("module_name");

            // The check only applies in the single-fragment branch. It stops a duplicate fragment
            // when the activity is recreated.
            if (getSupportFragmentManager().findFragmentById(R.id.fr_common) == null) {
                addFragment(R.id.fr_common, LocalModulesFragment.newInstance(localPath, true));
            }
        }

        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(moduleName);

        // Ad Display
        if (Utility.shouldShowBannerAd(userSession)) {
            // The ad view is made visible only in this branch, before the ad is loaded.
            AdView adView = (AdView) findViewById(R.id.adView);
            adView.setVisibility(View.VISIBLE);
            Utility.loadAd(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdFailedToLoad(int errorId) {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow behaves like the back button. super still runs, and its result is
        // returned.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
