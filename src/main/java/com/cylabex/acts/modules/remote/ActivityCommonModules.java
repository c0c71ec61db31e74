/*
 * Hosts a list screen for one content module. Every static factory builds an intent with a module
 * name and a feed URL, and some add one more extra set on top. onCreate reads those extras, sets
 * the toolbar title and adds a single CommonModulesFragment to fr_news, picking the fragment's
 * constructor by which extras are present. The fragment reports taps back through onItemClick:
 * forum items open ActivityCommonWeb, and every other item opens whatever
 * ActivityDetailsModule.newIntent returns. onCreate also wires the overlay's close button and
 * shows or hides the banner ad based on AppPreferences.
 */
package com.cylabex.acts.modules.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selbera.caclubindia.R;
import com.cylabex.acts.ActivityCommonWeb;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.Utility;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.Preferences;
import com.cylabex.acts.modules.remote.detail.ActivityDetailsModule;

public class ActivityCommonModules extends BaseFragmentActivity
    implements CommonModulesFragment.ItemOpenListener,
        CommonModulesFragment.ItemActionListener {

  /**
   * Parcelable item from the "data" extra, set in onCreate; it is null when the intent carries
   * none.
   */
  private DownloadItem feedItem;
  private AppPreferences prefs;
  private View overlayView, yellowStripView;
  private TextView adLabel;

  /**
   * Only the module name and the shared master feed URL are set, so onCreate takes its last branch
   * and calls newInstance(moduleName, url).
   */
  public static Intent newModuleIntent(Context context, String moduleName) {
    Intent intent = new Intent(context, ActivityCommonModules.class);
    intent.putExtra("module_name", moduleName);
    intent.putExtra("url", "https://www.portal.example/api/common/master_feed.asp");
    return intent;
  }

  /**
   * A non-null feedItem takes precedence over every other extra in onCreate. With showLodeData
   * true, the flag is passed through to the fragment; with false, the fragment receives false.
   */
  public static Intent newModuleDataIntent(
      Context context, String moduleName, DownloadItem feedItem, boolean showLodeData) {
    Intent intent = new Intent(context, ActivityCommonModules.class);
    intent.putExtra("module_name", moduleName);
    intent.putExtra("url", "https://www.portal.example/api/common/master_feed.asp");
    intent.putExtra("data", feedItem);
    intent.putExtra("showSubmittedQueryStatically", showLodeData);
    return intent;
  }

  /**
   * With just a name and URL, onCreate again reaches the plain newInstance(moduleName, url)
   * branch.
   */
  public static Intent newUrlIntent(Context context, String moduleName, String url) {
    Intent intent = new Intent(context, ActivityCommonModules.class);
    intent.putExtra("module_name", moduleName);
    intent.putExtra("url", url);
    return intent;
  }

  /**
   * subId must be a decimal long, because onCreate runs Long.parseLong on it; "42" becomes 42L.
   * Text that can't be parsed throws, the exception is recorded, and no fragment is added.
   */
  public static Intent newSubIdIntent(
      Context context, String moduleName, String url, String subId) {
    Intent intent = new Intent(context, ActivityCommonModules.class);
    intent.putExtra("module_name", moduleName);
    intent.putExtra("url", url);
    intent.putExtra("sub_id", subId);
    return intent;
  }

  /**
   * The presence of the "filter" key selects the filter branch in onCreate; catId is passed
   * through as given and may be null.
   */
  public static Intent newFilterIntent(
      Context context,
      String moduleName,
      String url,
      String[] filter,
      String[] catId) {
    Intent intent = new Intent(context, ActivityCommonModules.class);
    intent.putExtra("module_name", moduleName);
    intent.putExtra("url", url);
    intent.putExtra("filter", filter);
    intent.putExtra("cat_id", catId);
    return intent;
  }

  /**
   * The parameter order differs from the other factories: userId comes first and context third.
   */
  public static Intent newUserIntent(String userId, String moduleName, Context context, String url) {
    Intent intent = new Intent(context, ActivityCommonModules.class);
    intent.putExtra("module_name", moduleName);
    intent.putExtra("url", url);
    intent.putExtra("user_id", userId);
    return intent;
  }

  /**
   * id must parse as an int in onCreate. categoryName becomes the title only when
   * Utility.isGccCountriesEnabled() is true.
   */
  public static Intent newCategoryIntent(
      String moduleName, String categoryName, String id, Context context) {
    Intent intent = new Intent(context, ActivityCommonModules.class);
    intent.putExtra("module_name", moduleName);
    intent.putExtra("c_name", categoryName);
    intent.putExtra("url", "https://www.portal.example/api/common/master_feed.asp");
    intent.putExtra("l_id", id);
    return intent;
  }

  /**
   * The category must be non-null. The comparison ignores case, so "Forum" and "FORUM" both go to
   * the web screen.
   */
  @Override
  public void onItemClick(DownloadItem item) {
    if (item.getCategory().toLowerCase().equals("forum")) {
      startActivity(ActivityCommonWeb.newIntent(this, item));
    } else {
      startActivity(ActivityDetailsModule.newIntent(this, item, item.getCategory()));
    }
  }

  /**
   * The ItemActionListener callbacks are accepted and ignored on this screen.
   */
  @Override
  public void onPostOpened(Preferences detail) {}

  @Override
  public void onPostBookmarked(Preferences detail) {}

  @Override
  public void onPostShared(Preferences detail) {}

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_common_modules);
    prefs = new AppPreferences(this);
    Toolbar toolbar = findViewById(R.id.appBar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(getResources().getString(R.string.str_news));
    overlayView = findViewById(R.id.overlay);
    yellowStripView = findViewById(R.id.view_yellow_strip);
    adLabel = findViewById(R.id.tv_oc_ad);
    Log.d("ActivityCommonModules", "onCreate: " + prefs.getOverlayActivityWebCommon());
    // A true "redirect" extra closes the screen without adding a fragment. The overlay and ad
    // setup below still run before the activity goes away.
    if (getIntent().hasExtra("redirect") && getIntent().getBooleanExtra("redirect", false)) {
      getIntent().getStringExtra("url");
      finish();
    } else {
      String moduleName = getIntent().getStringExtra("module_name");
      String url = getIntent().getStringExtra("url");
      String subId = getIntent().getStringExtra("sub_id");
      // The user, list and category extras default to null when absent. Null leaves cName unused
      // for the title.
      String uId = getIntent().hasExtra("user_id") ? getIntent().getStringExtra("user_id") : null;
      String listId = getIntent().hasExtra("l_id") ? getIntent().getStringExtra("l_id") : null;

      String cName = getIntent().hasExtra("c_name") ? getIntent().getStringExtra("c_name") : null;
      String name;
      // Example: with the flag on and c_name "Tax", the title comes from "Tax"; with the flag off,
      // it comes from module_name.
      if (Utility.isGccCountriesEnabled() && cName != null) { 
        name = cName;
      } else {
        name = moduleName;
      }

      boolean showSubmittedQueryStatically = getIntent().getBooleanExtra("showSubmittedQueryStatically", false);
      // A null name makes the title line that follows show empty text. Otherwise the name goes
      // through Utility.getActivityTitle and then Utility.formatTitle.
      feedItem = getIntent().getParcelableExtra("data");

      ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(name == null ? "" : Utility.formatTitle(Utility.getActivityTitle(name)));

      try {
        // The check skips this step when the restored fragment is already in fr_news, for example
        // after rotation, so a second list isn't stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fr_news) == null) {
          // Only the first matching case adds a fragment, in this order: the static flag, then
          // feedItem, filter, user_id, sub_id, l_id, and last the default.
          if (showSubmittedQueryStatically) {
            addFragment(
                R.id.fr_news,
                CommonModulesFragment.newInstance(
                    moduleName, feedItem, showSubmittedQueryStatically, url));
          } else {
            if (feedItem != null) {
              addFragment(
                  R.id.fr_news, CommonModulesFragment.newInstance(moduleName, feedItem, false, url));
            } else if (getIntent().hasExtra("filter")) {
              addFragment(
                  R.id.fr_news,
                  CommonModulesFragment.newInstance(
                      moduleName,
                      url,
                      getIntent().getStringArrayExtra("filter"),
                      getIntent().getStringArrayExtra("cat_id")));
            } else if (getIntent().hasExtra("user_id")) {
              addFragment(R.id.fr_news, CommonModulesFragment.newInstance(moduleName, uId, url));
            } else if (getIntent().hasExtra("sub_id")) {
              addFragment(
                  R.id.fr_news, CommonModulesFragment.newInstance(moduleName, url, Long.parseLong(subId)));
            } else if (getIntent().hasExtra("l_id")) {
              // listId must be an int string such as "7"; a parse failure falls into the catch
              // below.
              addFragment(
                  R.id.fr_news,
                  CommonModulesFragment.newInstance(moduleName, Integer.parseInt(listId), url, cName));
            } else {
              addFragment(R.id.fr_news, CommonModulesFragment.newInstance(moduleName, url));
            }
          }
        }
      } catch (Exception e) {
        // Any exception while choosing or adding the fragment is recorded instead of crashing, and
        // the screen then stays without a list.
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    }
    /// overlay screen data
    Button btnClose = overlayView.findViewById(R.id.btn_close_overlay);
    // The close button only hides the overlay; nothing here brings it back.
    btnClose.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // close the overlay
            overlayView.setVisibility(View.GONE);
          }
        });

    // When the banner ad is shown, its listener callbacks do nothing beyond the default behaviour.
    if (Utility.shouldShowBannerAd(prefs)) {
      AdView adView = findViewById(R.id.adView);
      adView.setVisibility(View.VISIBLE);
      Utility.loadAd(adView);
      adView.setAdListener(
          new AdListener() {
            @Override
            public void onAdLoaded() {
              super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
              // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdClosed() {}

            @Override
            public void onAdLeftApplication() {}

            @Override
            public void onAdOpened() {}
          });

    } else {
      ((AdView) findViewById(R.id.adView)).setVisibility(View.GONE);
      // The holder is hidden along with the AdView so the layout leaves no empty ad space.
      findViewById(R.id.ad_holder).setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The Up arrow behaves like Back. super is still called and its result returned, so other menu
    // items are unaffected.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Retry requests are ignored on this screen.
   */
  @Override
  public void onRetry() {}
}
