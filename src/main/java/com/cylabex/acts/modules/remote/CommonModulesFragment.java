/*
 * Shows a paged feed for one content module: it builds request maps from its arguments and from
 * the user's filter and sort choices, and passes them to CommonModulesPresenter, which answers
 * through the ModuleListView callbacks such as showItems, showList, showMessage and showError. The
 * factory methods pack the module name, URL and optional ids into the fragment arguments. onCreate
 * unpacks them, onCreateView wires the filter, sort, refresh and FAB controls, and
 * onActivityCreated creates the presenter and starts the first load. showItems replaces the whole
 * list and adapter, while loadMoreItems and showList append older pages behind a null placeholder.
 * Ads taken from the third result list are mixed into the same items list by appendAds, using the
 * shared fields itemIndex, lastAdIndex and adInterval.
 */
package com.cylabex.acts.modules.remote;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.selbera.caclubindia.R;
import com.selbera.coaching.model.SubjectMaterial;
import com.selbera.coaching.search.ActivitySearch;
import com.selbera.coaching.streams.ActivityStreams;
import com.selbera.coaching.subjectmaterialdetails.ActivitySubjectMaterialDetails;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.Utility;
import com.cylabex.acts.adapters.CustomLinearLayoutManager;
import com.cylabex.acts.adapters.FeedAdapter;
import com.cylabex.acts.adapters.OnEndReachedListener;
import com.cylabex.acts.data.AdItem;
import com.cylabex.acts.data.CategoryItem;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.Preferences;
import com.cylabex.acts.data.StripItem;
import com.cylabex.acts.dialog.FilterDialogFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The host activity is expected to implement ItemActionListener and ItemOpenListener. onAttach
 * keeps them only when it does, and showTitle, showBody, showDate and showSummary call listener
 * without a null check.
 */
public class CommonModulesFragment extends Fragment implements ModuleListView{
    private AppPreferences userPrefs;
    private FirebaseAnalytics analytics;
    private RecyclerView recyclerView;
    private LinearLayout progressLayout;
    private TextView progressMsg;
    private ProgressBar progressBar;
    private LinearLayout filterLayout;
    private LinearLayout sortLayout;
    private FeedAdapter adapter;
    /**
     * Taken from the showSubmittedQueryStatically argument, which is false when absent. When true,
     * onCreate reads the data parcelable even if it is null.
     */
    private boolean showSubmittedStatically;
    private String moduleName;
    private String moduleUrl;
    private String currentCategory;
    /**
     * Backing list shared with FeedAdapter. It holds content items, an optional leading
     * sub-category list, interleaved ads and a trailing null while an older page loads. Every
     * change here is followed by the matching adapter notify call so positions stay in step.
     */
    private ArrayList<Object> items;
    private String sortId;
    /**
     * Parallel lists filled by whichever filter or sort dialog was opened last. updateFilterLabel
     * maps a value back to its label by index, so both lists must keep the same order and length.
     */
    private LinkedList<String> sortLabels;
    private LinkedList<String> sortValues;
    private ItemOpenListener itemOpener;
    private Snackbar snackbar;
    /**
     * From the optional previous argument; it is sent as previous on both the first load and
     * older-page requests.
     */
    private String previousId;
    private CommonModulesPresenter presenter;
    private ItemActionListener listener;
    private SearchView searchView;
    private TextView filterText;
    private TextView filterDetailText;
    private TextView sortText;
    private InterstitialAd interstitialAd;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Parameters of the most recent full load; loadMoreItems builds its own local map instead of
     * reusing this one.
     */
    private HashMap<Object, Object> requestParams;
    private FloatingActionButton floatingButton;
    /**
     * Filled from the l_id argument, which the int overload of newInstance stores as a string; it
     * is sent as l_id only on full loads.
     */
    private String listId;
    private String subId;
    private SwipeRefreshLayout swipeRefresh;
    private DownloadItem itemData;
    private BroadcastReceiver adReceiver;
    private String userId;

    /**
     * Position in sourceItems of the next ad to place. It wraps back to 0 after the end, so ads
     * repeat in the same order across pages.
     */
    private int itemIndex = 0;
    /**
     * Ad candidates taken from index 2 of the showItems result, but only when the filtered ad
     * count is positive; otherwise it stays empty and appendAds places nothing.
     */
    private List sourceItems = new ArrayList();
    /**
     * Index in items of the last ad inserted; each new ad goes interval positions after it.
     * loadItems resets it to 0 so a fresh list is filled from the top, and it carries over across
     * showList pages.
     */
    private int lastAdIndex = 0;
    private AdLoader adLoader;
    /**
     * Number of ads placed per appendAds call. It is set in showItems from the filtered ad count
     * first, or from the feed ad interval if that left it at 0.
     */
    private int adInterval = 0;
    AdRequest.Builder adRequestBuilder;
    /**
     * -1 by default and 8 for Bookmark, and it is passed to FeedAdapter. maybeShowAds has a
     * parameter with the same name and reads that parameter, not this field.
     */
    private int forcedViewType = -1;
    /**
     * Category sent as course_id or notice_cat_id. It starts from the saved filter category, may
     * be replaced from remote config for notice_circulars, and is updated by the subject filter
     * dialog.
     */
    private String courseId = "";
    private int viewStyle = 1;
    private boolean showOverflow = true;
    /**
     * Bundle key under which onSaveInstanceState stores itemData and onCreateView restores it; it
     * matches the data argument key used by newInstance.
     */
    private static final String KEY_BUNDLE_USER = "data";
    /**
     * Calls loadAds off the main thread and asks for up to 5 ads. It reads the adLoader and
     * adRequestBuilder fields, so maybeShowAds assigns both before calling execute.
     */
    class AdLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            adLoader.loadAds(
                    adRequestBuilder.build(), 5);

            return null;
        }
    }
    /**
     * Inserts up to viewType ads into items, one interval apart, starting after lastAdIndex.
     * Example: viewType 4 gives interval 5, so on a fresh list of 30 items the ads go to positions
     * 5, 10, 15 and 20. Each position counts the ads already inserted before it. Called from
     * showItems, from showList and from the local ad broadcast, always with adInterval.
     */
    private void appendAds(int viewType)
    {
        try {
            // A zero or negative count places nothing, which also keeps the division below from
            // dividing by zero.
            if(viewType>0) {
                // Integer division: 3 gives 6, 7 gives 2, and any count above 20 gives 0, which
                // would put every ad at the same position.
                int interval = 20 / viewType;

                // Wraps before the loop so a source list that was used up on the previous call
                // starts again from its first ad.
                if (itemIndex == sourceItems.size()) {
                    itemIndex = 0;
                }

                for (int i = 0; i < viewType; i++) {

                    if (sourceItems != null && sourceItems.size() > itemIndex) {

                        // The list must hold more entries than the number of ads to place, and the
                        // adapter must exist. Otherwise the iteration passes without advancing
                        // itemIndex.
                        if (items != null && items.size() > viewType && adapter != null) {
                            int insertIndex = lastAdIndex + interval;
                            Object ad = null;

                            ad = sourceItems.get(itemIndex);

                            // If AdItem, Check if it's universal or belongs to user's course

                            if (ad instanceof AdItem) {
                                // An AdItem with a non-empty qualification string is kept only if
                                // that string contains the user's qualification id. A rejected ad
                                // still advances itemIndex, so the next candidate is tried on the
                                // next iteration.
                                if (!((AdItem) ad).getQuali().equalsIgnoreCase("") &&
                                        !((AdItem) ad).getQuali().contains(userPrefs.getQualificationId())) {
                                    ad = null;
                                }
                            }


                            if (ad != null) {
                                //If the list is smaller than the required position, shift ads to lower. Minimum
                                // 1 content item is a must after the Ad
                                if (insertIndex == items.size()) {
                                    insertIndex--;
                                }

                                // Positions past the end are skipped and lastAdIndex stays as it
                                // was. Later iterations then compute the same out-of-range
                                // position and also place nothing.
                                if (insertIndex < items.size()) {
                                    items.add(insertIndex, ad);
                                    adapter.notifyItemInserted(insertIndex);
                                    lastAdIndex = insertIndex;
                                }
                            }
                            itemIndex++;
                        }
                    } else if (sourceItems.size() <= itemIndex) {
                        itemIndex = 0;
                    }
                }
            }
        }
        catch (Exception exception)
        {
            // Any failure while inserting, such as a cast or index error, is recorded to
            // Crashlytics, and the ads already inserted stay in the list.
            FirebaseCrashlytics.getInstance().recordException(exception);

        }
    }
    /**
     * Runs only when the fragment is attached and the feed ad interval is non-zero. A value of 5
     * or more sends the local AD_RECIEVED broadcast, which the receiver registered in onResume
     * turns into appendAds(adInterval). A value of 0 starts a native ad load through AdLoadTask.
     * Other values do nothing. onActivityCreated calls it with 0.
     */
    private void maybeShowAds(int forcedViewType)
    {
        // if the fragment is not added yet an ad cannot be shown

        if (isAdded() && Utility.getFeedAdInterval(userPrefs) != 0) {
            if (forcedViewType >= 5) {
                Intent broadcastIntent = new Intent("com.cylabex.acts.AD_RECIEVED");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcastIntent);
                return;
            } else if (forcedViewType == 0) {
                // Loading goes through the adLoader and adRequestBuilder fields in AdLoadTask.
                adLoader = new AdLoader.Builder(getActivity(),
                        getString(R.string.admob_app_id_test)).build();
                // A new builder is made each time because AdLoadTask reads these fields when it
                // runs.
                adRequestBuilder = new AdRequest.Builder();

                new AdLoadTask().execute();
            }
        }
    }

    /**
     * Uses a caller-built bundle as is; onCreate and onCreateView read the same keys the other
     * overloads write.
     */
    public static Fragment newInstance(Bundle bundle)
    {
        Fragment fragment = new CommonModulesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Minimal arguments: module name and URL only, so no filter array, category data or ids are
     * set.
     */
    public static CommonModulesFragment newInstance(String moduleName, String moduleUrl) {
        CommonModulesFragment fragment = new CommonModulesFragment();
        try {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", moduleName);
            bundle.putString("url", moduleUrl);
            fragment.setArguments(bundle);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return fragment;
    }
    /**
     * Adds the DownloadItem under data, which supplies subjects for the filter dialog and the
     * notice type for requests. The flag is read in onCreate.
     */
    public static CommonModulesFragment newInstance(String moduleName, DownloadItem catData,
                                                    boolean showSubmittedQueryStatically, String moduleUrl) {
        CommonModulesFragment fragment = new CommonModulesFragment();
        try {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", moduleName);
            bundle.putString("url", moduleUrl);
            bundle.putBoolean("showSubmittedQueryStatically", showSubmittedQueryStatically);
            bundle.putParcelable("data", catData);
            fragment.setArguments(bundle);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return fragment;
    }
    /**
     * The long id is stored under sub_id, and onCreate turns it into a string for the sub_id
     * request parameter.
     */
    public static CommonModulesFragment newInstance(String moduleName, String url, long mId) {
        CommonModulesFragment fragment = new CommonModulesFragment();
        try {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", moduleName);
            bundle.putString("url", url);
            bundle.putLong("sub_id", mId);
            fragment.setArguments(bundle);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return fragment;
    }
    /**
     * Unlike the other overloads, this one returns null if building the bundle throws. c_name is
     * stored but only read without use in onCreate.
     */
    public static CommonModulesFragment newInstance(String moduleName, int lId, String moduleUrl, String cName) {
        CommonModulesFragment fragment = new CommonModulesFragment();
        try {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", moduleName);
            bundle.putString("l_id", String.valueOf(lId));
            bundle.putString("c_name", cName);
            bundle.putString("url", moduleUrl);
            fragment.setArguments(bundle);
            return fragment;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }
    /**
     * A user_id argument makes loadItems and loadMoreItems drop module_name and send user_id
     * instead.
     */
    public static CommonModulesFragment newInstance(String moduleName, String userId, String moduleUrl) {
        CommonModulesFragment fragment = new CommonModulesFragment();

        try {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", moduleName);
            bundle.putString("user_id", userId);
            bundle.putString("url", moduleUrl);
            fragment.setArguments(bundle);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return fragment;
    }
    /**
     * The two arrays feed the filter dialog by index: categoryItems are the labels shown and
     * categoryIds the values stored in currentCategory. Their lengths must match.
     */
    public static CommonModulesFragment newInstance(String moduleName, String moduleUrl, String[] categoryItems, String[] categoryIds) {
        CommonModulesFragment fragment = new CommonModulesFragment();
        try {
            Bundle bundle = new Bundle();
            bundle.putString("module_name", moduleName);
            bundle.putString("url", moduleUrl);
            bundle.putStringArray("filter", categoryItems);
            bundle.putStringArray("cat_id", categoryIds);
            fragment.setArguments(bundle);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter must exist before loadItems, which calls presenter.loadDetails. It is
        // created here because the view callbacks it triggers use views bound in onCreateView,
        // which runs before this method.
        presenter = new CommonModulesPresenterImpl(this, RepositoryProvider.createRepository(getActivity()));

        if (savedInstanceState != null) {
            Log.d("savedInstanceState", "onActivityCreated: saveinstance not null");
            currentCategory = savedInstanceState.getString("currentCategory");
            sortId = savedInstanceState.getString("sortId");
        }

        // The first load runs on every activity creation, including after rotation, using the
        // restored category and sort.
        loadItems();
        maybeShowAds(0);
    }
    /**
     * Linear search by id that returns the first match, or null when there is none. A null list
     * throws, and updateFilterLabel catches that.
     */
    CategoryItem findCategory(String id, List<CategoryItem> lessons)
    {
        for (CategoryItem lesson: lessons) {
            if (lesson.getId().equals(id))
                return lesson;
        }
        return null;
    }
    /**
     * Picks the loading text by module: notifications, notice_circulars, a home label if Utility
     * has one, or otherwise the formatted module name. It then hides the list and shows the
     * progress bar and message.
     */
    public void showLoading() {
        String loadingMsg;

        // moduleName is dereferenced here, so the fragment needs a module_name argument before any
        // load starts.
        if (moduleName.toLowerCase().equals("notifications")) {
            loadingMsg = new StringBuilder().append("Loading ").append(moduleName.toLowerCase().toString().trim()).toString();
        } else if (moduleName.equals("notice_circulars")) {
            loadingMsg = "Loading " + getResources().getString(R.string.act_name) + " Notifications/Circulars";
        } else if (Utility.getHomeLabel(getActivity(), moduleName) != null) {
            loadingMsg = "Loading " + Utility.getHomeLabel(getActivity(), moduleName);
        } else {
            loadingMsg = "Loading " + (this.moduleName == null ? "" : Utility.formatTitle(moduleName));
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.VISIBLE);
        progressMsg.setText(loadingMsg);
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a full reload. It shows the progress view, rebuilds requestParams from the current
     * module, category, sort, course and id fields, and asks the presenter for the first page. The
     * presenter later calls showItems, showMessage or showError. Used for the first load, swipe
     * refresh, retry, and after every filter or sort choice.
     */
    public void loadItems() {
        try {
            // Ads are placed again from the top of the new list, so the old ad position must not
            // carry over.
            lastAdIndex = 0;
            showLoading();
            this.requestParams = new HashMap();

            // Requests scoped to a user send user_id at the end instead of module_name.
            if (userId == null) {
                requestParams.put("module_name", this.moduleName == null ? "" : this.moduleName.toLowerCase());
            }
            requestParams.put("url", this.moduleUrl);
            requestParams.put("pro", String.valueOf(0));
            // The comparison is case-sensitive, so member_id is sent only for the exact name
            // Notifications, while showLoading matches it in any case.
            if (this.moduleName.equals("Notifications")) {
                requestParams.put("member_id", String.valueOf(this.userPrefs.getMemberIdStr()));
            }
            if (this.currentCategory != null) {
                requestParams.put("cat_id", this.currentCategory);
            }
            if (this.sortId != null) {
                // The full load sends the sort under displaytype, while loadMoreItems sends the
                // same value under sortBy.
                requestParams.put("displaytype", this.sortId);
            }


            // course_id is added for forum only when Utility.getUpdateVia() returns "14". Here
            // forum matches in any case, but loadMoreItems needs the exact lower-case name.
            if (moduleName.equalsIgnoreCase("forum")) {
                if (Utility.getUpdateVia().equals("14")) {
                    if (courseId != null)
                        requestParams.put("course_id", courseId);
                }
            }
            // The names opened from the options menu choose status 1 for My queries and 0 for My
            // answers.
            if (this.moduleName.equals("My queries")) {
                requestParams.put("status", "1");
            } else if (moduleName.equals("My answers")) {
                requestParams.put("status", "0");
            }
            if (previousId != null) {
                requestParams.put("previous", previousId);
            }
            // Notice types send both the type and courseId as notice_cat_id.
            if (this.itemData != null && this.itemData.getNoticeType() != null) {
                requestParams.put("notice_type", itemData.getNoticeType());
                requestParams.put("notice_cat_id", courseId);
            }
            if (userId != null) {
                requestParams.put("user_id", userId);
            }
            if (subId != null) {
                requestParams.put("sub_id", subId);
            }
            if (listId != null) {
                requestParams.put("l_id", listId);
            }
            // Any exception while building the map is recorded, and in that case no request is
            // sent.
            presenter.loadDetails(requestParams);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Requests the page older than the last item shown, with getold set to 1 and item_id set to
     * that item's id. It appends a null placeholder that showList or the offline timer removes.
     * adapter.isLoading stops a second request while one is pending.
     */
    public void loadMoreItems() {
        try {
            if (!adapter.isLoading()) {
                HashMap<String, String> requestParams = new HashMap();
                if (userId == null) {
                    requestParams.put("module_name", this.moduleName.toLowerCase());
                }
                requestParams.put("url", this.moduleUrl);
                requestParams.put("pro", String.valueOf(0));
                requestParams.put("getold", String.valueOf(1));
                // The last entry must be a DownloadItem. An ad, a sub-category list or a
                // placeholder there makes this cast throw, the exception is recorded and no
                // request is sent.
                requestParams.put("item_id", String.valueOf(((DownloadItem) items.get(items.size() - 1)).getId()));
                if (this.moduleName.equals("Notifications")) {
                    requestParams.put("member_id", String.valueOf(this.userPrefs.getMemberIdStr()));
                }
                if (this.currentCategory != null) {
                    requestParams.put("cat_id", this.currentCategory);
                }
                if (previousId != null) {
                    requestParams.put("previous", previousId);
                }
                if (sortId != null) {
                    requestParams.put("sortBy", sortId);
                }
                if (moduleName.equals("forum")) {
                    if (Utility.getUpdateVia().equals("14")) {

                        if (courseId != null)
                            requestParams.put("course_id", courseId);
                    }
                }

                if (moduleName.equals("My queries")) {
                    requestParams.put("status", "1");
                } else if (moduleName.equals("My answers")) {
                    requestParams.put("status", "0");
                }

                if (itemData != null && itemData.getNoticeType() != null) {
                    requestParams.put("notice_type", itemData.getNoticeType());
                    requestParams.put("notice_cat_id", courseId);
                }
                if (subId != null) {
                    requestParams.put("sub_id", subId);
                }
                if (userId != null) {
                    requestParams.put("user_id", userId);
                }
                // The trailing null is what showList and the offline handler check for before
                // removing it.
                items.add(null);
                adapter.notifyItemInserted(items.size() - 1);
                if (new Utility().isNetworkAvailable()) {
                    presenter.loadItems(requestParams);
                } else {
                    // Offline: after 3000 ms the placeholder is removed, finishLoading re-enables
                    // paging, and a connection snackbar is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Removes the entry only if it is still the placeholder, since a
                                // reload during the delay may have replaced items.
                                if (items.get(items.size() - 1) == null) {
                                    items.remove(items.size() - 1);
                                    adapter.notifyItemRemoved(items.size());
                                    adapter.finishLoading();
                                }
                                // The snackbar is created once and reused, and it is not shown
                                // again while already visible.
                                if (snackbar == null) {
                                    snackbar = Snackbar.make(getView(), "Please check your connection", 0);
                                }
                                if (!(snackbar == null || snackbar.isShown())) {
                                    snackbar.show();
                                }
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }, 3000);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Copies six values from the returned Preferences into userPrefs in the pairing shown, then
     * lets the host react through onRetry. When banner ads are now off, it moves the FAB to a 50
     * px margin.
     */
    @Override
    public void showTitle(Preferences preferences) {
        if (preferences != null) {
            userPrefs.setShowLeaderboard(preferences.isHidden());
            userPrefs.setEnableBannerAd(preferences.isLoaded());
            userPrefs.setEnableNativeAd(preferences.getTries());
            userPrefs.setEnableFullSectionAd(preferences.isPinned());
            userPrefs.setEnableFullWebviewAd(preferences.isLocked());
            userPrefs.setEnableCoachingAd(preferences.getOffset());
            listener.onRetry();

            if (!

                    Utility.shouldShowBannerAd(userPrefs)) {
                //Adjust FAB margin from full banner ad
                ((ViewGroup.MarginLayoutParams) floatingButton.getLayoutParams()).setMargins(0, 0, 50, 50);
                floatingButton.requestLayout();
            }
        }
    }

    /**
     * Each listener is stored only if the host context implements it. itemOpener may stay null and
     * is then passed to presenter.openItem as null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ItemOpenListener) {
            this.itemOpener = (ItemOpenListener) context;
        }
        if (context instanceof ItemActionListener) {
            this.listener = (ItemActionListener) context;
        }
    }

    /**
     * Counterpart of showLoading, called from showItems before the new adapter is attached.
     */
    public void hideLoading() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Reads prefs, remote config and analytics, preloads the interstitial, then unpacks the
     * arguments into the module fields. It must run before onCreateView and loadItems, which rely
     * on moduleName, moduleUrl and courseId set here.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        this.analytics = FirebaseAnalytics.getInstance(getActivity());
        // Loaded up front so onItemOpened can show it at once when interstitials are enabled.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_id_interstitial_webview));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        this.userPrefs = new AppPreferences(getActivity());
        // Starts from the last category the user picked in the subject filter dialog, which stores
        // it through setFilterCategory.
        courseId = userPrefs.getFilterCategory();
        if (getArguments() != null) {
            if (this.getArguments().containsKey("previous")) {
                this.previousId = this.getArguments().getString("previous");
            }
            this.showSubmittedStatically = getArguments().getBoolean("showSubmittedQueryStatically");

            // The first two branches read the same fields; data is taken when the flag is set or
            // when a parcelable is present.
            if (this.showSubmittedStatically) {
                this.moduleName = getArguments().getString("module_name");
                this.moduleUrl = getArguments().getString("url");
                this.itemData = getArguments().getParcelable("data");
            } else if (getArguments().getParcelable("data") != null) {
                this.moduleName = getArguments().getString("module_name");
                this.moduleUrl = getArguments().getString("url");
                this.itemData = getArguments().getParcelable("data");
            } else {
                this.moduleName = getArguments().getString("module_name");
                this.moduleUrl = getArguments().getString("url");
            }

            if (this.getArguments().containsKey("user_id")) {
                userId = this.getArguments().getString("user_id");
            }

            if (moduleName != null) {
                moduleName.equals("forum");
                moduleName.equals("notice_circulars");
                // Announcements start filtered to the user's qualification when it is a valid id.
                if (moduleName.equals("announcement")) {
                    if (Utility.isValidQualificationId(userPrefs.getQualificationId())) {
                        currentCategory = userPrefs.getQualificationId();
                    }
                }
                // Bookmarks use view type 8 and style 2 in FeedAdapter, and onCreateView hides
                // their sort bar.
                if (moduleName.equalsIgnoreCase("Bookmark")) {
                    forcedViewType = 8;
                    viewStyle = 2;
                    showOverflow = true;
                }
            }
            // getLong returns 0 if the key holds another type; the value is kept as a string for
            // the sub_id parameter.
            if (this.getArguments().containsKey("sub_id")) {
                this.subId = String.valueOf(getArguments().getLong("sub_id"));
            }
            if (this.getArguments().containsKey("l_id")) {
                this.listId = getArguments().getString("l_id");
                getArguments().getString("c_name");
            }
        }
        // Without this call onCreateOptionsMenu would not run and the search box would not exist.
        setHasOptionsMenu(true);
    }

    /**
     * Forwards a bookmark result to the host; a null result is ignored.
     */
    @Override
    public void showBody(Preferences preferences) {
        if (preferences != null) {
            listener.onPostBookmarked(preferences);
        }
    }

    /**
     * Inflates the forum menu or the main menu and sets up the search box with a hint chosen by
     * module.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        // Both menus must contain action_search, because the next lines use its action view
        // without a null check.
        if (moduleName.equalsIgnoreCase("forum"))
            getActivity().getMenuInflater().inflate(R.menu.menu_forum, menu);
        else
            getActivity().getMenuInflater().inflate(R.menu.main, menu);

        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // Integer.MAX_VALUE lets the expanded search view take the full toolbar width.
        this.searchView.setMaxWidth(Integer.MAX_VALUE);

        if (moduleName.equals("notice_circulars")) {
            searchView.setQueryHint(getString(R.string.search_hint_notices));
        } else if (moduleName.equals("share_files")) {
            searchView.setQueryHint(getString(R.string.search_hint_files));
        } else {
            searchView.setQueryHint(getString(R.string.search_hint_common));
        }
        // Submitting a query opens the search screen for this module, and typing does nothing
        // here.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((BaseFragmentActivity) getActivity()).fragmentNavigator.openSearch(getActivity(), query, moduleName);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the SearchView's default handling.
                return false;
            }
        });
        Utility.setupNotificationMenu(menu, (BaseFragmentActivity)getActivity());
    }

    /**
     * Binds the views, restores the saved filter state, adjusts ad-related margins, and sets the
     * visibility of the filter, sort and FAB controls by module. It also attaches the click
     * handlers that change the category or sort and call loadItems. Data is not loaded here;
     * onActivityCreated starts it.
     */
    @Override
    @SuppressLint({"RestrictedApi"})
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.fr_common_modules, viewGroup, false);

        recyclerView = (RecyclerView) viewInflate.findViewById(R.id.rv_news);
        progressBar = (ProgressBar) viewInflate.findViewById(R.id.progress_bar);
        progressMsg = (TextView) viewInflate.findViewById(R.id.progress_msg);
        progressLayout = (LinearLayout) viewInflate.findViewById(R.id.progress);
        filterLayout = (LinearLayout) viewInflate.findViewById(R.id.llFilter);
        sortLayout = (LinearLayout) viewInflate.findViewById(R.id.llSortBy);
        sortText = (TextView) viewInflate.findViewById(R.id.sort_text);
        filterText = (TextView) filterLayout.findViewById(R.id.tvFilterText);
        filterDetailText = (TextView) filterLayout.findViewById(R.id.tvFilterDetailText);
        floatingButton = (FloatingActionButton) viewInflate.findViewById(R.id.fab);
        swipeRefresh = (SwipeRefreshLayout) viewInflate.findViewById(R.id.view_srl);
        View adHolder = viewInflate.findViewById(R.id.ad_holder);

        // Restores the values saved in onSaveInstanceState; onActivityCreated restores the
        // category and sort again from the same bundle.
        if (bundle != null) {
            this.currentCategory = bundle.getString("currentCategory");
            this.sortId = bundle.getString("sortId");
            this.itemData = bundle.getParcelable(KEY_BUNDLE_USER);
        }

        // Without a banner ad, the space reserved for it is removed under both the list and the
        // FAB.
        if (!Utility.shouldShowBannerAd(userPrefs)) {
            //Remove margin from SwipeRefresh
            ((ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams()).bottomMargin = 0;
            if (adHolder != null) {
                adHolder.setVisibility(View.GONE);
            }
            //Remove margin from FAB
            ((ViewGroup.MarginLayoutParams) floatingButton.getLayoutParams()).setMargins(0, 0, 5, 5);
            floatingButton.requestLayout();

        }
        // An id that Utility cannot name falls back to the plain Filter label.
        if (currentCategory != null) {
            if (Utility.getCategoryName(currentCategory, getActivity()) == null) {
                filterText.setText("Filter");
            } else {
                filterText.setText("Showing " + Utility.getCategoryName(currentCategory, getActivity()));
            }
        }

        if (moduleName != null) {
            if (moduleName.equalsIgnoreCase("notice_circulars")) {
                // For notice_circulars, the remote config default replaces the category read from
                // prefs in onCreate.
                courseId = remoteConfig.getString("default_notification_cat");
            }
        }

        // An empty or null course skips the label update, so the filter text keeps its layout
        // default.
        if (courseId != null && !courseId.equals(""))
            updateFilterLabel(courseId);

        // Tapping the progress area retries only after an error message, as retryLoad checks.
        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadItems();
            }
        });

        // The ask-query FAB appears only in forum when the feature is enabled, raised 200 px above
        // the bottom.
        if (moduleName != null && moduleName.equalsIgnoreCase("forum")) {
            //Adjust FAB margin from full banner ad
            if (!Utility.isDisabledFeature()) {
                floatingButton.setVisibility(View.VISIBLE);
                ((ViewGroup.MarginLayoutParams) floatingButton.getLayoutParams()).setMargins(0, 0, 50, 200);
                floatingButton.requestLayout();
            }
        }

        // The filter bar shows when the item data has more than one subject or a filter array was
        // passed. getArguments must not be null here.
        if (itemData != null && itemData.getSubjects() != null &&
                itemData.getSubjects().size() > 1) {
            filterLayout.setVisibility(View.VISIBLE);
        }

        else if (getArguments().getStringArray("filter") != null) {
            filterLayout.setVisibility(View.VISIBLE);
        }

        // Sort is hidden for articles and Bookmark; Bookmark's own sort options are then reachable
        // only if the bar is shown some other way.
        if (moduleName.equalsIgnoreCase("articles")) {
            sortLayout.setVisibility(View.GONE);
        }

        if (moduleName.equalsIgnoreCase("Bookmark")) {
            sortLayout.setVisibility(View.GONE);
        }

        if (Utility.isGccCountriesEnabled()) {
            if (listId != null) {
                filterLayout.setVisibility(View.VISIBLE);
            }
        }

        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseFragmentActivity) getActivity()).fragmentNavigator.openAskQuery(getActivity(), null);
            }
        });
        // Three dialogs: the subject list from itemData, the array passed in arguments, or the
        // built-in category arrays. Each choice updates the label and reloads.
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The && binds first, so notice_circulars always takes this branch, and forum
                    // takes it only when getUpdateVia returns "14". itemData must be present, or
                    // getSubjects throws and the exception is recorded.
                    if (moduleName.equals("notice_circulars") ||
                            moduleName.equalsIgnoreCase("forum") && Utility.getUpdateVia().equals("14")) {

                        FilterDialogFragment filterDialog = FilterDialogFragment.newListDialog("filter", itemData.getSubjects());
                        filterDialog.setFilterListener(new FilterDialogFragment.FilterListener() {
                            @Override
                            public void onFilterSelected(String categoryId) {
                                // The subject choice is kept in courseId, saved to prefs so
                                // onCreate restores it, and sent on the next load.
                                courseId = categoryId;
                                updateFilterLabel(courseId);
                                userPrefs.setFilterCategory(courseId);
                                loadItems();
                            }
                        });
                        filterDialog.show(getActivity().getSupportFragmentManager(), "sort");
                    } else if (getArguments().containsKey("filter")) {
                        String[] sortItems = getArguments().getStringArray("filter");
                        String[] sortIds = getArguments().getStringArray("cat_id");
                        FilterDialogFragment dialog = FilterDialogFragment.newArrayDialog("filter", sortItems, sortIds);
                        dialog.setFilterListener(new FilterDialogFragment.FilterListener() {
                            @Override
                            public void onFilterSelected(String sortId) {
                                // Both -1 and an empty id clear the category, so the next load
                                // sends no cat_id.
                                if (sortId.equals("-1") || sortId.equals("")) {
                                    currentCategory = null;
                                } else {
                                    currentCategory = sortId;
                                }
                                updateFilterLabel(currentCategory);

                                // Sets the visible label from this dialog's own arrays by matching
                                // the chosen id; -1 shows Filters.
                                for (int i = 0; i < sortItems.length; i++) {
                                    if (sortIds[i].equals(sortId)) {
                                        if (sortId.equals("-1")) {
                                            filterText.setText("Filters");
                                        } else {
                                            filterText.setText("Showing " + sortItems[i]);
                                        }
                                    }


                                }
                                loadItems();
                            }
                        });
                        dialog.show(getActivity().getSupportFragmentManager(), "filter");
                    } else {


                        // Each modules_for_gcc entry is split on the first comma as value,label.
                        // For example "a,b" gives value a and label b, so every entry needs at
                        // least one comma.
                        if (Utility.isGccCountriesEnabled()) {
                            sortLabels = new LinkedList<>();
                            sortValues = new LinkedList<>();
                            String[] displayItems = getResources().getStringArray(R.array.modules_for_gcc);
                            for (String displayItem : displayItems) {
                                String[] parts = displayItem.split(",");
                                sortLabels.add(parts[1]);
                                sortValues.add(parts[0]);
                            }
                        } else {
                            sortLabels = new LinkedList<String>(Arrays.asList(getResources().getStringArray(R.array.category_array)));
                            sortValues = new LinkedList<String>(Arrays.asList(getResources().getStringArray(R.array.category_id_array)));
                        }
                        // Replace the first item with "All"
                        sortLabels.remove(0);
                        sortValues.remove(0);
                        sortLabels.add(0, "All");
                        sortValues.add(0, null);

                        String[] sortItems = new String[sortLabels.size()];
                        String[] sortIds = new String[sortValues.size()];
                        FilterDialogFragment dialog = FilterDialogFragment.newArrayDialog("filter", sortLabels.toArray(sortItems), sortValues.toArray(sortIds));
                        dialog.setFilterListener(new FilterDialogFragment.FilterListener() {
                            @Override
                            public void onFilterSelected(String sortId) {
                                currentCategory = sortId;
                                updateFilterLabel(currentCategory);
                                // With GCC enabled the chosen value also becomes moduleName, which
                                // changes module_name in later requests.
                                if (Utility.isGccCountriesEnabled()) {
                                    moduleName = sortId;
                                }
                                loadItems();
                            }
                        });
                        dialog.show(getActivity().getSupportFragmentManager(), "sort");
                    }


                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
        // Builds the sort options for the module. Bookmark sorts by Date or Visits; every other
        // module offers All, Answered or Unanswered. The choice goes into sortId and triggers a
        // reload.
        sortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    sortLabels = new LinkedList<>();
                    sortValues = new LinkedList<>();
                    // Bookmark values are bookmark_id and visits, while the other branches send
                    // all, ans or unans.
                    if (moduleName.equalsIgnoreCase("Bookmark")) {
                        sortLabels.add("Date");
                        sortLabels.add("Visits");
                        sortValues.add("bookmark_id");
                        sortValues.add("visits");

                        String[] sortItems = new String[sortLabels.size()];
                        String[] sortIds = new String[sortValues.size()];
                        FilterDialogFragment dialog = FilterDialogFragment.newArrayDialog("sort", sortLabels.toArray(sortItems), sortValues.toArray(sortIds));
                        dialog.setSortListener(new FilterDialogFragment.SortListener() {
                            @Override
                            public void onSortSelected(String sort) {
                                sortId = sort;
                                loadItems();
                            }
                        });
                        dialog.show(getActivity().getSupportFragmentManager(), "sort");

                    } else if (moduleName.equals("experts")) {
                        sortLabels.add("All");
                        sortLabels.add("Answered");
                        sortLabels.add("Unanswered");
                        sortValues.add("all");
                        sortValues.add("ans");
                        sortValues.add("unans");
                        String[] sortItems = new String[sortLabels.size()];
                        String[] sortIds = new String[sortValues.size()];
                        FilterDialogFragment dialog = FilterDialogFragment.newArrayDialog("sort", sortLabels.toArray(sortItems), sortValues.toArray(sortIds));
                        dialog.setSortListener(new FilterDialogFragment.SortListener() {
                            @Override
                            public void onSortSelected(String sort) {
                                sortId = sort;
                                loadItems();
                            }
                        });
                        dialog.show(getActivity().getSupportFragmentManager(), "sort");
                    } else {
                        sortLabels.add("All");
                        sortLabels.add("Answered");
                        sortLabels.add("Unanswered");
                        sortValues.add("all");
                        sortValues.add("ans");
                        sortValues.add("unans");
                        String[] sortItems = new String[sortLabels.size()];
                        String[] sortIds = new String[sortValues.size()];
                        FilterDialogFragment dialog = FilterDialogFragment.newArrayDialog("sort", sortLabels.toArray(sortItems), sortValues.toArray(sortIds));
                        dialog.setSortListener(new FilterDialogFragment.SortListener() {
                            @Override
                            public void onSortSelected(String sort) {
                                sortId = sort;
                                loadItems();
                            }
                        });
                        dialog.show(getActivity().getSupportFragmentManager(), "sort");
                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }
        });
        return viewInflate;
    }

    /**
     * View.VISIBLE is 0, so a reload starts only while the bar is hidden, as after showMessage. A
     * tap during loading is ignored.
     */
    public void retryLoad() {
        if (this.progressBar.getVisibility() != 0) {
            loadItems();
        }
    }

    /**
     * Sets the filter text for a category value. For notice_circulars and forum, it looks the id
     * up in itemData's subjects, and -1 or an unknown id shows All. Otherwise it reads the label
     * from the sort lists. Errors are printed and the label stays as it was.
     */
    public void updateFilterLabel(String sort) {
        try {
            if (this.moduleName.equals("notice_circulars") || moduleName.equalsIgnoreCase("forum"))

            {
                CategoryItem cat = findCategory(sort, itemData.getSubjects());
                String catName = "";
                // For All
                if (cat != null && !cat.getId().equals("-1")) {
                    catName = cat.getName();
                } else
                    catName = "All";
                filterText.setText("Showing " + catName);


            } else {
                // Example: after the category dialog, a null value matches the All entry at index
                // 0 and shows Filter with the detail hidden. A value of "3" shows Filtered by with
                // its label as the detail.
                int i = sortValues.indexOf(sort);

                String name = this.sortLabels.get(i);

                // Only numeric ids above 0 count as filtered; a non-numeric value throws here and
                // the catch leaves the label unchanged.
                if (sort != null && Integer.parseInt(sort) > 0) {
                    filterText.setText("Filtered by");
                    filterDetailText.setVisibility(View.VISIBLE);
                    filterDetailText.setText(name);
                } else {
                    filterText.setText("Filter");
                    filterDetailText.setVisibility(View.GONE);
                    filterDetailText.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens My queries or My answers as new common modules, which loadItems then sends with status
     * 1 or 0. It can also open the store search, and it always returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_my_query) {
            ((BaseFragmentActivity) getActivity()).fragmentNavigator.openCommonModule(getActivity(),
                    "My queries", "https://www.portal.example/api/common/get_activities.asp");
        }
        if (menuItem.getItemId() == R.id.action_my_answers) {
            ((BaseFragmentActivity) getActivity()).fragmentNavigator.openCommonModule(getActivity(), "My answers", "https://www.portal.example/api/common/get_activities.asp");
        }
        if (menuItem.getItemId() == R.id.action_other_apps) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://search?q=pub:Example Developer"));
            getActivity().startActivity(i);
        }
        return super.onOptionsItemSelected(menuItem);

    }


    /**
     * Unregisters the ad receiver created in onResume, so ad broadcasts only reach the fragment
     * while it is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(adReceiver);
        }
    }

    /**
     * Shows a message in place of the list and hides only the spinner. That hidden state is what
     * allows retryLoad to reload on tap.
     */
    @Override
    public void showMessage(String msg) {
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        progressMsg.setText(msg);
    }

    /**
     * A message that arrives after the view is gone is dropped.
     */
    @Override
    public void showError(String message) {
        if (getView() != null) {
            Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * A new receiver is made on each resume and registered for the same action that maybeShowAds
     * broadcasts. Each broadcast places adInterval more ads.
     */
    @Override
    public void onResume() {
        super.onResume();

        adReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                appendAds(adInterval);
            }
        };

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.adReceiver, new IntentFilter("com.cylabex.acts.AD_RECIEVED"));

    }

    /**
     * Handles a full-load result and replaces items, the layout manager and the adapter. The array
     * must hold the content list at index 0 and sub-categories at index 1, and index 2 holds ads
     * when the filtered ad count is positive. An empty content list makes get(0) throw.
     */
    @Override
    public void showItems(ArrayList array) {
        Log.d("FrCommonModules", "displayData: " + array.toString());

        if (swipeRefresh != null) {
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
        ArrayList arrayList = (ArrayList) array.get(0);
        ArrayList subCategories = (ArrayList) array.get(1);

        // Check if it is Yellow Strip item and show scrollable depending on value
        if (arrayList.get(0) instanceof StripItem) {
            // When the remote flag is off, a leading strip item is always dropped. When it is on,
            // the strip is kept only for matching qualifications.
            if (!remoteConfig.getBoolean("yellow_strip_scrollable")) {
                arrayList.remove(0);
            } else {
                // Remove the yellow strip if it does not belong to user's course
                if (((StripItem) arrayList.get(0)).getQualificationIds() != null) {
                    // The id list is comma-delimited with commas at both ends. For example,
                    // ",12,15," contains ",12," and so keeps the strip for qualification 12. An
                    // empty list keeps it for everyone.
                    if (!((StripItem) arrayList.get(0)).getQualificationIds().equals("") && !((StripItem) arrayList.get(0)).getQualificationIds().contains("," + AppPreferences.getInstance(getActivity()).getQualificationId() + ",")) {
                        arrayList.remove(0);
                    }
                }
            }

        }

        // The filtered ad count chooses both the ad source and the per-call count; the feed
        // interval below is used only if adInterval is still 0.
        if (Utility.getAdCountFiltered(userPrefs, remoteConfig, moduleName) > 0)
        {
            sourceItems = (List) array.get(2);
            adInterval = Utility.getAdCountFiltered(userPrefs, remoteConfig, moduleName);

        }

        if (Utility.getFeedAdInterval(userPrefs) > 0)
        {
            if (adInterval == 0)
            {
                adInterval = Utility.getFeedAdInterval(userPrefs);
            }
        }

        hideLoading();
        // For modules with sub-categories, the whole sub-category list becomes the first entry,
        // ahead of the content.
        if (Utility.hasSubCategories(moduleName) && subCategories != null && subCategories.size() > 0) {

            items = new ArrayList<>();

            // Add sub categories
            items.add(subCategories);

            // Add latest articles
            for (Object object : arrayList) {
                items.add(object);
            }

        } else {
            items = arrayList;
        }

        // A new adapter is built on every full load, so paging state such as end-of-list starts
        // fresh.
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        adapter = new FeedAdapter(getActivity(), items, recyclerView, forcedViewType, viewStyle, showOverflow);
        if (isAdded()) {
            adapter.setFragmentManager(getChildFragmentManager());
        }
        // Paging stops once showList has marked the end of the list.
        adapter.setLoadMoreListener(new OnEndReachedListener() {
            @Override
            public void onEndReached() {
                if (!adapter.isEndOfList()) {
                    loadMoreItems();
                }
            }
        });
        adapter.setItemListener(new FeedAdapter.ItemListener() {
            @Override
            public void onShareItem(DownloadItem post) {
                // Shares the post title and module name with a store link that carries URL-encoded
                // utm source and campaign values as the referrer.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String formUrl = "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + "&referrer=" + URLEncoder.encode("utm_source=" + Utility.getUtmSourceShare() + "&utm_campaign=" + Utility.getUtmCampaignShare());
                String shareText = "Check out \n " + moduleName + " : " + post.getTitle() + "  " + formUrl;

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, post.getTitle());

                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }

            @Override
            public void onItemOpened(DownloadItem post) {
                // The interstitial preloaded in onCreate is shown before the presenter opens the
                // item.
                if (Utility.isInterstitialAdEnabled(userPrefs))
                {
                    interstitialAd.show();
                }
                presenter.openItem(post, itemOpener);
            }

            @Override
            public void onContentOpened(AdItem ad) {
                // The analytics item name is the last path segment of the image URL.
                String url = ad.getImageUrl();
                String[] parts = url.split("/");

                String imgName = parts[parts.length - 1];
                if (imgName == null) {
                    imgName = "no_img";
                }
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, imgName);

                analytics.logEvent("cci_ad_click", params);
                // An ad with a link opens as a details page; otherwise its target string chooses a
                // screen.
                if (ad.getLink() != null) {
                    DownloadItem item = new DownloadItem();
                    item.setUrl(ad.getLink());
                    item.setDescription("");
                    ((BaseFragmentActivity) getActivity()).fragmentNavigator.openDetailsModule(getActivity(), item);

                } else {
                    try {
                        // Target format is kind#argument. For example "search#tax" opens search
                        // for tax. A missing argument for search or subject_details, or a
                        // non-numeric subject id, throws and is recorded.
                        String[] targetParts = ad.getTarget().split("#");

                        switch (targetParts[0]) {
                            case "home":
                                startActivity(ActivityStreams.createIntent(getActivity(), userPrefs.getMemberIdStr(), userPrefs.getQualificationId()));
                                break;
                            // course is matched but opens nothing, and unknown kinds fall through
                            // to the streams screen.
                            case "course":
                                break;
                            case "search":
                                startActivity(ActivitySearch.newIntent(getActivity(), targetParts[1]));
                                break;
                            case "subject_details":
                                SubjectMaterial subject = new SubjectMaterial();
                                subject.setId(Integer.parseInt(targetParts[1]));
                                subject.setName("");
                                startActivity(ActivitySubjectMaterialDetails.createIntent(getActivity(), subject));
                                break;
                            default:
                                startActivity(ActivityStreams.createIntent(getActivity(), userPrefs.getMemberIdStr(), userPrefs.getQualificationId()));

                                break;
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }

                }
            }


            @Override
            public void onBookmarkAdded(DownloadItem post) {
                // Add and remove send the same four fields, and the post's category is sent as
                // module_name instead of this fragment's module.
                HashMap<String, String> requestParams = new HashMap();

                requestParams.put("module_name", post.getCategory());
                requestParams.put("moditemid", String.valueOf(post.getId()));
                requestParams.put("member_id", String.valueOf(userPrefs.getMemberIdStr()));
                requestParams.put("title", post.getTitle());
                presenter.addBookmark(requestParams);

            }

            @Override
            public void onNoticeOpened(String type, String url, String title) {
                // Opens a new ActivityCommonModules screen for the notice category with the given
                // title, URL and type.
                startActivity(ActivityCommonModules.newCategoryIntent(title, url, type, getActivity()));
            }

            @Override
            public void onBookmarkRemoved(DownloadItem post) {
                HashMap<String, String> requestParams = new HashMap();

                requestParams.put("module_name", post.getCategory());
                requestParams.put("moditemid", String.valueOf(post.getId()));
                requestParams.put("member_id", String.valueOf(userPrefs.getMemberIdStr()));
                requestParams.put("title", post.getTitle());
                presenter.deleteBookmark(requestParams);

            }
        });
        recyclerView.setAdapter(adapter);

        if (items.size() > 5)
        {
            appendAds(adInterval);
        }

    }

    /**
     * Keeps the category, sort and item data across recreation; onCreateView and onActivityCreated
     * read them back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("savedInstanceState", "onSaveInstanceState: ");
        outState.putString("currentCategory", currentCategory);
        outState.putString("sortId", sortId);
        outState.putParcelable(KEY_BUNDLE_USER, itemData);
    }

    /**
     * Handles an older-page result. Index 0 holds the new items, and a leading strip item is
     * dropped. The method removes the null placeholder, appends the items with insert
     * notifications, places more ads, and calls finishLoading so loadMoreItems can run again.
     */
    @Override
    public void showList(ArrayList arrayList) {
        ArrayList subCategories = (ArrayList) arrayList.get(0);
        if (subCategories.size() > 0 && subCategories.get(0) instanceof StripItem) {
            subCategories.remove(0);
        }

        // An empty page marks the end, so onEndReached stops requesting more pages.
        if (subCategories.size() == 0) {
            adapter.setEndOfList(true);
        }
        // The placeholder added by loadMoreItems is expected last; the check keeps a real item
        // from being removed.
        if (items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
            adapter.notifyItemRemoved(items.size());
        }

        for (int i = 0; i < subCategories.size(); i++) {
            if (items != null && adapter != null) {
                items.add(subCategories.get(i));
                adapter.notifyItemInserted(items.size() - 1);
            }
        }

        // Ads continue from lastAdIndex, so new ads fall among the items just appended.
        if (items.size() > 5) {
            appendAds(adInterval);
        }

        adapter.finishLoading();
    }

    /**
     * Forwards an open result to the host, ignoring null.
     */
    @Override
    public void showDate(Preferences preferences) {
        if (preferences != null) {
            listener.onPostOpened(preferences);
        }
    }

    /**
     * Forwards a share result to the host, ignoring null.
     */
    @Override
    public void showSummary(Preferences preferences) {
        if (preferences != null) {
            listener.onPostShared(preferences);
        }
    }

    /**
     * Implemented by the host activity to receive the presenter's bookmark, retry, share and open
     * results.
     */
    public interface ItemActionListener {
        void onPostBookmarked(Preferences preferences);

        void onRetry();

        void onPostShared(Preferences preferences);

        void onPostOpened(Preferences preferences);
    }

    /**
     * Passed to the presenter's openItem when a feed item is tapped.
     */
    public interface ItemOpenListener {
        void onItemClick(DownloadItem downloadItem);
    }

}
