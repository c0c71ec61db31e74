/*
 * Static helpers shared across the app: they route deep links to screens, read on/off switches and
 * labels from string resources and stored preferences, register the push-messaging token with the
 * server, wipe app data, and pick a section of the day. Most flag readers fetch a string resource
 * through the AppController singleton and parse it as a boolean, so a flag is on only when its
 * resource reads "true". Token registration takes two steps: sendFCMTokenToServer fetches a token
 * when given null and then calls itself with that token, and the server's reply updates stored
 * preferences and is announced by a local broadcast named "fcm_reg_server". The registration
 * success path and renewGcmIdIfChanged both store getAppVersionCode, and that stored value later
 * decides whether a renewal is due.
 */
package com.cylabex.acts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.core.view.MenuItemCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.selbera.caclubindia.R;
import com.selbera.coaching.streams.ActivityStreams;
import com.selbera.coaching.subjectmaterialdetails.ActivitySubjectMaterialDetails;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.Preferences;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.data.callbacks.ErrorSectionListCallback;
import com.cylabex.acts.data.callbacks.SectionListCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;
import com.cylabex.acts.data.database.LocalDataSource;
import com.cylabex.acts.data.xml.XmlDataSource;
import com.cylabex.acts.data.remote.NetworkRequestHandler;
import com.cylabex.acts.data.remote.SectionDataSourceRemote;
import com.cylabex.acts.errors.ErrorBuilder;
import com.cylabex.acts.network.api.ApiError;
import com.cylabex.acts.leaderboard.ActivityLeaderBoard;
import com.cylabex.acts.modules.remote.ActivityCommonModules;
import com.cylabex.acts.modules.remote.detail.ActivityDetailsModule;
import com.cylabex.acts.notifications.ActivityNotificationsLocal;
import com.cylabex.acts.products.ActivityInAppProducts;
import com.cylabex.acts.sectiondetails.ActivitySectionDetails;
import com.cylabex.acts.sections.ActivitySections;
import com.cylabex.acts.settings.ActivitySettings;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no state of its own; every method is static except isNetworkAvailable, which needs an
 * instance but reads nothing from it.
 */
public class Utility {

    private static final String TAG = "Utility";

    /**
     * Flag readers like this one parse a string resource with Boolean.parseBoolean, which yields
     * true only for "true" in any letter case; any other text, including an empty resource, reads
     * as false. The same pattern repeats in the is...Enabled and is...InViewPager methods below.
     */
    public static boolean isGccCountriesEnabled(){
        String flag = AppController.getInstance().getResources().getString(R.string.add_gcc_countries);
        return Boolean.parseBoolean(flag);
    }

    /**
     * Tries the store app's market: link first. When no activity can handle that scheme,
     * ActivityNotFoundException sends the user to the web store page instead, which also carries
     * the rate-popup tracking source and campaign. The flags start the store in its own document
     * task and keep it out of history, so it is not kept once the user leaves it.
     */
    public static void openPlayStore(Context context, String packageName){
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            context.startActivity(myAppLinkToMarket);

        }catch (ActivityNotFoundException e){
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id=" +
                            packageName + "?&utm_source=" + getUtmSourceRatePopup() + "&utm_campaign=" + getUtmCampaignRatePopup())));
        }
    }

    /**
     * Routes a link to a screen. A non-null url is parsed as a URI and dispatched by scheme: web
     * links open the details module, the ccicoaching scheme opens subscriptions, and the app's own
     * scheme or "common" is dispatched on the first path segment. A null url falls back to a link
     * carried in object.
     */
    public static void handleUri(Context context, String url, String title, AppPreferences pref, Object object){
        try {
            if(url != null) {
                URI uri = new URI(url);
                String scheme = uri.getScheme();
                // The path starts with a slash, so the first element is empty and the route key is
                // the second: "/articles/42" splits to ["", "articles", "42"], giving type
                // "articles" and id "42". A path such as "/" leaves type empty, and the app-scheme
                // switch sends that to its default branch.
                String[] path = uri.getPath().split("/");
                String type = "";
                if (path.length >= 2){
                    type = path[1];
                }



                Log.d(TAG, "onClick: "+scheme+":"+type);

                // scheme is null for a relative URI, so it is compared from the constant side.
                if("http".equals(scheme) || "https".equals(scheme)){
                    // Any http or https link, whatever its path, opens the details module with
                    // only the URL set and an empty category.
                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.setUrl(url);

                    context.startActivity(ActivityDetailsModule.newIntent(context, downloadItem, ""));

                }else if("ccicoaching".equals(scheme)){
                    // For this scheme the host, not the path, picks the screen, and only
                    // activity_in_app_subscriptions is handled; any other host starts nothing.
                    if(uri.getHost().equals("activity_in_app_subscriptions")){
                        context.startActivity(ActivityInAppProducts.newIntent(context));
                    }
                }else if(context.getResources().getString(R.string.custom_uri_scheme).equals(scheme) || "common".equals(scheme)){
                    switch (type) {
                        case "activity_in_app_subscriptions":
                            context.startActivity(ActivityInAppProducts.newIntent(context));
                            break;
                        case "articles":
                        case "news":
                        case "forum":
                        case "share_files":
                            // These four types share one rule. With no id segment, or an empty
                            // one, the module's list opens. Otherwise the item opens by category
                            // and numeric id with the URL left null, so category and id alone
                            // identify it: "/forum/7" opens item 7 of forum.
                            String id = path.length >= 3 ? path[2] : null;
                            DownloadItem itemById = new DownloadItem();

                            if (id == null || id.equals("")) {

                                context.startActivity(ActivityCommonModules.newModuleIntent(context, type));

                            } else {
                                itemById.setCategory(type);
                                // A non-numeric id throws NumberFormatException, caught below.
                                itemById.setId(Long.parseLong(id));
                                itemById.setUrl(null);

                                context.startActivity(ActivityDetailsModule.newIntent(context, itemById, type));
                            }
                            break;
                        case "jobs":
                            // Jobs open in the common web screen with an empty URL, web mode on
                            // and full-page off; the category comes from the jobs navigation label
                            // resource.
                            DownloadItem jobsItem = new DownloadItem();
                            jobsItem.setUrl("");
                            jobsItem.setCategory(context.getResources().getString(R.string.str_nav_jobs));
                            jobsItem.setWebEnabled(true);
                            jobsItem.setFullPage(false);

                            context.startActivity(ActivityCommonWeb.newIntent(context, jobsItem));
                            break;
                        case "section":
                            String code = path.length >= 3 ? path[2] : null;
                            Section section = new Section();
                            // With no id segment, code is null and parseInt throws; caught below.
                            section.setId(Integer.parseInt(code));

                            context.startActivity(ActivitySectionDetails.newIntent(context, section));

                            break;
                        case "sections_list":
                            context.startActivity(ActivitySections.newIntent(context));
                            break;
                        case "rules":
                            // The rules section code comes from a string resource and must parse
                            // as an int; otherwise the NumberFormatException is caught below and
                            // nothing opens.
                            context.startActivity(ActivitySections.newIntentForCode(context, Integer.parseInt(context.getResources().getString(R.string.rules_code))));
                            break;
                        case "leaderboard":
                            context.startActivity(ActivityLeaderBoard.newIntent(context, "Leaderboard", null));
                            break;
                        case "cci_coaching":
                            // Unlike the other branches, this one reads pref when there is no
                            // sub-id, so pref must be non-null for such a link. A sub-id is passed
                            // unparsed as the string extra "subjectMaterial".
                            String subId = path.length >= 3 ? path[2] : null;
                            if(subId == null || subId.equals("")) {
                                context.startActivity(ActivityStreams.createIntent(context, pref.getMemberIdStr(), pref.getQualificationId()));
                            }else {
                                Intent intent = new Intent(context, ActivitySubjectMaterialDetails.class);
                                intent.putExtra("subjectMaterial", subId);
                                context.startActivity(intent);
                            }
                            break;
                        case "settings":
                            context.startActivity(ActivitySettings.newIntent(context));
                            break;
                        case "share":
                            Intent myIntent = new Intent();
                            myIntent.setAction(Intent.ACTION_SEND);
                            myIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.str_share_app_sub));
                            try{
                                // The referrer value is URL-encoded so that its own = and & stay
                                // inside one query parameter: with source a and campaign b,
                                // "utm_source=a&utm_campaign=b" becomes
                                // "utm_source%3Da%26utm_campaign%3Db". UTF-8 is always supported,
                                // so the catch is not expected to run; if it did, the text extra
                                // would be left out but the share would still be sent.
                                myIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.str_share_app_sub)+ "\n http://play.google.com/store/apps/details?id=" + context.getPackageName() + "&referrer=" + URLEncoder.encode("utm_source=" + getUtmSourceShare() + "&utm_campaign=" + getUtmCampaignShare() + "","UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            myIntent.setType("text/plain");
                            context.startActivity(myIntent);
                            break;
                        default:
                            // Any other segment, including an empty one, goes to the main screen.
                            context.startActivity(MainActivity.newIntent(context));
                            break;
                    }
                }
            }else {
                // With no url, object supplies the link. A Preferences gives its extra and a
                // String is used as is. Anything else, null included, starts nothing, and a found
                // link opens under the fixed category "CCI Coaching".
                String fallbackUrl = null;

                if (object instanceof Preferences) {
                    fallbackUrl = ((Preferences)object).getExtra();
                } else if (object instanceof String) {
                    fallbackUrl = (String)object;
                }

                if(fallbackUrl != null) {
                    DownloadItem fallbackItem = new DownloadItem();
                    fallbackItem.setUrl(fallbackUrl);
                    context.startActivity(ActivityDetailsModule.newIntent(context, fallbackItem, "CCI Coaching"));
                }
            }
        }catch (URISyntaxException | NumberFormatException e){
            // Both exceptions arise before the startActivity call in their branch, so a malformed
            // URI or non-numeric id is only logged and opens nothing.
            e.printStackTrace();
        }
    }

    /**
     * Maps the module keys share_files, notice_circulars and forum to their localized titles;
     * every other key, "Feed" included, is returned unchanged. A switch on a String dereferences
     * it, so message must not be null.
     */
    public static String getActivityTitle(String message){
        String title;

        switch (message){
            case "share_files":
                title = AppController.getInstance().getResources().getString(R.string.activity_title_files);
                break;
            case "notice_circulars":
                title = AppController.getInstance().getResources().getString(R.string.activity_title_notice);
                break;
            case "forum":
                title = AppController.getInstance().getResources().getString(R.string.activity_title_forum);
                break;
            case "Feed":
                title = (message == null ? "" : message);
                break;
            default:
                title = message;
                break;
        }

        return title;
    }

    /**
     * Replaces the notification item's action view with the feed_update_count layout and shows the
     * stored unread count on its button. The button is made visible only when the count is above
     * zero; otherwise it keeps the layout's own visibility. The menu must contain
     * action_notification. A click sets the stored count to 0 before opening the local
     * notifications screen.
     */
    public static void setupNotificationMenu(final Menu menu, BaseFragmentActivity baseActivity){
        final AppPreferences prefs = new AppPreferences(baseActivity);
        final BaseFragmentActivity activity = baseActivity;
        int count = prefs.getNoOfNotifications();

        MenuItem item = menu.findItem(R.id.action_notification);
        MenuItemCompat.setActionView(item, R.layout.feed_update_count);
        // The action view is read back from the menu after setActionView, so the newly inflated
        // layout is the one that gets the count and the click listener.
        View view = menu.findItem(R.id.action_notification).getActionView();

        Button notifCount = (Button) view.findViewById(R.id.notif_count);

        if(count>0){
            notifCount.setVisibility(View.VISIBLE);
        }

        notifCount.setText(String.valueOf(count));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.setNoOfNotifications(0);
                activity.startActivity(ActivityNotificationsLocal.createIntent(activity));
            }
        });
    }

    /**
     * Banners need both the stored preference flag and a non-empty banner ad unit id resource; an
     * empty id turns them off even when the preference allows them.
     */
    public static boolean shouldShowBannerAd(AppPreferences pref){
        boolean isAdUnitIdSet = !AppController.getInstance().getResources().getString(R.string.ad_unit_id_banner).equals("");
        boolean adEnabled = pref.isBannerAdEnabled() && isAdUnitIdSet;

        Log.d(TAG, "showBannerAd: "+pref.isBannerAdEnabled());

        return adEnabled;
    }

    /**
     * Reports the stored full-section ad flag as the logged-in state; isPremiumUser below likewise
     * reports the full-webview ad flag.
     */
    public static boolean isLoggedIn(AppPreferences pref) {
        return pref.isFullSectionAdEnabled();

    }
    public static boolean isPremiumUser(AppPreferences pref) {
        return pref.isFullWebviewAdEnabled();
    }

    /**
     * Maps a fixed set of category ids to display names. Both "111" and "114" give "Rules",
     * unknown ids give an empty string, and a null id throws because the switch dereferences it.
     */
    public static String getCategoryName(String id, Context context){
        String name;
        switch (id){
            case "1":
                name = "Income Tax";
                break;
            case "18":
                name = "Companies Act";
                break;
            case "109":
                name = "CGST";
                break;
            case "110":
                name = "IGST";
                break;
            case "111":
                name = "Rules";
                break;
            case "114":
                name = "Rules";
                break;
            default:
                name = "";
        }

        return name;
    }
    /**
     * Turns a lowercase country key into its dialing prefix, for example "uae" to "+971". Matching
     * is exact and case-sensitive, so "UAE" gives an empty string.
     */
    public static String getCountryCode(String code){
        String cc;
        switch (code){
            case "qatar":
                cc = "+974";
                break;
            case "ksa":
                cc = "+966";
                break;
            case "bahrain":
                cc = "+973";
                break;
            case "oman":
                cc = "+968";
                break;
            case "uae":
                cc = "+971";
                break;
            default:
                cc = "";
                break;
        }

        return cc;
    }
    /**
     * Decodes only these five named entities; numeric references such as &#39; and all other named
     * ones are left as they are.
     */
    public static String unescapeHtml(String htmlString){
        // "&amp;" is replaced first, so "&amp;lt;" ends up as "<" rather than "&lt;".
        htmlString = htmlString.replace("&amp;","&");
        htmlString = htmlString.replace("&quot;", "\"");
        htmlString = htmlString.replace("&apos;", "'");
        htmlString = htmlString.replace("&lt;", "<");
        htmlString = htmlString.replace("&gt;", ">");

        return htmlString;
    }
    /**
     * Upper-cases the first character and turns every underscore into a space: "share_files"
     * becomes "Share files". The title needs at least one character, since substring(0,1) throws
     * on an empty string.
     */
    public static String formatTitle(String title){
        title = title.substring(0,1).toUpperCase() + title.substring(1, title.length());
        title = title.replace("_"," ");
        return title;
    }

    /**
     * True for exactly the three qualification ids that getCourseTypeLabel maps, so a non-null
     * label there matches true here.
     */
    public static boolean isSpecialCode(String qualificationId){
        return qualificationId.equals("14") ||
                qualificationId.equals("15") ||
                qualificationId.equals("16");
    }
    /**
     * Gives the course label for the three special qualification ids and null for any other.
     */
    public static String getCourseTypeLabel(String qualificationId){
        String label;

        switch (qualificationId){
            case "14":
                label = "CPT";
                break;
            case "15":
                label = "PCC";
                break;
            case "16":
                label = "FINAL";
                break;
            default:
                label = null;

        }

        return label;
    }

    /**
     * Renews the server-side registration only when one is recorded and the stored version code
     * differs from the running one, as after an app update. The stored version code changes only
     * on success, so after a failed request the condition still holds and the next call sends
     * again; errors are only logged.
     */
    public static void renewGcmIdIfChanged(Context context){
        final AppPreferences prefs = new AppPreferences(context.getApplicationContext());

        if(prefs.isGcmStatus() && !getAppVersionCode().equals(prefs.getAppVersionCode())) {

            HashMap<String, String> params = new HashMap<>();
            params.put("gcm_id", prefs.getGcmRegId());
            params.put("qualification_id", prefs.getQualificationId());

            NetworkRequestHandler nHandler = new NetworkRequestHandler();
            nHandler.postWithParams("https://www.studyportal.example/api/common/gcm_renew.asp", params, new NetworkRequestHandler.ResponseCallback() {
                @Override
                public void onSuccess(String response) {

                    prefs.setAppVersionCode(getAppVersionCode());
                }

                @Override
                public void onError(VolleyError error) {
                    ErrorBuilder eBuilder = new ErrorBuilder();
                    Log.d(TAG, "onError: " + eBuilder.fromVolleyError(error).getMessage());
                }
            });
        }
    }

    /**
     * Registers a push token with the server. Given null, it asks Firebase for the current token
     * and calls itself with it when the task completes, so the work happens later in the listener;
     * a failed lookup is logged and nothing is sent. Given a token, it stores it locally first,
     * then posts it with the version name and Android id. Every outcome of the post is sent as the
     * "fcm_reg_server" local broadcast with a boolean "success" extra and, on failure, an "error"
     * message.
     */
    public static void sendFCMTokenToServer(String regId) {
        Log.d("sendFCMTokenToServer", "sendFCMTokenToServer: Utility.send");

        if (regId == null) {
            Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();
            task.addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(Task<InstanceIdResult> completedTask) {
                    if (!completedTask.isSuccessful()) {
                        Log.w(TAG, "getInstanceIdFailed", completedTask.getException());
                        return;
                    }
                    sendFCMTokenToServer(completedTask.getResult().getToken());
                }
            });
            // The token read in the listener above is sent once it arrives.
            return;
        }

        new AppPreferences(AppController.getInstance().getApplicationContext()).setGcmRegId(regId);

        HashMap<String, String> params = new HashMap<>();
        params.put("regId", regId);
        params.put("app_ver", getAppVersionName());
        params.put("android_id", getAndroidId());

        if (regId != null) {
            NetworkRequestHandler nHandler = new NetworkRequestHandler();
            nHandler.postWithParams("https://www.studyportal.example/api/common/gcm_register.asp", params, new NetworkRequestHandler.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.d("sendFCMTokenToServer", "sendFCMTokenToServer: Utility response");
                    Log.d(TAG, "onResponse: " + response);

                    // response format: "<status>#<server id>"
                    String[] parts = response.split("#", -1);

                    // Status is compared case-insensitively, so "TRUE#17" counts as success. The
                    // server's second field then replaces the token just stored as the
                    // registration id; the -1 limit keeps a trailing empty field, so "true#"
                    // stores an empty id. Saving the version code keeps renewGcmIdIfChanged idle
                    // until the version changes.
                    if (parts[0].toLowerCase().equals("true")) {
                        boolean status = Boolean.parseBoolean(parts[0]);
                        AppPreferences prefs = new AppPreferences(AppController.getInstance());
                        prefs.setGcmStatus(status);
                        prefs.setGcmStatus(true);
                        prefs.setGcmRegId(parts[1]);
                        prefs.setAppVersionCode(getAppVersionCode());

                        Intent intent = new Intent("fcm_reg_server");
                        intent.putExtra("success", true);
                        LocalBroadcastManager.getInstance(AppController.getInstance().getApplicationContext()).sendBroadcast(intent);

                        Log.d(TAG, "onResponse: session updates" + prefs.isGcmStatus());
                    } else {
                        Log.d(TAG, "onResponse: session update fail");

                        Intent intent = new Intent("fcm_reg_server");
                        intent.putExtra("success", false);
                        intent.putExtra("error", "Some error occurred!");
                        LocalBroadcastManager.getInstance(AppController.getInstance().getApplicationContext()).sendBroadcast(intent);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // Network failures are turned into a readable message by ErrorBuilder and
                    // reported through the same broadcast as a failed reply.
                    Intent intent = new Intent("fcm_reg_server");
                    intent.putExtra("success", false);
                    intent.putExtra("error", new ErrorBuilder().fromVolleyError(error).getMessage());
                    LocalBroadcastManager.getInstance(AppController.getInstance().getApplicationContext()).sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * The cache directory's parent is the app's data directory. Every entry in it except "lib" is
     * deleted recursively, and the result of each deletion is logged.
     */
    public static void deleteAppDataExceptLib(Context context) {

        File sdir = context.getCacheDir();
        File tmp = new File(sdir.getParent());

        if (tmp.exists()) {
            String[] tmplist = tmp.list();
            for (int k = 0; k < tmplist.length; k++) {
                if (!tmplist[k].equals("lib")) {
                    Log.i("TAG", "PersonalDBHelper: **************** File /data/data/mypackage/" + tmplist[k] + " DELETED *******************" + deleteRecursive(new File(tmp, tmplist[k])));
                }
            }
        }
    }

    /**
     * Deletes depth-first, children before their directory, since a directory must be empty before
     * it can be deleted. It stops at the first child that fails and returns false, leaving the
     * remaining siblings and the parent in place.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    public static void clearAllCaches(){
        LocalDataSource.reset();
        SectionDataSourceRemote.resetInstance();
        XmlDataSource.reset();
        SectionsRepository.clearInstance();
    }
    /**
     * Starts from the stored coaching-ad count and zeroes it when the remote config value
     * hide_cci_add_in contains the fragment name, ignoring case. The test is a substring match:
     * with a value of "Home,Forum", fragment "forum" gives 0 and "Profile" keeps the stored count,
     * and a short name like "me" would also match "Home".
     */
    public static int getAdCountFiltered(AppPreferences pref, FirebaseRemoteConfig remoteConfig, String fragment){
        int count = pref.getEnableCoachingAd();//get count first

        String filter = remoteConfig.getString("hide_cci_add_in");

       //Filter the count based on args
        if(filter.toLowerCase().contains(fragment.toLowerCase()))
            count = 0;

        return count;
    }

    public static boolean isMultiActionMenuEnabled() {
        boolean isEnabled = false;
        String flag = AppController.getInstance().getString(R.string.enable_multi_action_floating_menu);

        isEnabled = Boolean.parseBoolean(flag);

        return isEnabled;
    }

    /**
     * Native comments are offered only for articles, news and share_files, and only when the
     * enable_native_commenting resource reads true; a null type gives false.
     */
    public static boolean isNativeCommentingEnabled(String type){
        boolean isEnabled = false;

        isEnabled = type != null && (type.equals("articles") || type.equals("news") || type.equals("share_files")) &&
                Boolean.parseBoolean(AppController.getInstance().getApplicationContext().getResources().getString(R.string.enable_native_commenting));

        return isEnabled;
    }

    public static boolean isSyncDisabled(){
        boolean isDisabled;
        String disabled = AppController.getInstance().getApplicationContext().getResources().getString(R.string.disable_sync);

        isDisabled = Boolean.parseBoolean(disabled);

        return isDisabled;
    }
    public static boolean isChapterwiseAvailable() {
        String flag = AppController.getInstance().getResources().getString(R.string.chapterwise_available);

        boolean isEnabled = Boolean.parseBoolean(flag);

        return isEnabled;
    }
    public static boolean isForumsInViewPager() {
        boolean isViewPager = false;
        String flag = AppController.getInstance().getResources().getString(R.string.forums_in_view_pager);

        isViewPager = Boolean.parseBoolean(flag);

        return isViewPager;
    }

    public static boolean isSectionsInViewPager() {
        boolean isViewPager = false;
        String flag = AppController.getInstance().getResources().getString(R.string.sections_in_view_pager);

        isViewPager = Boolean.parseBoolean(flag);

        return isViewPager;
    }

    /**
     * True only when the update_via resource equals "19" exactly; getUpdateUrl and getHomeLabel
     * test the same resource against other values.
     */
    public static boolean isPlayStoreUpdateEnabled() {
        boolean status = false;
        String flag = AppController.getInstance().getResources().getString(R.string.update_via);

        status = flag.equals("19");

        return status;
    }

    /**
     * Exact negation of isSectionsInViewPager, read from the same resource.
     */
    public static boolean isSectionsNotInViewPager() {
        boolean isNotViewPager = false;
        String flag = AppController.getInstance().getResources().getString(R.string.sections_in_view_pager);

        isNotViewPager = !Boolean.parseBoolean(flag);

        return isNotViewPager;
    }

    public static void loadAd(AdView mAdView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Syncs sections through the repository. onSuccess clears the should-sync flag at once, while
     * onEmpty triggers a full refresh, and only that refresh's success clears the flag. A refresh
     * error is only logged, so the flag stays set.
     */
    public static void syncBookmarks(final Context context){
        final AppPreferences prefs = new AppPreferences(context);
        final SectionsRepository repository = RepositoryProvider.createRepository(context);

        repository.syncSections(null, new SectionListCallback() {
            @Override
            public void onSuccess(List<Section> sections) {
                prefs.setShouldSync(false);
            }

            @Override
            public void onEmpty() {

                repository.refreshSections(new ErrorSectionListCallback() {
                    @Override
                    public void onError(ApiError error) {
                        Log.d(TAG, "onError: ");
                    }

                    @Override
                    public void onSuccess(ArrayList<Section> sections) {
                        prefs.setShouldSync(false);
                        Log.d(TAG, "BookmarkTest:sync done onResponse: ");
                    }

                });
            }
        });
    }

    public static boolean isFilesInViewPager() {
        boolean isViewPager = false;
        String flag = AppController.getInstance().getResources().getString(R.string.files_in_view_pager);

        isViewPager = Boolean.parseBoolean(flag);

        return isViewPager;
    }

    public static boolean isRatingEnabled() {
        boolean status = false;
        String flag = AppController.getInstance().getResources().getString(R.string.enable_rating);

        status = Boolean.parseBoolean(flag);

        return status;
    }

    /**
     * Returns this app's store page when update_via is "23"; for any other value the given url
     * comes back unchanged, null included.
     */
    public static String getUpdateUrl(String url){
        String updateVia = AppController.getInstance().getResources().getString(R.string.update_via);
        String updateUrl = url;

        switch (updateVia){
            case "23":
                updateUrl = "http://play.google.com/store/apps/details?id=" +
                        getPackageName();
                break;
        }

        return updateUrl;
    }

    public static String getUpdateVia(){
        return AppController.getInstance().getResources().getString(R.string.update_via);
    }


    public static boolean isAppGuideEnabled() {
        boolean isEnabled = false;
        String flag = AppController.getInstance().getResources().getString(R.string.enable_app_guide);

        isEnabled = Boolean.parseBoolean(flag);

        return isEnabled;
    }

    public static boolean isArticlesInViewPager() {
        boolean status = false;
        String flag = AppController.getInstance().getResources().getString(R.string.articles_in_view_pager);

        status = Boolean.parseBoolean(flag);

        return status;
    }

    public static String getApiLevel() {
        String api_level = AppController.getInstance().getResources().getString(R.string.api_level);

        return api_level;
    }
    /**
     * True when an active network exists and reports itself connected; no active network gives
     * false.
     */
    public boolean isNetworkAvailable(){
        Context context = AppController.getInstance().getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    public static String getPackageName() {
        return AppController.getInstance().getPackageName();
    }

    public static boolean isRelatedContentsShown(){
        boolean isEnabled;
        String flag = AppController.getInstance().getResources().getString(R.string.flag_show_related_contents);

        isEnabled = Boolean.parseBoolean(flag);

        return isEnabled;
    }

    public static String getActCode() {
        return AppController.getInstance().getString(R.string.act_code);
    }

    public static boolean isLeaderboardShown(AppPreferences pref) {
        return pref.getShowLeaderboard();
    }

    /**
     * Exactly ten characters, each a digit 0 to 9: "9876543210" passes, while "+919876543210" and
     * "98765 4321" fail.
     */
    public static boolean isTenDigitNumber(String phone){
        return phone.length() == 10 && phone.matches("\\d+");
    }

    /**
     * Valid means at least six characters: "abcde" (5) fails, while "abcdef" (6) passes.
     */
    public static boolean isValidLength(String editable) {
        boolean isValid = true;

        if(editable.length()<=5){
            isValid = false;
        }

        return isValid;
    }

    /**
     * Only the articles module gets a label, "Home", and only when update_via is "14"; every other
     * case returns null.
     */
    public static String getHomeLabel(Context context, String module) {

        String label;
        switch (module){
            case "articles":
                label = getUpdateVia().equals("14")? "Home" : null;
                break;
            default:
                label = null;
                break;
        }

        return label;
    }

    public static int getFeedAdInterval(AppPreferences pref) {
        boolean isAdUnitIdSet = !AppController.getInstance().getResources().getString(R.string.ad_unit_id_it_feed_native).equals("");
        boolean adEnabled = pref.getNativeAdEnabled() > 0;
        int count = 0;

        return count;
    }

    /**
     * avatarId is inserted as is, without encoding, so id "12" gives a path ending in
     * my_avatars/12.jpg.
     */
    public static String getAvatarUrl(String avatarId) {
        return "https://www.studyportal.example/img/avatars/my_avatars/"+avatarId+".jpg";
    }
    /**
     * Each getter from here to getUtmSourceSac returns one tracking string resource. The share
     * pair feeds the share link in handleUri, and the rate-popup pair feeds the web fallback in
     * openPlayStore.
     */
    public static String getUtmCampaignHsn() {
        return AppController.getInstance().getString(R.string.utm_campaign_hsn);
    }

    public static String getUtmSourceHsnCalculator() {
        return AppController.getInstance().getString(R.string.utm_source_hsn_calculator);
    }

    public static String getUtmCampaignHsnCalculator() {
        return AppController.getInstance().getString(R.string.utm_campaign_hsn_calculator);
    }

    public static String getUtmSourceHsn() {
        return AppController.getInstance().getString(R.string.utm_source_hsn);
    }

    public static String getUtmCampaignShare() {
        return AppController.getInstance().getString(R.string.utm_campaign_share);
    }

    public static String getUtmSourceShare() {
        return AppController.getInstance().getString(R.string.utm_source_share);
    }

    public static String getUtmCampaignSection() {
        return AppController.getInstance().getString(R.string.utm_campaign_section);
    }

    public static String getUtmSourceSection() {
        return AppController.getInstance().getString(R.string.utm_source_section);
    }

    public static String getUtmCampaignRateUs() {
        return AppController.getInstance().getString(R.string.utm_campaign_rate_us);
    }

    public static String getUtmSourceRateUs() {
        return AppController.getInstance().getString(R.string.utm_source_rate_us);
    }

    public static String getUtmCampaignRatePopup() {
        return AppController.getInstance().getString(R.string.utm_campaign_rate_popup);
    }

    public static String getUtmSourceRatePopup() {
        return AppController.getInstance().getString(R.string.utm_source_rate_popup);
    }

    public static String getUtmCampaignShareContest() {
        return AppController.getInstance().getString(R.string.utm_campaign_share_contest);
    }

    public static String getUtmSourceShareContest() {
        return AppController.getInstance().getString(R.string.utm_source_share_contest);
    }

    public static String getUtmCampaignSac() {
        return AppController.getInstance().getString(R.string.utm_campaign_sac);
    }

    public static String getUtmSourceSac() {
        return AppController.getInstance().getString(R.string.utm_source_sac);
    }

    public static boolean isDisabledFeature() {
        return false;
    }

    public static boolean isInterstitialAdEnabled(AppPreferences pref) {
        return false;
    }

    public static boolean isValidQualificationId(String qualificationId) {
        return true;
    }

    public static boolean hasSubCategories(String module) {
        return true;
    }

    /**
     * Reads the stored member id through a new preferences wrapper over the given context.
     */
    public static String getStoredUserId(Context context) {
        AppPreferences prefs = new AppPreferences(context);

        return prefs.getMemberIdStr();
    }

    /**
     * Returns the name of the first account of type com.google, or an empty string when there is
     * none or the lookup throws for any reason.
     */
    public static String getGoogleAccountEmail() {
        String email = "";
        try{
            AccountManager accountManager = AccountManager.get(AppController.getInstance().getApplicationContext());
            Account[] accounts = accountManager.getAccountsByType("com.google");
            if(accounts.length > 0){
                email = accounts[0].name;
            }
        }catch (Exception e){}

        return email;
    }

    /**
     * Returns a pick saved earlier today if there is one. Otherwise it makes a random pick from 2
     * up to jsonToShowCount minus 3, avoiding the remote blacklist, and saves it. Returns null
     * when the remote toggle is off, when a hundred tries find nothing allowed, or when a date
     * fails to parse.
     */
    public static String pickRandomSodNumber(int jsonSize, int jsonToShowCount, List<Section> sections, AppPreferences prefs) {
        String value = null;
        boolean toggle = FirebaseRemoteConfig.getInstance().getBoolean(AppController.getInstance().getResources().getString(R.string.sod_enable_key));

        if(toggle) {
            // Three are taken off the count before picking, so with jsonToShowCount 10 the upper
            // bound becomes 7.
            jsonToShowCount -= 3;

            try {

                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date now = new Date();
                Date todayDate = null;
                Date savedDate = null;
                // Formatting and parsing back drops the time of day, so two moments compare equal
                // exactly when they fall on the same calendar day in the default time zone: 09:00
                // and 22:30 of one day both become that day's midnight.
                todayDate = dateFormat.parse(dateFormat.format(now));
                if (prefs.getSodDate() != null) {
                    Date tempDate = prefs.getSodDate();
                    savedDate = dateFormat.parse(dateFormat.format(tempDate));
                }

                if (savedDate != null && todayDate.equals(savedDate)) {
                    // Reusing today's saved pick keeps the section fixed for the whole day.
                    value = prefs.getSectionOfTheDay();
                } else {

                    // The blacklist is read as a list of numbers, whatever separates them.
                    List<String> blacklist = Arrays.asList(FirebaseRemoteConfig.getInstance().getString(AppController.getInstance().getResources().getString(R.string.sod_blacklist_key)).split("\\D+"));
                    // keep picking until neither the number nor its section id is blacklisted; when
                    // a hundred picks find none, nothing is picked
                    for (int tries = 0; tries < 100 && value == null; tries++) {
                        // Math.random() lies in [0,1), so this yields 2 through jsonToShowCount
                        // inclusive. With 7, the product lies in [0,6), truncates to 0 through 5,
                        // and adding 2 gives 2 through 7; with a count of 1 the pick is always 2.
                        int randomNum = (int) (Math.random() * ((jsonToShowCount - 2) + 1)) + 2;

                        // The number is also used as an index into sections, so it must be less
                        // than sections.size().
                        if (!blacklist.contains(String.valueOf(randomNum)) &&
                                !blacklist.contains(String.valueOf(sections.get(randomNum).getId()))) {
                            value = String.valueOf(randomNum);
                            // Saving the pick with the current time makes every later call on the
                            // same day return it.
                            prefs.setSectionOfTheDay(value, now);
                        }
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
                //send crash
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        return value;
    }
    /**
     * Reads the device's Settings.Secure.ANDROID_ID through the application's content resolver.
     */
    public static String getAndroidId(){
        return Settings.Secure.getString(AppController.getInstance().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    /**
     * Returns the integer versionCode as a string, or null when the package lookup throws;
     * renewGcmIdIfChanged compares this string with the stored one.
     */
    public static String getAppVersionCode() {
        String versionCode = null;
        String packageName = AppController.getInstance().getPackageName();
        try {
            PackageInfo info = AppController.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            versionCode = String.valueOf(info.versionCode);
        } catch (Exception e) {

        }

        return versionCode;
    }
    /**
     * Returns the installed versionName, or null when the lookup throws; it is sent as app_ver
     * when registering the token.
     */
    public static String getAppVersionName() {
        String versionName;
        String packageName = null;
        try {
            packageName = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0).packageName;
            versionName = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = null;
        }
        return versionName;
    }

    /**
     * Presence is tested through getApplicationInfo, and only NameNotFoundException counts as
     * absent.
     */
    public static boolean isPackageInstalled(Context context, String packageName){
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName,0);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Opens the package's launcher activity. When the lookup or the launch throws for any reason,
     * openPlayStore opens the package's store page instead.
     */
    public static void launchApp(Context context, String packageName){
        try{
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        }catch (Exception e){
            Utility.openPlayStore(context, packageName);
        }
    }

}
