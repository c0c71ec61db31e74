/*
 * Sets up and drives the app's navigation drawer and its main tab pager; every method is static
 * and keeps no state of its own. setupNavigationHeader registers the activity as the drawer's item
 * listener and fills the header from AppPreferences, loading the avatar through loadProfileImage.
 * handleNavigationItemSelected maps a menu id to one action: it logs a Firebase event, then starts
 * an activity, shares a link, opens the store listing, or asks the activity's fragmentNavigator to
 * open an in-app module. updateDynamicMenuItems shows or relabels drawer items from a Preferences
 * object, and setupViewPager builds the tabs from Utility feature flags.
 */
package navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selbera.caclubindia.R;
import com.selbera.coaching.streams.ActivityStreams;
import com.cylabex.acts.AppController;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.CircleBitmapDrawable;
import com.cylabex.acts.Chapters.ChaptersFragment;
import com.cylabex.acts.adapters.TabPagerAdapter;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.Preferences;
import com.cylabex.acts.downloads.ActivityDownloads;
import com.cylabex.acts.inbox.ActivityInbox;
import com.cylabex.acts.leaderboard.ActivityLeaderBoard;
import com.cylabex.acts.modules.remote.CommonModulesFragment;
import com.cylabex.acts.profile.ActivityProfile;
import com.cylabex.acts.sections.SectionListFragment;
import com.cylabex.acts.textdrawable.TextDrawable;
import com.cylabex.acts.textdrawable.color.ColorPalette;
import com.cylabex.acts.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A utility class that handles most of the logistics involved with setting up and
 * handling a navigation drawer in this application.
 */

public class NavigationHelper  {
    /**
     * Draws the header avatar in two stages. The letter placeholder is set at once. The remote
     * image is then requested through the shared Volley ImageLoader by appending the stored avatar
     * value to a fixed base path. With a null avatar value no request is made, and the
     * placeholder, or whatever the view already held, stays.
     */
    private static void loadProfileImage(ImageView imageView, AppPreferences appPreferences) {
        // A letter avatar is set first as a placeholder and is only replaced if the remote image
        // loads. An empty or blank name has no letter and gets none. The colour comes from the
        // trimmed name, so the same name always gets the same colour.
        if (appPreferences.getName() != null && !appPreferences.getName().trim().isEmpty()) {
            // Example: a stored name of " test user " trims to "test user", so the drawable shows
            // "T" in the palette colour picked for "test user".
            imageView.setImageDrawable(TextDrawable.builder()
                    .build(String.valueOf(appPreferences.getName().trim().charAt(0)).toUpperCase(),
                            ColorPalette.DEFAULT.getColor(appPreferences.getName().trim())));
        }

        if (appPreferences.getAvatarUrl() != null) {
            AppController.getInstance().getImageLoader().get("https://www.portal.example/img/avatars/" + appPreferences.getAvatarUrl(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley's ImageLoader may call onResponse first with a null bitmap while the
                    // request is in flight, and again once it has loaded. Only a real bitmap
                    // replaces the placeholder, cropped to a circle.
                    if (response.getBitmap() != null) {
                        CircleBitmapDrawable circleBitmapDrawable = new CircleBitmapDrawable(response.getBitmap());
                        imageView.setImageDrawable(circleBitmapDrawable);
                        imageView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A failed load is only logged, so the letter placeholder stays in place.
                    Log.d("VolleyImageLoad", "Image Load Error: " + volleyError.getMessage());
                }
            });
        }
    }

    /**
     * Carries out the action for one drawer item, then closes the drawer unless the item is the
     * "more" toggle. The context must be a BaseFragmentActivity, because its fragmentNavigator
     * opens every in-app module. Ids that match no branch do nothing except close the drawer. The
     * method always returns false.
     */
    public static boolean handleNavigationItemSelected(Context context, int id, Preferences preferences, MenuItem menuItem, DrawerLayout drawerLayout) {
        // This is a different class that shares this one's simple name. The cast throws
        // ClassCastException if the context is any other kind of activity.
        final com.cylabex.acts.navigation.NavigationHelper fragmentNavigationManager = ((BaseFragmentActivity)context).fragmentNavigator;
        // Read only by the coaching branch, which takes the member id and qualification from it.
        AppPreferences appPreferences = new AppPreferences(context);

        // Each branch first logs a "Navigation" or "navigation" event whose "value" is "MENU-"
        // plus a label, and then performs its action. Only the first matching id runs.
        if (id == R.id.nav_share) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.str_share_app_sub));

            // The referrer holds both utm pairs, so it is URL-encoded before being appended. For
            // example, "utm_source=a&utm_campaign=b" becomes "utm_source%3Da%26utm_campaign%3Db".
            // Its '=' and '&' then stay inside the single referrer parameter instead of splitting
            // the store URL.
            String ref_code="utm_source=" + Utility.getUtmSourceShare() + "&utm_campaign=" + Utility.getUtmCampaignShare()+"";
            try {
                intent.putExtra(android.content.Intent.EXTRA_TEXT, context.getResources().getString(R.string.str_share_app_sub) + "\n http://play.google.com/store/apps/details?id=" +
                        context.getPackageName()+"&referrer="+ URLEncoder.encode(ref_code,"UTF-8"));
            }
            catch (UnsupportedEncodingException e){
                // If encoding throws, EXTRA_TEXT is never set, yet the chooser still opens with
                // only the subject.
                e.printStackTrace();
            }
            intent.setType("text/plain");
            // The chooser lets the user pick any app that accepts a plain-text ACTION_SEND.
            context.startActivity(Intent.createChooser(intent, "Share via"));

            Bundle b = new Bundle();
            b.putString("value", "MENU-Share");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("Navigation", b);
        }
        else if (id == R.id.nav_rate_us) {
            // Sends the user to this app's own store page, with a web fallback handled inside
            // openPlayStoreListing.
            openPlayStoreListing(context, context.getPackageName());
            Bundle b = new Bundle();
            b.putString("value", "MENU-Rate");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("Navigation", b);
        }
        else if (id == R.id.nav_news) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-News");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("Navigation", b);
            // News, forum, articles, files, experts and notices all use the same feed endpoint and
            // the same category name and id arrays. Only the first string argument selects which
            // module the navigator opens.
            fragmentNavigationManager.openCommonModuleWithFilters(context, "news", "https://www.portal.example/api/common/master_feed.asp", context.getResources().getStringArray(R.array.category_array), context.getResources().getStringArray(R.array.category_id_array));
        }
        else if (id == R.id.nav_forum) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-Forum");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("Navigation", b);
            fragmentNavigationManager.openCommonModuleWithFilters(context, "forum", "https://www.portal.example/api/common/master_feed.asp", context.getResources().getStringArray(R.array.category_array), context.getResources().getStringArray(R.array.category_id_array));
        }
        else if (id == R.id.nav_article) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-Article");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("Navigation", b);
            fragmentNavigationManager.openCommonModuleWithFilters(context, "articles", "https://www.portal.example/api/common/master_feed.asp", context.getResources().getStringArray(R.array.category_array), context.getResources().getStringArray(R.array.category_id_array));
        }
        else if (id == R.id.nav_settings) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-Settings");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("Navigation", b);
            fragmentNavigationManager.openSettings(context);
        }
        else if (id == R.id.nav_files) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-Files");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("navigation", b);
            fragmentNavigationManager.openCommonModuleWithFilters(context, "share_files", "https://www.portal.example/api/common/master_feed.asp", context.getResources().getStringArray(R.array.category_array), context.getResources().getStringArray(R.array.category_id_array));
        } else if (id == R.id.nav_experts) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-Experts");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("navigation", b);
            fragmentNavigationManager.openCommonModuleWithFilters(context, "experts", "https://www.portal.example/api/common/master_feed.asp", context.getResources().getStringArray(R.array.category_array), context.getResources().getStringArray(R.array.category_id_array));
        } else if (id == R.id.nav_dynamic) {
            Bundle b = new Bundle();
            // A null title logs the value as just "MENU-" rather than "MENU-null".
            b.putString("value", "MENU-" + (preferences.getTitle() != null ? preferences.getTitle() : ""));
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("navigation", b);
            DownloadItem downloadItem = new DownloadItem();
            // For this item the Preferences body is used as the page URL and its title as the
            // heading. Download and search are switched off on the item.
            downloadItem.setUrl(preferences.getBody());
            downloadItem.setTitle(preferences.getTitle());
            downloadItem.setDownloadable(false);
            downloadItem.setSearchable(false);
            fragmentNavigationManager.openDetailsModule(context, downloadItem);
        } else if (id == R.id.nav_other_apps) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-OtherApps");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("navigation", b);
            fragmentNavigationManager.openOtherApps(context);
        } else if (id == R.id.nav_notification) {
            Bundle b = new Bundle();
            // Mirrors the dynamic item, but reads label and code instead of title and body. The
            // label is the event suffix and title, and the code is the page URL.
            b.putString("value", "MENU-" + (preferences.getLabel() != null ? preferences.getLabel() : ""));
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("navigation", b);
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.setUrl(preferences.getCode());
            downloadItem.setTitle(preferences.getLabel());
            downloadItem.setDownloadable(false);
            downloadItem.setSearchable(false);
            fragmentNavigationManager.openDetailsModule(context, downloadItem);
        } else if (id == R.id.nav_notification_circular) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-Notice and circulars");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("Navigation", b);
            fragmentNavigationManager.openCommonModuleWithFilters(context, "notice_circulars", "https://www.portal.example/api/common/master_feed.asp", context.getResources().getStringArray(R.array.category_array), context.getResources().getStringArray(R.array.category_id_array));
        } else if (id == R.id.nav_jobs) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-Jobs");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("navigation", b);
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.setUrl("https://www.portal.example/ccc/");
            downloadItem.setTitle("Jobs");
            downloadItem.setDownloadable(false);
            downloadItem.setSearchable(false);
            fragmentNavigationManager.openJobs(context);
        } else if (id == R.id.nav_trainee_corner) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-Trainee Corner");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("Navigation", b);
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.setUrl("https://www.portal.example/article_trainee_corner/");
            downloadItem.setTitle("Trainee Corner");
            downloadItem.setDownloadable(false);
            downloadItem.setSearchable(false);
            fragmentNavigationManager.openDetailsModule(context, downloadItem);
        } else if (id == R.id.nav_coaching) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-Coaching");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("navigation", b);
            // Coaching opens a separate activity, keyed by the stored member id string and
            // qualification id.
            context.startActivity(ActivityStreams.createIntent(context, appPreferences.getMemberIdStr(), appPreferences.getQualificationId()));
        } else if (id == R.id.nav_bookmarks) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-Bookmark");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("Navigation", b);
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.setUrl("https://www.portal.example/api/v2/bookmark_get_data.asp");
            downloadItem.setTitle("Bookmark");
            downloadItem.setDownloadable(false);
            downloadItem.setSearchable(false);
            // The bookmark list is per member. The stored user id is appended as the member_id
            // query parameter, so the module fetches only that user's bookmarks.
            fragmentNavigationManager.openCommonModule(context, "Bookmark".toLowerCase(), "https://www.portal.example/api/v2/bookmark_get_data.asp?member_id="+Utility.getStoredUserId(context));
        } else if (id == R.id.nav_events) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-Event");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("Navigation", b);
            fragmentNavigationManager.openCommonModule(context, "Events".toLowerCase(), "https://www.portal.example/api/common/master_feed.asp");
        } else if (id == R.id.more) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-More");

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("Navigation", b);

            // Requires the context to be an Activity whose layout contains nav_view, because the
            // toggle edits that view's live menu.
            NavigationView navigationView = ((Activity) context).findViewById(R.id.nav_view);
            final Menu menu = navigationView.getMenu();

            // All five secondary items must exist in this menu. findItem returns null for a
            // missing id, and the visibility calls below would then throw.
            MenuItem nav_bookmarks = menu.findItem(R.id.nav_bookmarks);
            MenuItem nav_pm = menu.findItem(R.id.nav_pm);
            MenuItem nav_alert = menu.findItem(R.id.nav_alert);
            MenuItem nav_control_center = menu.findItem(R.id.nav_control_center);
            MenuItem nav_other_apps = menu.findItem(R.id.nav_other_apps);

            // Toggle the secondary menu items between collapsed and expanded
            if (nav_bookmarks.isVisible()) {
                // The visibility of the bookmarks item stands for the whole group. All five items
                // are always flipped together, so one item's state is enough to tell collapsed
                // from expanded.
                nav_bookmarks.setVisible(false);
                nav_pm.setVisible(false);
                nav_alert.setVisible(false);
                nav_control_center.setVisible(false);
                nav_other_apps.setVisible(false);
                menuItem.setChecked(false);
                // Swapping the action view layout changes the indicator drawn beside "more" to
                // match the collapsed state; the checked flag is cleared with it.
                menuItem.setActionView(R.layout.each_menu_item_collapsed);
            } else {
                nav_bookmarks.setVisible(true);
                nav_pm.setVisible(true);
                nav_alert.setVisible(true);
                nav_control_center.setVisible(true);
                nav_other_apps.setVisible(true);
                menuItem.setChecked(true);
                // Expanding checks the "more" item and shows the expanded indicator layout, so the
                // next tap takes the collapse path.
                menuItem.setActionView(R.layout.each_menu_item_expanded);
            }
        } else if (id == R.id.nav_pm) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-PM");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("Navigation", b);
            // Private messages open in their own activity instead of going through
            // fragmentNavigator.
            context.startActivity(ActivityInbox.newIntent(context));
        } else if (id == R.id.nav_alert) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-Alert");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("Navigation", b);
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.setTitle(context.getResources().getString(R.string.str_alerts));
            downloadItem.setUrl("https://www.portal.example/stream/alert_notifications.asp");
            // Alerts and the control center open as detail pages. Their titles come from string
            // resources and their URLs are fixed.
            fragmentNavigationManager.openDetailsModule(context, downloadItem);
        } else if (id == R.id.nav_control_center) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-Control Center");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("Navigation", b);
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.setTitle(context.getResources().getString(R.string.str_control_center));
            downloadItem.setUrl("https://www.portal.example/user_controlcenter.asp");
            fragmentNavigationManager.openDetailsModule(context, downloadItem);
        } else if (id == R.id.nav_downloads) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-Download History");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("navigation", b);
            // Download history and the leaderboard are separate activities, started directly from
            // this context.
            context.startActivity(ActivityDownloads.createIntent(context));
        }
        else if (id == R.id.nav_leaderboard) {
            Bundle b = new Bundle();
            b.putString("value", "MENU-Leaderboard");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent("navigation", b);
            context.startActivity(ActivityLeaderBoard.newIntent(context, "Leaderboard", "https://www.portal.example/api/common/get_leaderboard.asp"));
        }

        // The drawer stays open after "more" so the user can see the items it just showed or hid.
        // The check uses the MenuItem's own id rather than the id argument.
        if (menuItem.getItemId() != R.id.more) {
            drawerLayout.closeDrawers();
        }

        // For NavigationView's listener, false means the tapped item is not shown as the selected
        // item. Only the "more" toggle changes its checked state, and it does so explicitly.
        return false;
    }

    /**
     * Applies server-driven Preferences to the drawer. Two items get a title and become visible
     * only when their level or index equals Preferences.mode. This method never hides them, so it
     * can only reveal them. The leaderboard is shown or hidden on every call.
     */
    public static void updateDynamicMenuItems(Preferences preferences, NavigationView navigationView) {
        if (preferences.getLevel() == Preferences.mode) {
            MenuItem item = navigationView.getMenu().findItem(R.id.nav_dynamic);
            // When this branch runs, the visibility argument below is always true, so the item is
            // shown with the Preferences title.
            item.setTitle(preferences.getTitle());
            item.setVisible(preferences.getLevel() == Preferences.mode);
        }

        if (preferences.getIndex() == Preferences.mode) {
            MenuItem item = navigationView.getMenu().findItem(R.id.nav_notification);
            item.setTitle(preferences.getLabel());
            item.setVisible(preferences.getIndex() == Preferences.mode);
        }

        //Hide Leaderboard
        if (preferences.isHidden()) {
            // The leaderboard item is visible exactly when isHidden() returns true, and is hidden
            // otherwise.
            navigationView.getMenu().findItem(R.id.nav_leaderboard).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.nav_leaderboard).setVisible(false);
        }
    }

    /**
     * Wires the drawer header for an activity. The activity must contain nav_view with at least
     * one header view, and it must implement OnNavigationItemSelectedListener.
     */
    public static void setupNavigationHeader(Activity activity, com.cylabex.acts.navigation.NavigationHelper fnManager, AppPreferences appPreferences) {
        final NavigationView navigationView = (NavigationView) activity.findViewById(R.id.nav_view);

        // The cast throws ClassCastException if the activity does not implement the listener
        // interface.
        navigationView.setNavigationItemSelectedListener((NavigationView.OnNavigationItemSelectedListener)activity);

        // Only the first header view is used, and the profile views are looked up inside it.
        final ViewGroup navigationHeader = (ViewGroup) navigationView.getHeaderView(0);
        final ImageView imageView = (ImageView) navigationHeader.findViewById(R.id.img_profile);
        TextView tv_name = (TextView)navigationHeader.findViewById(R.id.tv_name);
        TextView tv_email = (TextView)navigationHeader.findViewById(R.id.tv_email);

        // The name and email views are optional in the header layout, so each one is filled only
        // if it is found.
        if (tv_name != null) {
            tv_name.setText(appPreferences.getName());
        }
        if (tv_email != null) {
            tv_email.setText(appPreferences.getEmail());
        }

        if (imageView != null) {
            loadProfileImage(imageView, appPreferences);
        }

        // Tapping anywhere on the header opens the profile screen of the stored member.
        navigationHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A member id that is null or not numeric opens no profile. It is read at click
                // time, so it reflects the current value.
                try {
                    activity.startActivity(ActivityProfile.createIntent(Long.parseLong(appPreferences.getMemberIdStr()), activity));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the main pager with tabs chosen by Utility feature flags and links it to the "tabs"
     * TabLayout. Tab order follows the order of the addFragment calls: an optional sections or
     * chapters tab first, then chapters, articles, queries and files.
     */
    public static void setupViewPager(final AppCompatActivity activity, ViewPager mViewPager) {
        AppPreferences preferences = new AppPreferences(activity);

        preferences.getDefaultInitialTabFragment();
        TabLayout mTabLayout = (TabLayout) activity.findViewById(R.id.tabs);
        final TabPagerAdapter adapter = new TabPagerAdapter(activity.getSupportFragmentManager());

        if(Utility.isSectionsInViewPager()) {
            // A default initial tab value of 1 adds the sections list first, 2 adds the chapters
            // list first, and any other value adds neither. Both parse Utility.getActCode() as an
            // int, which throws NumberFormatException if it is not numeric.
            if (preferences.getDefaultInitialTabFragment() == 1)
                adapter.addFragment(SectionListFragment.newInstanceForSection(Integer.parseInt(Utility.getActCode())), activity.getResources().getString(R.string.lbl_tab_section));
            else if (preferences.getDefaultInitialTabFragment() == 2)
                adapter.addFragment(ChaptersFragment.newInstance(Integer.parseInt(Utility.getActCode())), activity.getResources().getString(R.string.lbl_tab_chapters));
        }

        // Adds the chapters tab when chapter-wise content is available, independent of the branch
        // above.
        if(Utility.isChapterwiseAvailable())
            adapter.addFragment(ChaptersFragment.newInstance(Integer.parseInt(Utility.getActCode())), activity.getResources().getString(R.string.lbl_tab_chapters));

        // Articles, forum and files tabs reuse CommonModulesFragment with the same feed endpoint
        // and category arrays, differing only in module type and tab label.
        if(Utility.isArticlesInViewPager())
             adapter.addFragment(CommonModulesFragment.newInstance("articles", "https://www.portal.example/api/common/master_feed.asp", activity.getResources().getStringArray(R.array.category_array), activity.getResources().getStringArray(R.array.category_id_array)), activity.getResources().getString(R.string.lbl_tab_article));

        if(Utility.isForumsInViewPager())
            adapter.addFragment(CommonModulesFragment.newInstance("forum", "https://www.portal.example/api/common/master_feed.asp", activity.getResources().getStringArray(R.array.category_array), activity.getResources().getStringArray(R.array.category_id_array)), activity.getResources().getString(R.string.lbl_tab_query));

        if(Utility.isFilesInViewPager())
          adapter.addFragment(CommonModulesFragment.newInstance("share_files", "https://www.portal.example/api/common/master_feed.asp", activity.getResources().getStringArray(R.array.category_array), activity.getResources().getStringArray(R.array.category_id_array)), activity.getResources().getString(R.string.lbl_tab_files));

        // Exactly one tab hides the TabLayout, leaving that single page on screen without a tab
        // strip.
        if(adapter.getCount()==1){
            //only one tab is available
            mTabLayout.setVisibility(View.GONE);
        }
        // setupWithViewPager builds one tab per page from the adapter's getPageTitle, so the
        // adapter is attached first.
        mViewPager.setAdapter(adapter);

        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Only onPageSelected is given a body; the other two callbacks are there because the
            // interface requires them.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page title is compared against the known tabs; no tab needs extra handling
                if (!adapter.getPageTitle(position).equals(activity.getResources().getString(R.string.lbl_tab_section))
                        && !adapter.getPageTitle(position).equals(activity.getResources().getString(R.string.lbl_tab_chapters))
                        && !adapter.getPageTitle(position).equals(activity.getResources().getString(R.string.lbl_tab_article))) {
                    adapter.getPageTitle(position).equals(activity.getResources().getString(R.string.lbl_tab_query));
                }
            }
        });
    }

    /**
     * Opens the Play Store page for the given package. It tries the market: scheme first and falls
     * back to the web store URL when no installed app handles that scheme. The only caller passes
     * context.getPackageName(), so both targets name the same app.
     */
    private static void openPlayStoreListing(Context context, String appPackageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
            // NEW_DOCUMENT with MULTIPLE_TASK opens the store as its own task rather than on top
            // of this app.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // The web fallback tags the link with the rate-popup utm source and campaign from
            // Utility. The exception that triggers it comes from the first startActivity when
            // nothing can open a market: URI.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()+"?&utm_source="+ Utility.getUtmSourceRatePopup() + "&utm_campaign=" + Utility.getUtmCampaignRatePopup())));
        }
    }
}
