/*
 * Shows one DownloadItem's detail in a CommentsDetailFragment under a toolbar titled after the
 * item's category. newIntent diverts some own-site links to the web screen instead.
 */
package com.cylabex.acts.modules.remote.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selbera.caclubindia.R;
import com.cylabex.acts.ActivityCommonWeb;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.Utility;
import com.cylabex.acts.data.DownloadItem;

public class ActivityDetailsModule extends BaseFragmentActivity
    implements CommentsDetailFragment.ParentHost {

  private Toolbar toolbar;
  private String moduleName;

  /**
   * Diverting to the web screen needs two things. First, the category is null or empty, or the id
   * is <= 0. Second, the URL contains the site's domain but not "/webapp". Example: an empty
   * category with a domain URL lacking "/webapp" opens the web screen, while the same URL with
   * "/webapp" opens this activity. When the first condition holds, the URL must be non-null.
   */
  public static Intent newIntent(Context context, DownloadItem data, String module) {
    // own site pages without a module and id open in the web screen
    if (((data.getCategory() == null || data.getCategory().equals("")) || data.getId() <= 0)
        && data.getUrl().contains("portal.example")
        && !data.getUrl().contains("/webapp")) {
      return ActivityCommonWeb.newIntent(context, data);
    }
    Intent intent = new Intent(context, ActivityDetailsModule.class);
    intent.putExtra("data", data);
    intent.putExtra("module_name", module);
    return intent;
  }

  public void setToolbarTitle(String name) {
    ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(name);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_details_module);
    // -1 equals MATCH_PARENT, so the window fills the screen in both directions.
    getWindow().setLayout(-1, -1);
    Toolbar toolbar = findViewById(R.id.appBar);
    this.toolbar = toolbar;
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    DownloadItem DownloadItem = getIntent().getParcelableExtra("data");
    moduleName = getIntent().getStringExtra("module_name");
    // A non-empty category overrides the module_name extra. "notice_circulars" gets a fixed label,
    // and any other category is passed through Utility.formatTitle.
    if (DownloadItem != null && DownloadItem.getCategory() != null && !DownloadItem.getCategory().equals("")) {
      if (DownloadItem.getCategory().equals("notice_circulars")) {
        moduleName = "Notifications/Circulars";
      } else {
        moduleName = DownloadItem.getCategory() != null ? Utility.formatTitle(DownloadItem.getCategory()) : "";
      }
    }
    setToolbarTitle(moduleName);
    // The container check prevents a second detail fragment from being added when the activity is
    // recreated.
    if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
      addFragment(R.id.container, CommentsDetailFragment.newInstance(DownloadItem));
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }
}
