/*
 * Robolectric tests for screens reached from the home screen, from deep links and from drawer
 * items. Before each test a member is signed in and home is started with its queue of started
 * activities cleared. That way each test's getNextStartedActivity sees only what the test itself
 * caused. Screens are opened with the Screens helpers. Waits for asynchronous answers use
 * Net.await or Net.settle, which run the main looper until a condition holds or time runs out.
 */
package com.cylabex.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.cylabex.acts.activitydialog.ActivityDialog;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.callbacks.ErrorFinishCallback;
import com.cylabex.acts.deeplink.ActivityDeepLink;
import com.cylabex.acts.navigation.NavigationHelper;
import com.cylabex.acts.network.api.ApiError;
import com.cylabex.acts.products.ActivityInAppProducts;
import com.selbera.caclubindia.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private MainActivity home;

    /**
     * Runs before every test, so each starts from a signed-in home screen with nothing started
     * yet.
     */
    @Before
    public void openHome() {
        home = Screens.home();
    }

    private Activity fromDrawer(int id) throws Exception {
        return Screens.fromDrawer(home, id);
    }

    @Test
    public void theDeviceIsRegisteredForPushMessagesWithItsToken() {
        // A device has an id; the host's does not until one is set.
        android.provider.Settings.Secure.putString(home.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // A new home screen is started after the device id has been written, replacing the one
        // from setup.
        home = Screens.start(MainActivity.class);
        AppPreferences prefs = new AppPreferences(home);
        // No token has been handed over yet, so nothing stands in for one.
        assertEquals(null, prefs.getGcmRegId());
        // A new token is handed to the messaging service directly; registration finishes
        // asynchronously, so the test waits for the status flag before checking the stored id.
        org.robolectric.Robolectric.setupService(PushMessagingService.class).onNewToken("token-1");
        Net.await(prefs::isGcmStatus);
        // The stored id is checked by its prefix, not for equality with the token handed over.
        assertTrue(prefs.getGcmRegId().startsWith("SRV"));
    }

    @Test
    public void aWebLinkOpensTheItemWithItsComments() {
        // The item comes from the web address's path, and the test waits until at least two
        // comment rows are bound before reading the text.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.portal.example/news/capital-gains-1012.asp"));
        Activity item = Robolectric.buildActivity(ActivityDeepLink.class, link).setup().get();
        Screens.list(item, R.id.rv_comments, 2);
        assertTrue(Screens.shows(item, "Good summary of the meeting."));
    }

    @Test
    public void anAppLinkOpensThePaidPlansAndNothingIsPaid() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("actsapp://portal.example/activity_in_app_subscriptions"));
        // The app link goes through the deep link activity, which must start the in-app products
        // screen; its plans load asynchronously, so the wait is for a non-empty adapter.
        Activity deepLink = Robolectric.buildActivity(ActivityDeepLink.class, link).setup().get();
        Activity plans = Screens.next(deepLink);
        assertTrue(plans instanceof ActivityInAppProducts);
        ListView list = plans.findViewById(R.id.lv_plans);
        Net.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(Screens.shows(plans, "Ad-free for one year: Rs. 499"));
        // Just showing the plans must leave the ad-removal purchase flag unset.
        assertFalse(new AppPreferences(plans).isPayedToRemoveAd());
    }

    @Test
    public void appLinksOpenTheirScreensAndAnUnknownOneTheHome() throws Exception {
        // Each pair is a link and the class name of the activity it must start; an unknown path
        // and an empty path both fall back to MainActivity.
        String[][] links = {
                {"actsapp://portal.example/leaderboard", "com.cylabex.acts.leaderboard.ActivityLeaderBoard"},
                {"common://portal.example/settings", "com.cylabex.acts.settings.ActivitySettings"},
                {"actsapp://portal.example/no_such_screen", MainActivity.class.getName()},
                {"actsapp://portal.example/", MainActivity.class.getName()}};
        for (String[] link : links) {
            Activity deepLink = Robolectric.buildActivity(ActivityDeepLink.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link[0]))).setup().get();
            assertEquals(link[1], shadowOf(deepLink).getNextStartedActivity().getComponent().getClassName());
        }
        // A link whose id is not a number, a section link without one, or a link to no item opens
        // nothing.
        for (String link : new String[]{"actsapp://portal.example/news/abc", "actsapp://portal.example/section",
                "https://www.portal.example/news", "https://www.portal.example/news/gst-update.asp"}) {
            // Each of these links must leave the deep link activity without a started screen.
            Activity deepLink = Robolectric.buildActivity(ActivityDeepLink.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
            assertEquals(null, shadowOf(deepLink).getNextStartedActivity());
        }
        // A relative link, as a feed strip may carry, opens nothing either.
        Utility.handleUri(home, "news/1012.asp", "Yellow Strip Home", new AppPreferences(home), null);
        // home's queue was cleared in setup, so a null here means handleUri started nothing for
        // the relative path.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        Activity jobsLink = Robolectric.buildActivity(ActivityDeepLink.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("actsapp://portal.example/jobs"))).setup().get();
        Activity jobs = Screens.next(jobsLink);
        // The jobs screen is recognised by its city spinner and its "Jobs" text.
        assertTrue(jobs.findViewById(R.id.spinnerCity) != null && Screens.shows(jobs, "Jobs"));
    }

    @Test
    public void theDrawerHeaderOfAMemberWithNoNameOrIdOpensNothing() {
        // The saved details have an empty and a blank entry among them; a home screen started
        // afterwards reads them, and clicking its drawer header must start nothing.
        new AppPreferences(home).saveLoginDetails(new String[]{"true", "", " ", "x@portal.example", null, "true", "0", "1", "1", "", "", ""});
        MainActivity started = Screens.start(MainActivity.class);
        ((com.google.android.material.navigation.NavigationView) started.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        assertEquals(null, shadowOf(started).getNextStartedActivity());
    }

    @Test
    public void aTableDialogShowsTheFirstTableOfThePage() throws Exception {
        // The dialog's WebView content arrives asynchronously, so the test waits for the last
        // loadDataWithBaseURL call before reading its data.
        new NavigationHelper().openDialog(home, "https://www.portal.example/gst/rates_table.asp");
        Activity dialog = Screens.next(home);
        assertTrue(dialog instanceof ActivityDialog);
        WebView page = dialog.findViewById(R.id.wvContent);
        Net.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String shown = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // Table cells present and no h3 heading means only the table part of the page was loaded.
        assertTrue(shown.contains("<td>"));
        assertFalse(shown.contains("<h3>"));
    }

    @Test
    public void jobsAreSearchedByCityAndFunction() throws Exception {
        // Spinner positions 2 and 3 must show up in the URL as city_id=2 and ccc_function_id=3,
        // with no qualification parameter.
        Activity jobs = fromDrawer(R.id.nav_jobs);
        ((Spinner) jobs.findViewById(R.id.spinnerCity)).setSelection(2);
        ((Spinner) jobs.findViewById(R.id.spinnerFunction)).setSelection(3);
        // Gives pending loads and selection callbacks half a second to run before the search is
        // clicked.
        Net.settle();
        jobs.findViewById(R.id.btn_search).performClick();
        Intent page = shadowOf(jobs).getNextStartedActivity();
        DownloadItem data = page.getParcelableExtra("data");
        String url = data.getUrl();
        assertTrue(url.startsWith("https://www.jobsportal.example/ccc/jobs_list.asp?"));
        assertTrue(url.contains("city_id=2") && url.contains("ccc_function_id=3"));
        assertFalse(url.contains("ccc_quali_id"));
    }

    @Test
    public void aDownloadedFileIsListedOpenedAndDeleted() throws Exception {
        // A name with a space gives no extension from the address, so the file's own is used.
        File file = new File(Environment.getExternalStorageDirectory(), "Downloads/gst rates.pdf");
        // Writing 4096 zero bytes makes the listed size read "4KB".
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[4096]);
        DownloadItem download = new DownloadItem();
        download.setId(2001);
        download.setTitle("GST rate chart");
        download.setUrl("Downloads/gst rates.pdf#ext");
        download.setLocalPath("Downloads/gst rates.pdf");
        download.setExtension("pdf");
        download.setDate("10/12/2026");
        // Each slot is set only from its own onSuccess, and the check follows with no wait, so
        // both saves must call back before returning.
        boolean[] stored = new boolean[2];
        // Stored twice, as a second download of the same file would be: it is listed once.
        for (int i = 0; i < 2; i++) {
            int attempt = i;
            RepositoryProvider.createRepository(home).saveDownload(download, new ErrorFinishCallback() {
                @Override
                public void onSuccess() {
                    stored[attempt] = true;
                }

                @Override
                public void onError(ApiError error) {
                }
            });
        }
        assertTrue(stored[0] && stored[1]);
        // Robolectric's MimeTypeMap has no mappings until one is added, so pdf is mapped here for
        // the opened intent to carry application/pdf.
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");

        Activity downloads = fromDrawer(R.id.nav_downloads);
        // Waits for one row, then settles so that a late second row from the duplicate save would
        // show in the count.
        RecyclerView list = Screens.list(downloads, R.id.rv_downloads, 1);
        Net.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Screens.shows(downloads, "GST rate chart"));
        assertTrue(Screens.shows(downloads, "4KB"));
        // Tapping the row must open the file with ACTION_VIEW, its file URI and the mapped type.
        Screens.row(list, 0).performClick();
        Intent open = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(file), open.getData());
        assertEquals("application/pdf", open.getType());

        // The overflow button shows a PopupMenu, and its listener is called directly with the
        // delete item; deletion is asynchronous, so the test waits until the file is gone.
        Screens.row(list, 0).findViewById(R.id.view_overflow).performClick();
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.delete));
        Net.await(() -> !file.exists());
    }
}
