/*
 * Shows one subject material, with a WebView for its video at the top and a tabbed pager of
 * details, chapters, faculty, variants and similar materials below. onCreate reads one of three
 * intent shapes built by the createIntent factories, sets the toolbar title and builds a
 * SubjectMaterialDetailsPresenter, for which this activity is the view through loadVideo,
 * setupTabs, showSubjectMaterial and the loader and message methods. When a configuration change
 * reaches onConfigurationChanged, updateVideoLayout stretches the video to full screen in
 * landscape and restores the saved portrait height otherwise. Fragment callbacks either reopen
 * this activity on another material or open the buy page in another app with the stored member id.
 */
package com.selbera.coaching.subjectmaterialdetails;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.selbera.caclubindia.R;
import com.google.android.material.tabs.TabLayout;
import com.selbera.coaching.BaseActivity;
import com.cylabex.acts.AppPreferences.PrefKey;
import com.selbera.coaching.ServiceLocator;
import com.selbera.coaching.chapters.ChapterListFragment;
import com.selbera.coaching.faculty.ActivityFacultyDetails;
import com.selbera.coaching.faculty.FacultyInfoFragment;
import com.selbera.coaching.subjectmaterials.SubjectMaterialsFragment;
import com.selbera.coaching.model.Faculty;
import com.selbera.coaching.model.Subject;
import com.selbera.coaching.model.SubjectMaterial;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivitySubjectMaterialDetails extends BaseActivity implements SubjectMaterialDetailsView, SubjectMaterialsFragment.SubjectMaterialsListener, FacultyInfoFragment.OnFacultySelectedListener, SubjectMaterialDescFragment.SubjectMaterialBuyListener {
    ViewPager pager;
    TabLayout tabs;
    LinearLayout videoContainer;
    /**
     * Overlay over the video that holds progressBar and messageText; showLoader, showMessage and
     * hideLoader toggle it.
     */
    LinearLayout videoProgress;
    TextView messageText;
    ProgressBar progressBar;
    WebView videoView;
    private SubjectMaterialPagerAdapter pagerAdapter;
    /**
     * Material on show, set from the intent in the list-carrying launch paths or later by
     * showSubjectMaterial, and read by setupTabs and onSimilarMaterialsChanged.
     */
    private SubjectMaterial subjectMaterial;
    /**
     * Materials the screen was opened with; null when launched through createIntent alone.
     */
    private ArrayList<SubjectMaterial> subjectMaterials;
    private SubjectMaterial selectedMaterial;
    private String subjectMaterialId;
    /**
     * Index of subjectMaterial inside subjectMaterials, or -1 when the intent carries no position;
     * setupTabs removes this index to build the Similar list.
     */
    int position;
    private SubjectMaterialDetailsPresenter presenter;
    // Portrait height of the video view, restored when leaving landscape
    private int videoHeight = 0;

    /**
     * Id-only launch for onCreate's second branch, which accepts either this parcelable or a
     * string id under the same key.
     */
    public static Intent createIntent(Context context, SubjectMaterial subjectMaterial) {
        Intent intent = new Intent(context, ActivitySubjectMaterialDetails.class);
        intent.putExtra("subjectMaterial", subjectMaterial);
        return intent;
    }

    /**
     * List launch for onCreate's third branch, which shows the element at index, so index must lie
     * inside the list.
     */
    public static Intent createIntentWithList(Context context, ArrayList<SubjectMaterial> arrayList, int index, Subject subject) {
        Intent intent = new Intent(context, ActivitySubjectMaterialDetails.class);
        intent.putExtra("subjectMaterialList", arrayList);
        intent.putExtra("position", index);
        intent.putExtra("subject", subject);
        return intent;
    }

    /**
     * Carries both the list and a material, which sends onCreate down its first branch; index is
     * kept as that material's position in the list.
     */
    public static Intent createIntentWithMaterial(Context context, ArrayList<SubjectMaterial> arrayList, int index, SubjectMaterial subjectMaterial) {
        Intent intent = new Intent(context, ActivitySubjectMaterialDetails.class);
        intent.putExtra("subjectMaterialList", arrayList);
        intent.putExtra("position", index);
        intent.putExtra("subjectMaterial", subjectMaterial);
        return intent;
    }

    /**
     * In landscape (Configuration.ORIENTATION_LANDSCAPE is 2) the action bar and system bars are
     * hidden and both sides become MATCH_PARENT (-1); otherwise the bars return and the height
     * goes back to videoHeight, captured in loadVideo.
     */
    private void updateVideoLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.videoView.getLayoutParams();
        if (getResources().getConfiguration().orientation == 2) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            Log.v("ActivitySubjectMaterial", "going to landscape");
            setFullscreen(true);
            layoutParams.width = -1;
            layoutParams.height = -1;
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
        Log.v("ActivitySubjectMaterial", "going back from landscape");
        setFullscreen(false);
        layoutParams.width = -1;
        layoutParams.height = this.videoHeight;
    }

    @Override
    public void hideLoader() {
        // Hides the whole overlay, spinner and message alike; called once the page reports 100
        // percent or a load error.
        this.videoProgress.setVisibility(View.GONE);
    }

    /**
     * Raises the loader, then loads the page with JavaScript on. The WebViewClient shows the view
     * when a page starts and hides it with the loader on error, while the WebChromeClient drops
     * the loader when progress reaches 100.
     */
    @Override
    public void loadVideo(String str) {
        showLoader();
        this.videoView.getSettings().setJavaScriptEnabled(true);
        this.videoView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String pageUrl) {
                super.onPageFinished(webView, pageUrl);
            }

            @Override
            public void onPageStarted(WebView webView, String pageUrl, Bitmap bitmap) {
                super.onPageStarted(webView, pageUrl, bitmap);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // INVISIBLE rather than GONE, so the view keeps its space in the layout.
                webView.setVisibility(View.INVISIBLE);
                ActivitySubjectMaterialDetails.this.hideLoader();
            }

            // Only the video URL itself may be loaded; every other navigation is swallowed
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String pageUrl) {
                // Returning true in both branches tells the WebView not to handle the navigation
                // itself; the matching URL is loaded explicitly instead.
                if (pageUrl.equals(str)) {
                    webView.loadUrl(pageUrl);
                    return true;
                }
                return true;
            }
        });
        this.videoView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Progress arrives as 0 to 100, and only exactly 100 hides the loader.
                ActivitySubjectMaterialDetails.this.setProgress(progress * 1000);
                if (progress == 100) {
                    ActivitySubjectMaterialDetails.this.hideLoader();
                }
            }
        });
        this.videoView.loadUrl(str);
        // Read after the load starts so updateVideoLayout can restore this height when leaving
        // landscape; until loadVideo runs the field holds 0.
        this.videoHeight = this.videoView.getLayoutParams().height;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Log.v("ActivitySubjectMaterial", "config change callback");
        // Refits the video each time a configuration change is delivered to the running activity.
        updateVideoLayout();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_subject_material_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText("Details");
        new MediaController(this);
        ServiceLocator.provideRepository();
        this.pager = (ViewPager) findViewById(R.id.pager);
        this.tabs = (TabLayout) findViewById(R.id.tabs);
        this.videoContainer = (LinearLayout) findViewById(R.id.vdoContainer);
        this.videoProgress = (LinearLayout) findViewById(R.id.videoProgress);
        this.messageText = (TextView) findViewById(R.id.tvWVMsg);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.videoView = (WebView) findViewById(R.id.wvVideo);
        // Both extras mean createIntentWithMaterial was used: show that material together with its
        // list and position.
        if (getIntent().hasExtra("subjectMaterial") && getIntent().hasExtra("subjectMaterialList")) {
            this.subjectMaterial = getIntent().getParcelableExtra("subjectMaterial");
            this.subjectMaterials = getIntent().getParcelableArrayListExtra("subjectMaterialList");
            this.position = getIntent().getIntExtra("position", -1);
            ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(this.subjectMaterial.getName());
            this.presenter = new SubjectMaterialDetailsPresenter(this, ServiceLocator.provideRepository(), this.subjectMaterial);
            this.presenter.onDestroy();
            return;
        }
        // Only the material extra means createIntent; the material is then loaded by id through
        // the presenter rather than taken from the extra.
        if (getIntent().hasExtra("subjectMaterial")) {
            // The extra holds either the id as a string or the parcelable material
            String stringExtra = getIntent().getStringExtra("subjectMaterial");
            this.subjectMaterialId = stringExtra;
            // Bundle.getString returns null when the stored value is not a String, so a parcelable
            // extra falls through to reading its id here.
            if (stringExtra == null) {
                this.subjectMaterialId = String.valueOf(((SubjectMaterial) getIntent().getParcelableExtra("subjectMaterial")).getId());
            }
            this.presenter = new SubjectMaterialDetailsPresenter(this, ServiceLocator.provideRepository(), this.selectedMaterial);
            this.presenter.loadSubjectMaterial(this.subjectMaterialId);
            return;
        }
        // Otherwise the intent came from createIntentWithList; position must be a valid index,
        // since the default -1 makes get throw IndexOutOfBoundsException.
        ArrayList<SubjectMaterial> parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("subjectMaterialList");
        this.subjectMaterials = parcelableArrayListExtra;
        this.position = getIntent().getIntExtra("position", -1);
        this.subjectMaterial = parcelableArrayListExtra.get(this.position);
        this.presenter = new SubjectMaterialDetailsPresenter(this, ServiceLocator.provideRepository(), this.subjectMaterial);
        this.subjectMaterialId = String.valueOf(this.subjectMaterial.getId());
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(this.subjectMaterial.getName());
        this.presenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow acts as back; the item is still passed on to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets the WebView pause its pausable work, such as animations, while the activity is in
        // the background; onResume undoes it.
        this.videoView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.videoView.onResume();
    }

    @Override
    public void onFacultySelected(Faculty faculty) {
        // Opens the faculty screen for a faculty picked in FacultyInfoFragment.
        startActivity(ActivityFacultyDetails.createIntent(this, faculty));
    }

    @Override
    public void onOpenDetails(ArrayList<SubjectMaterial> arrayList, int index, boolean skipNavigation, Subject subject) {
        this.selectedMaterial = arrayList.get(index);
        Iterator<SubjectMaterial> it = this.subjectMaterials.iterator();
        int newPosition = -1;
        while (it.hasNext()) {
            SubjectMaterial next = it.next();
            if (next.getId() == this.selectedMaterial.getId()) {
                newPosition = this.subjectMaterials.indexOf(next);
            }
        }
        if (!skipNavigation) {
            startActivity(createIntentWithList(this, this.subjectMaterials, newPosition, subject));
        }
    }

    @Override
    public void onSimilarMaterialsChanged(ArrayList<SubjectMaterial> arrayList, int index, boolean skipNavigation, ArrayList<SubjectMaterial> similarMaterials) {
        SubjectMaterial clicked = arrayList.get(index);
        this.subjectMaterials = arrayList;
        int newPosition = this.position;
        // The material on show is found again in the new list.
        Iterator<SubjectMaterial> it = arrayList.iterator();
        while (it.hasNext()) {
            SubjectMaterial next = it.next();
            if (next.getId() == this.subjectMaterial.getId()) {
                newPosition = this.subjectMaterials.indexOf(next);
            }
        }
        if (!skipNavigation) {
            startActivity(createIntentWithMaterial(this, this.subjectMaterials, newPosition, arrayList.get(index)));
        }
    }

    @Override
    public void onSubjectMaterialSelected(SubjectMaterial subjectMaterial) {
        String memberId = getSharedPreferences("act", MODE_PRIVATE).getString(PrefKey.MEMBER_ID_STR.name(), null);
        String url = "https://www.learnhub.example/coaching/buy_lead.asp?oc_sub_join_id=" + subjectMaterial.getId() + "&" + PrefKey.MEMBER_ID_STR.name() + "=" + memberId;
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void openBuyPage(Bundle bundle, SubjectMaterial subjectMaterial) {
        String memberId = getSharedPreferences("act", MODE_PRIVATE).getString(PrefKey.MEMBER_ID_STR.name(), null);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.learnhub.example/coaching/buy_lead.asp?oc_sub_join_id=" + subjectMaterial.getId() + "&" + PrefKey.MEMBER_ID_STR.name() + "=" + memberId)));
    }

    // Hides the system bars while the video fills the screen in landscape
    private void setFullscreen(boolean fullscreen) {
        // These system UI flags need API 16; below it the bars are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // HIDE_NAVIGATION and FULLSCREEN hide the bars, while the LAYOUT_ flags lay content
            // out as if the bars were already gone, so the video does not shift when they hide.
            if (fullscreen) {
                // Keeping only LAYOUT_STABLE brings the bars back.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * Tabs go in a fixed order: Details, Chapters only when getHasChapters() is 1, Faculty,
     * Variants, then Similar. subjectMaterial must be set. Similar is the list minus the entry at
     * position: four materials at position 2 leave three, while a one-item list leaves none and
     * the tab is skipped.
     */
    @Override
    public void setupTabs() {
        this.pagerAdapter = new SubjectMaterialPagerAdapter(getSupportFragmentManager());
        this.pagerAdapter.addFragment(SubjectMaterialDescFragment.newInstance(this.subjectMaterial), "Details");
        if (this.subjectMaterial.getHasChapters() == 1) {
            this.pagerAdapter.addFragment(ChapterListFragment.newInstance(this.subjectMaterial), "Chapters");
        }
        this.pagerAdapter.addFragment(FacultyInfoFragment.newInstance(String.valueOf(this.subjectMaterial.getAuthorId())), "Faculty");
        this.pagerAdapter.addFragment(SubjectMaterialsFragment.newVariantInstance(this.subjectMaterial, this.subjectMaterials), "Variants");
        ArrayList<SubjectMaterial> arrayList = this.subjectMaterials;
        if (arrayList != null && arrayList.size() != 0) {
            ArrayList similarMaterials = new ArrayList<>(this.subjectMaterials);
            // The argument is an int, so this removes by index; position must lie inside the list.
            similarMaterials.remove(this.position);
            if (similarMaterials.size() != 0) {
                this.pagerAdapter.addFragment(SubjectMaterialsFragment.newSimilarInstance(similarMaterials), "Similar");
            }
        }
        this.pager.setAdapter(this.pagerAdapter);
        this.tabs.setupWithViewPager(this.pager);
    }

    @Override
    public void showMessage(String str) {
        // Reuses the loader overlay to show text in place of the spinner.
        this.videoProgress.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        this.messageText.setVisibility(View.VISIBLE);
        this.messageText.setText(str);
    }

    @Override
    public void showLoader() {
        // Leaves messageText's visibility as it was, only replacing its text.
        this.videoProgress.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.messageText.setText("Loading video..");
    }

    @Override
    public void showSubjectMaterial(SubjectMaterial subjectMaterial) {
        // Keeps the fetched material for setupTabs and the callbacks and hands it to the
        // presenter.
        this.subjectMaterial = subjectMaterial;
        this.presenter.setSubjectMaterial(subjectMaterial);
        this.presenter.onDestroy();
    }
}
