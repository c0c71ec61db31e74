package com.cylabex.acts.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.MainActivity;
import com.cylabex.acts.Utility;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.modules.remote.detail.CommentsDetailFragment;

/**
 * Activity launched when the app is opened via a url
 */
public class ActivityDeepLink extends BaseFragmentActivity implements CommentsDetailFragment.ParentHost {
    /**
     * Set in onCreate and read by setToolbarTitle, so the title can only be set after onCreate has
     * run.
     */
    private Toolbar toolbar;
    private DownloadItem moduleData;
    private String title;

    public void setToolbarTitle(String title) {
        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the link opened this screen as the first in its task, back would leave the app
        // entirely, so the main screen is started in its place.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);
        toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        AppPreferences adHelper = new AppPreferences(this);
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        String urlPath = data.getPath();
        // The path has a leading slash, so "/news/item-42.asp" splits into "", "news" and
        // "item-42.asp": index 1 is the first segment and index 2 the second.
        String[] dataParts = urlPath.split("/");
        String query = data.getQuery();
        moduleData = new DownloadItem();
        String moduleId;
        // Check if details.asp is in url then fetch module id from query
        // else split url and get id from url
        if (urlPath.contains("details.asp") && query != null) {
            // The id comes from the "mod_id" query value and stays null when that is absent.
            moduleId = data.getQueryParameter("mod_id");
        } else if (data.getHost().equals("portal.example")) {
            String returnUrl = data.toString();
            Utility.handleUri(this, returnUrl, ActivityDeepLink.class.getSimpleName(), adHelper, null);
            // The link is handed on, so this screen shows nothing of its own.
            finish();
            return;
        } else if (dataParts.length < 3) {
            // A link without an item segment names no item to show.
            finish();
            return;
        } else {
            // The id is the last dash-separated part with ".asp" removed, so "some-title-123.asp"
            // gives "123". The -1 limit keeps a trailing empty part, so a segment ending in "-"
            // gives "" and fails to parse.
            String[] idParts = dataParts[2].split("-", -1);
            int size = idParts.length;
            moduleId = idParts[size - 1].replace(".asp", "");
        }
        moduleData.setCategory(dataParts[1]);
        // With a null id the item keeps whatever id DownloadItem starts with.
        if (moduleId != null) {
            try {
                moduleData.setId(Long.parseLong(moduleId));
            } catch (NumberFormatException e) {
                // An id that is not a number names no item to show.
                finish();
                return;
            }
        }
        moduleData.setUrl(null);
        title = moduleData.getTitle();
        setToolbarTitle(title);
        // After recreation the fragment manager restores the fragment, so a second one is added
        // only when none exists.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = CommentsDetailFragment.newInstance(moduleData);
            addFragment(R.id.container, fragment);
        }
    }

}
