/*
 * Hosts the home screen: it applies the stored night mode, builds the toolbar and drawer, and
 * hands the header and view pager to NavigationHelper. A drawer pick starts another activity,
 * opens local modules or sections through fragmentNavigator, or falls through to NavigationHelper.
 * The tab fragments call back through the listener interfaces. Post events replace the Preferences
 * field, which NavigationHelper uses both to redraw the drawer's dynamic items and to act on a
 * picked item.
 */
package com.cylabex.acts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.cylabex.acts.Chapters.ActivityChapters;
import com.cylabex.acts.Chapters.ChaptersFragment;
import com.cylabex.acts.bookmark.ActivityBookmarksNotes;
import com.cylabex.acts.data.Chapter;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.Preferences;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.docs.ActivityDocuments;
import com.cylabex.acts.gstnsearch.ActivityGSTN;
import com.cylabex.acts.igst.ActivityIGST;
import com.cylabex.acts.modules.remote.ActivityCommonModules;
import com.cylabex.acts.modules.remote.CommonModulesFragment;
import com.cylabex.acts.modules.remote.detail.ActivityDetailsModule;
import com.cylabex.acts.notes.ActivityNotesList;
import com.cylabex.acts.sections.SectionListFragment;
import com.google.android.material.navigation.NavigationView;
import com.selbera.caclubindia.R;

import java.util.LinkedHashMap;

import navigation.NavigationHelper;

/**
 * The home screen: the act's sections and the community feeds in tabs, and the navigation drawer.
 */
public class MainActivity extends BaseFragmentActivity implements NavigationView.OnNavigationItemSelectedListener,
        SectionListFragment.SectionSelectListener, ChaptersFragment.OnChapterClickListener,
        CommonModulesFragment.ItemOpenListener, CommonModulesFragment.ItemActionListener {

    /**
     * Holds the latest preferences reported by a post event; it starts as a fresh instance and is
     * replaced, not merged, by onPostBookmarked.
     */
    private Preferences preferences = new Preferences();
    private DrawerLayout drawerLayout;
    private Toolbar toolbar;

    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppPreferences appPreferences = new AppPreferences(this);
        // The mode is set before super.onCreate so this activity is created in the chosen theme
        // rather than switching after its views exist.
        AppCompatDelegate.setDefaultNightMode(appPreferences.isNightModeOn()
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        // The action bar's own title is hidden. Titles go to the toolbar's tvTitle view through
        // setTitle below, which needs the toolbar field to be assigned first.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setTitle(getString(R.string.app_name));
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationHelper.setupNavigationHeader(this, fragmentNavigator, appPreferences);
        NavigationHelper.setupViewPager(this, findViewById(R.id.pager));

        // Only a logged-in member gets the run counter bumped and the push token, gcm id and
        // bookmarks synced, once each time this activity is created. Here the token call gets
        // null, while onNewToken passes the fresh token.
        if (appPreferences.isLoggedIn()) {
            appPreferences.incrementFirstRun();
            Utility.sendFCMTokenToServer(null);
            Utility.renewGcmIdIfChanged(this);
            Utility.syncBookmarks(this);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_gstn) {
            startActivity(new Intent(this, ActivityGSTN.class));
        } else if (id == R.id.nav_hsn_sac) {
            // A LinkedHashMap keeps insertion order, so the Goods tab comes before Services; each
            // entry maps a tab label to a file name string.
            LinkedHashMap<String, String> tabs = new LinkedHashMap<>();
            tabs.put(getString(R.string.lbl_tab_goods), getString(R.string.hsn_file));
            tabs.put(getString(R.string.lbl_tab_services), getString(R.string.sac_file));
            fragmentNavigator.openLocalModules(this, tabs);
        } else if (id == R.id.nav_old_act) {
            LinkedHashMap<String, String> tabs = new LinkedHashMap<>();
            // Builds a single tab, labelled with the drawer item's own title.
            tabs.put(item.getTitle().toString(), getString(R.string.old_act_file));
            fragmentNavigator.openLocalModules(this, tabs);
        } else if (id == R.id.nav_documents) {
            startActivity(new Intent(this, ActivityDocuments.class).putExtra("title", item.getTitle().toString()));
        } else if (id == R.id.nav_chapters) {
            // The act code is kept as a string and parsed to the int that the chapters screen
            // reads as act_id.
            startActivity(new Intent(this, ActivityChapters.class)
                    .putExtra("act_id", Integer.parseInt(Utility.getActCode()))
                    .putExtra("activity_title", item.getTitle().toString()));
        } else if (id == R.id.nav_igst) {
            startActivity(new Intent(this, ActivityIGST.class));
        } else if (id == R.id.nav_notes) {
            startActivity(new Intent(this, ActivityNotesList.class));
        } else if (id == R.id.nav_bookmarked_sections) {
            startActivity(ActivityBookmarksNotes.newIntent(this));
        } else {
            // Items not handled here go to NavigationHelper with the latest preferences. Its
            // result is returned as is, and the drawer is not closed here for those items.
            return NavigationHelper.handleNavigationItemSelected(this, id, preferences, item, drawerLayout);
        }
        // Returning false after handling leaves the drawer item unmarked, because NavigationView
        // only highlights an item when the listener returns true.
        drawerLayout.closeDrawers();
        return false;
    }

    @Override
    public void setTitle(String title) {
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(title);
    }

    @Override
    public void onSectionOpened(Section section, Bundle bundle) {
        fragmentNavigator.openSectionDetailsWithVP(this, section, bundle);
    }

    @Override
    public void onChapterClick(Chapter chapter) {
        fragmentNavigator.openSections(this, chapter, Integer.parseInt(Utility.getActCode()), null);
    }

    @Override
    public void onItemClick(DownloadItem item) {
        // Forum items, matched without regard to case, open as a web page; any other category
        // opens the details screen, which is also given the category.
        if ("forum".equalsIgnoreCase(item.getCategory())) {
            startActivity(ActivityCommonWeb.newIntent(this, item));
        } else {
            startActivity(ActivityDetailsModule.newIntent(this, item, item.getCategory()));
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onPostOpened(Preferences preferences) {
        // Opening and sharing a post are treated like bookmarking: each only refreshes the stored
        // preferences and the drawer.
        onPostBookmarked(preferences);
    }

    @Override
    public void onPostShared(Preferences preferences) {
        onPostBookmarked(preferences);
    }

    @Override
    public void onPostBookmarked(Preferences preferences) {
        this.preferences = preferences;
        // Redraws the drawer's dynamic menu items from these preferences, which are also kept for
        // the next fall-through item pick.
        NavigationHelper.updateDynamicMenuItems(preferences, findViewById(R.id.nav_view));
    }
}
