/*
 * Turns app events and menu choices into screens. The static buildIntent reads a push
 * notification's type code, module id, link, title and message and returns an Intent without
 * starting it, so the caller decides how to launch it. Only type "2" also starts a background
 * fetch that stores a notification count, and type "11" only writes a preference. The instance
 * open methods each build one screen's intent through that activity's factory and start it at once
 * on the given context. Nothing is kept between calls; settings go through AppPreferences and
 * fetches go through the repository.
 */
package com.cylabex.acts.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import com.facebook.FacebookSdk;
import com.selbera.caclubindia.R;
import com.cylabex.acts.ActivityCommonWeb;
import com.cylabex.acts.AppController;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.Utility;
import com.cylabex.acts.activitydialog.ActivityDialog;
import com.cylabex.acts.calculator.ActivityCalculator;
import com.cylabex.acts.data.Chapter;
import com.cylabex.acts.data.GoodsItem;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.Notification;
import com.cylabex.acts.data.Preferences;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.data.CodeItem;
import com.cylabex.acts.data.BookmarkNote;
import com.cylabex.acts.data.callbacks.ErrorListCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;
import com.cylabex.acts.network.api.ApiError;
import com.cylabex.acts.details.ActivityDetails;
import com.cylabex.acts.inbox.ActivityInbox;
import com.cylabex.acts.jobs.ActivityJobs;
import com.cylabex.acts.leaderboard.ActivityLeaderBoard;
import com.cylabex.acts.login.ActivityLogin;
import com.cylabex.acts.login.ActivityUpdateProfileInfo;
import com.cylabex.acts.modules.local.ActivityCommonModulesLocal;
import com.cylabex.acts.modules.remote.ActivityCommonModules;
import com.cylabex.acts.modules.remote.detail.ActivityDetailsModule;
import com.cylabex.acts.notes.ActivityNote;
import com.cylabex.acts.notification.ActivityNotification;
import com.cylabex.acts.otherapps.ActivityOtherApps;
import com.cylabex.acts.queryform.ActivityAskQuery;
import com.cylabex.acts.search.ActivitySearch;
import com.cylabex.acts.sectiondetails.ActivitySectionDetails;
import com.cylabex.acts.sectiondetails.ActivitySectionDetailsWithVP;
import com.cylabex.acts.sections.ActivitySections;
import com.cylabex.acts.settings.ActivitySettings;
import com.cylabex.acts.settings.defaultuipref.ActivityUIPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Has no fields; every method works only on its arguments and on app-wide singletons such as
 * AppController and FacebookSdk.
 */
public class NavigationHelper {

    /**
     * Maps a notification's type code to the screen it should open. Returns null for type "11" and
     * for any type not listed. A null type makes the string switch throw NullPointerException.
     */
    public static Intent buildIntent(final Context context, Notification notification) {
        // Left null when no case matches or the matching case only changes settings; each case
        // that opens a screen assigns it before its break.
        Intent intent = null;
        String moduleId = notification.getModItemId();
        String link = notification.getLink();
        String title = notification.getPostTitle();
        String content = notification.getPostMsg();
        String notificationType = notification.getType();
        // Type codes are compared as exact strings, so "01" or " 1" match no case.
        switch (notificationType) {
            case "1":
                // Type "1" has three routes. A non-empty module id opens that item in the details
                // module. Otherwise a non-empty link goes to the launcher, an in-app page or an
                // outside viewer, and with neither a launcher intent is built.
                if (moduleId != null && !moduleId.equals("")) {
                    // Open full article
                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.setTitle(title);
                    // The module id must be a decimal number in long range; a value such as "abc"
                    // throws NumberFormatException before any intent exists.
                    downloadItem.setId(Long.parseLong(moduleId));
                    // An empty link is stored as null, so id "42" with link "" gives item 42 with
                    // a null url.
                    if (link != null && !link.equals("")) {
                        downloadItem.setUrl(link);
                    } else {
                        downloadItem.setUrl(null);
                    }

                    intent = ActivityDetailsModule.newIntent(context, downloadItem, downloadItem.getUrl());
                    // setFlags replaces any flags the factory set, leaving only
                    // FLAG_ACTIVITY_CLEAR_TOP, so an existing details screen in the task is
                    // brought forward and the screens above it are closed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    if (link != null && !link.equals("")) {
                        // Only these three exact spellings match; a trailing query or different
                        // letter case goes on to the host check below.
                        if (link.equals("https://www.ledgerhub.example/gst/") ||
                                link.equals("https://www.ledgerhub.example/gst") ||
                                link.equals("www.ledgerhub.example/gst")) {

                            // open the app's own launch activity
                            intent = AppController.getInstance().getPackageManager().getLaunchIntentForPackage(context.getPackageName());

                        } else if (isOwnServerLink(link)){  // own server link

                            DownloadItem downloadItem = new DownloadItem();
                            downloadItem.setTitle(title);
                            downloadItem.setUrl(link);
                            // Action type 0 is also set for type "8"; the module-id route above
                            // leaves the item's default.
                            downloadItem.setActionType(0);

                            intent = ActivityDetailsModule.newIntent(context, downloadItem, downloadItem.getUrl());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        } else {  // external link
                            // Links outside the own domain, including other schemes such as
                            // mailto:, go to whichever installed app handles ACTION_VIEW for that
                            // URI.
                            intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(link));
                            TaskStackBuilder.create(context).addNextIntent(intent);
                        }
                    } else {
                        // With neither a module id nor a link, the app at
                        // Utility.getPackageName() is started.
                        intent = context.getPackageManager().getLaunchIntentForPackage(Utility.getPackageName());
                    }

                }

                break;

            case "2":

                // The screen intent is built before the early break below, so that break still
                // returns it.
                intent = ActivityNotification.createIntent(context);
                // The repository reads an activity's preferences, so the messaging service that
                // builds a push's tap intent skips the count update.
                if (!(context instanceof Activity)) {
                    break;
                }
                // Read later inside the callback, so it stays an effectively final local.
                AppPreferences appPref = new AppPreferences(AppController.getInstance());
                SectionsRepository repository = RepositoryProvider.createRepository(context);

                HashMap<String, String> params = new HashMap<>();
                // Lower-casing the constant yields "notifications", the module name sent with the
                // request.
                params.put("module_name", "Notifications".toLowerCase());
                params.put("member_id", appPref.getMemberIdStr());
                params.put("url", "https://www.ledgerhub.example/api/common/get_notification.asp");

                // The notices screen is returned at once; the answer only updates the count.
                repository.fetchUrlData(params, new ErrorListCallback() {
                    @Override
                    public void onDetail(Preferences preferences) {

                    }

                    @Override
                    public void onSuccess(ArrayList list) {
                        // update no of notification
                        appPref.setNoOfNotifications(list.size());
                    }

                    @Override
                    public void onError(ApiError apiError) {

                    }
                });

                break;

            case "3":
                // Types "3" to "6" build their screens on the SDK's application context rather
                // than the passed context; "3", "4" and "5" differ only in the module key.
                intent = ActivityCommonModules.newModuleIntent(FacebookSdk.getApplicationContext(), "forum");

                break;

            case "4":
                intent = ActivityCommonModules.newModuleIntent(FacebookSdk.getApplicationContext(), "news");

                break;

            case "5":
                intent = ActivityCommonModules.newModuleIntent(FacebookSdk.getApplicationContext(), "articles");

                break;

            case "6":
                intent = ActivityAskQuery.newIntent(FacebookSdk.getApplicationContext());

                break;

            case "13":
                intent = ActivityInbox.newIntent(context);

                break;

            case "19":
                // The leaderboard gets both its title and the address it loads.
                intent = ActivityLeaderBoard.newIntent(context, "Leaderboard", "https://www.ledgerhub.example/api/common/get_leaderboard.asp");

                break;


            case "7":

                // Type "7" reads the module id as an int section id; a null, empty or non-numeric
                // id throws NumberFormatException.
                Section section = new Section();
                section.setId(Integer.parseInt(moduleId));

                intent = ActivitySectionDetails.newIntent(FacebookSdk.getApplicationContext(), section);

                break;

            case "8":

                // Type "8" opens the link as an in-app details page, like the own-server route of
                // type "1", with sharing turned off.
                DownloadItem detailItem = new DownloadItem();
                detailItem.setTitle(title);
                detailItem.setUrl(link);
                detailItem.setActionType(0);
                detailItem.setShareEnabled(false);

                intent = ActivityDetailsModule.newIntent(context, detailItem, detailItem.getUrl());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                break;

            // Type "9" hands the link to any app that can view it, without the domain sorting done
            // for type "1".
            case "9":
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                TaskStackBuilder.create(context).addNextIntent(intent);

                break;

            case "14":  // go to control center

                // The control center and bookmark pages keep the factory's default flags, unlike
                // types "1" and "8", which force CLEAR_TOP.
                DownloadItem downloadItem = new DownloadItem();
                downloadItem.setTitle(context.getResources().getString(R.string.str_control_center));
                downloadItem.setUrl("https://www.ledgerhub.example/user_controlcenter.asp");

                intent = ActivityDetailsModule.newIntent(context, downloadItem, downloadItem.getUrl());

                break;

            case "15":  // go to bookmark

                DownloadItem bookmark = new DownloadItem();
                bookmark.setUrl("https://www.ledgerhub.example/api/common/bookmark_get_data.asp");
                bookmark.setTitle("Bookmark");
                // Both the bookmark and share options are switched off for this page.
                bookmark.setBookmarkEnabled(false);
                bookmark.setShareEnabled(false);

                intent = ActivityDetailsModule.newIntent(context, bookmark, bookmark.getUrl());

                break;

            case "20":  // share content & link in plain text intent
                // The message text and the link are joined by a newline, so "New rules" and link L
                // give "New rules", a line break, then L. A null part shows up as the text "null".
                String appLink = content + "\n" + link;

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, appLink);
                // The plain-text type lets any app that accepts text take the share; no chooser is
                // wrapped around it here.
                sendIntent.setType("text/plain");

                intent = sendIntent;
                break;

            case "11":
                // Only a case-insensitive "true" enables interlinking; any other text, including
                // null, stores false.
                boolean isSubscribe = Boolean.parseBoolean(content);
                AppPreferences appPreferences = new AppPreferences(AppController.getInstance());
                appPreferences.setEnableInterlinking(isSubscribe);

                break;

            case "12":

                // All four tab keys point at the same feed address; the message content is passed
                // to the tabbed screen together with the map.
                HashMap<String, String> feedUrls = new HashMap<>();
                feedUrls.put("notice_circulars", "https://www.ledgerhub.example/api/common/master_feed.asp");
                feedUrls.put("igst", "https://www.ledgerhub.example/api/common/master_feed.asp");
                feedUrls.put("utgst", "https://www.ledgerhub.example/api/common/master_feed.asp");
                feedUrls.put("sgst", "https://www.ledgerhub.example/api/common/master_feed.asp");

                intent = ActivityNotification.createIntentWithTabs(FacebookSdk.getApplicationContext(), feedUrls, content);

                break;

        }
        return intent;
    }

    private static boolean isOwnServerLink(String link) {
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        if (scheme == null) {
            // Without a scheme, Uri.parse puts the whole text in the path and the host is null, so
            // https is added in front to let the host be read.
            uri = Uri.parse("https://" + link);
        } else if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return false;
        }
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("ledgerhub.example") || host.endsWith(".ledgerhub.example");
    }

    /**
     * A null path opens a blank query form; any other path, even an empty one, goes to the query
     * intent built from it.
     */
    public void openAskQuery(Context context, String path) {
        if (path == null) {
            context.startActivity(ActivityAskQuery.newIntent(context));
        } else {
            context.startActivity(ActivityAskQuery.newQueryIntent(context, path));
        }
    }

    public void openCommonModuleWithDetails(Context context, String title, DownloadItem downloadItem, boolean isHome) {
        context.startActivity(ActivityCommonModules.newModuleDataIntent(context, title, downloadItem, isHome));
    }

    public void openCommonModule(Context context, String title, String path) {
        context.startActivity(ActivityCommonModules.newUrlIntent(context, title, path));
    }

    public void openCommonModuleWithFilters(Context context, String title, String path, String[] tabsName, String[] tabsPath) {
        context.startActivity(ActivityCommonModules.newFilterIntent(context, title, path, tabsName, tabsPath));
    }

    public void openLocalModules(Context context, HashMap<String, String> name) {
        context.startActivity(ActivityCommonModulesLocal.createIntent(context, name));
    }

    /**
     * The item's url is also passed as a separate argument, so an item with a null url reaches the
     * screen with a null address.
     */
    public void openDetailsModule(Context context, DownloadItem downloadItem) {
        context.startActivity(ActivityDetailsModule.newIntent(context, downloadItem, downloadItem.getUrl()));
    }

    public void openWebPage(Context context, DownloadItem downloadItem) {
        context.startActivity(ActivityCommonWeb.newIntent(context, downloadItem));
    }

    /**
     * Opens a web address found in a page as an item of its own.
     */
    public void openUrl(Context context, String url) {
        // The new item carries only the address, with no title or id, and opens through
        // openDetailsModule.
        DownloadItem item = new DownloadItem();
        item.setUrl(url);
        openDetailsModule(context, item);
    }

    public void openDetails(Context context, GoodsItem goodsItem, String title) {
        context.startActivity(ActivityDetails.newIntent(context, goodsItem, title));
    }

    public void openDialog(Context context, String title) {
        context.startActivity(ActivityDialog.newIntent(context, title));
    }

    public void openJobs(Context context) {
        context.startActivity(ActivityJobs.createIntent(context));
    }

    public void openLogin(Context context, boolean userType) {
        // false opens the normal login screen; true opens the one built by newIntentForUserType.
        if (!userType) {
            context.startActivity(ActivityLogin.newIntent(context));
        } else {
            context.startActivity(ActivityLogin.newIntentForUserType(context));
        }
    }

    public void openNotifications(Context context) {
        context.startActivity(ActivityNotification.createIntent(context));
    }

    public void openSearch(Context context, String query, String type) {
        context.startActivity(ActivitySearch.newIntent(context, query, type));
    }

    public void openUIPreferences(Context context) {
        context.startActivity(ActivityUIPreferences.newIntent(context));
    }

    public void openUpdateProfile(Context context, int points) {
        context.startActivity(ActivityUpdateProfileInfo.newIntent(context, points));
    }

    public void openCalculator(Context context, CodeItem codeItem) {
        context.startActivity(ActivityCalculator.newIntent(context, codeItem));
    }

    public void openNote(Context context, BookmarkNote bookmark) {
        context.startActivity(ActivityNote.newIntent(context, bookmark));
    }

    public void openOtherApps(Context context) {
        context.startActivity(ActivityOtherApps.newIntent(context));
    }

    public void openSectionDetails(Context context, Section section) {
        context.startActivity(ActivitySectionDetails.newIntent(context, section));
    }

    public void openSectionDetailsWithVP(Context context, Section section, Bundle bundle) {
        // The bundle is handed to the view-pager section screen's factory together with the
        // section.
        context.startActivity(ActivitySectionDetailsWithVP.newIntent(context, section, bundle));
    }

    public void openSections(Context context, Chapter chapter, int position, String title) {
        context.startActivity(ActivitySections.newIntent(context, chapter, position, title));
    }

    public void openSettings(Context context) {
        context.startActivity(ActivitySettings.newIntent(context));
    }
}
