/*
 * Robolectric tests that drive the settings screen the way a user would. Before each test the
 * @Before method signs a member in and starts the settings activity. Each test then clicks a row
 * or switch and checks one of three things: the stored preferences, the intent of the next started
 * activity, or text on a follow-up screen. Rows that lead elsewhere are followed with Screens.next
 * on the settings activity. Changes that ask first go through confirm(), which presses the
 * positive button of the latest alert dialog.
 */
package com.cylabex.acts.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.cylabex.acts.ActivityCommonWeb;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.MainActivity;
import com.cylabex.acts.Net;
import com.cylabex.acts.Screens;
import com.cylabex.acts.Session;
import com.cylabex.acts.login.ActivityLogin;
import com.selbera.caclubindia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Settings activity, started afresh before every test; tests click its views and read the
     * intents it started through its Robolectric shadow.
     */
    private Activity settings;

    @Before
    public void openSettings() {
        // Sign-in runs before the activity starts, so the screen is created with the session the
        // tests later check, such as isLoggedIn being true before log-out is confirmed.
        Session.signInAsha();
        settings = Screens.start(ActivitySettings.class);
    }

    /**
     * Presses the positive button of the most recently shown dialog. If the latest dialog is not
     * an AndroidX AlertDialog, the cast throws ClassCastException. If no dialog was shown,
     * getLatestDialog gives null and getButton throws NullPointerException. The Net.settle call
     * comes before the lookup so the dialog is read only after the caller's click has run; the
     * second call comes after the click so the caller asserts only then.
     */
    private static void confirm() {
        Net.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Net.settle();
    }

    @Test
    public void logOutAsksThenWipesTheSessionAndOpensSignIn() {
        settings.findViewById(R.id.tvLogout).performClick();
        // Clicking log out only brings up the confirmation, so the member must still be logged in
        // at this point.
        assertTrue(new AppPreferences(settings).isLoggedIn());
        confirm();
        // After confirming, the flag is cleared and the sign-in screen is started.
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so that
        // intent can be read only once.
        assertFalse(new AppPreferences(settings).isLoggedIn());
        assertEquals(ActivityLogin.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editProfileRefusesAShortMobileNumberAndSavesATenDigitOne() throws Exception {
        settings.findViewById(R.id.tvEditProfile).performClick();
        Activity edit = Screens.next(settings);
        ((EditText) edit.findViewById(R.id.et_mobile)).setText("98765");
        // Five digits is short of the ten the profile needs, so continuing must leave the stored
        // number unchanged.
        edit.findViewById(R.id.btn_continue).performClick();
        Net.settle();
        // The stored number is still 9876543210, the one the signed-in session already held before
        // the short entry.
        assertEquals("9876543210", new AppPreferences(edit).getMobile());
        ((EditText) edit.findViewById(R.id.et_mobile)).setText("9123456789");
        edit.findViewById(R.id.btn_continue).performClick();
        // The condition only becomes true once the new ten-digit number has actually been written,
        // so the success message is checked only after the save.
        Net.await(() -> "9123456789".equals(new AppPreferences(edit).getMobile()));
        assertTrue(Screens.shows(edit, "Profile Updated successfully"));
    }

    @Test
    public void notificationsGoOffOnlyAfterConfirming() throws Exception {
        settings.findViewById(R.id.tvNotification).performClick();
        Activity prefs = Screens.next(settings);
        ((Switch) prefs.findViewById(R.id.switchNotification)).setChecked(false);
        // Unchecking the switch only asks first, so notify_me in act_pref must still be true until
        // confirm() runs.
        Net.settle();
        // Mode 0 is Context.MODE_PRIVATE. The default of true means the later false result can
        // only come from a value that was actually written.
        assertTrue(prefs.getSharedPreferences("act_pref", 0).getBoolean("notify_me", true));
        confirm();
        assertFalse(prefs.getSharedPreferences("act_pref", 0).getBoolean("notify_me", true));
    }

    @Test
    public void theHomeScreenCanStartWithTheChapters() throws Exception {
        settings.findViewById(R.id.tvUIPref).performClick();
        Activity ui = Screens.next(settings);
        // Choosing the chapters option takes effect with no confirmation step; a freshly started
        // MainActivity is the proof.
        ui.findViewById(R.id.rb_chapters).performClick();
        // The home pager is built anew here, so page 0 titled Chapters shows the choice was
        // stored, not merely shown on the settings screen.
        ViewPager pager = Screens.start(MainActivity.class).findViewById(R.id.pager);
        assertEquals("Chapters", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void darkModeIsSavedAndTheAppRelaunched() {
        ((Switch) settings.findViewById(R.id.switch_dark_mode)).setChecked(true);
        // Checking the switch must do two things: store night mode and start MainActivity. The
        // relaunch is the next intent started after the click.
        assertTrue(new AppPreferences(settings).isNightModeOn());
        Intent relaunch = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
    }

    @Test
    public void otherAppsAreListedAndRatingOpensTheStore() throws Exception {
        settings.findViewById(R.id.tvOtherApps).performClick();
        Activity apps = Screens.next(settings);
        Screens.list(apps, R.id.rv_list, 2);
        assertTrue(Screens.shows(apps, "Income Tax Act"));
        // The rate row is clicked on the settings activity, not the apps list. Its intent must
        // carry a market: URI, the scheme the Play Store app handles.
        settings.findViewById(R.id.tvRateApp).performClick();
        assertEquals("market", shadowOf(settings).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void theHelpRowsOpenTheirPagesInTheWebScreen() throws Exception {
        // The three arrays are parallel: clicking rows[i] must open the web screen loading a URL
        // that begins with pages[i] and showing titles[i].
        int[] rows = {R.id.tvContactUs, R.id.tControlCenter, R.id.tvLibs};
        String[] pages = {"https://www.portal-site.example/api/common/android_feedback.asp?update_via=",
                "https://www.portal-site.example/user_controlcenter.asp", "https://www.portal-site.example/api/common/open_source.asp"};
        String[] titles = {settings.getString(R.string.str_contact_us), "Control Center", "Open Source Libraries"};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            Activity web = Screens.next(settings);
            assertTrue(web instanceof ActivityCommonWeb);
            // A prefix match is used because the contact page's URL ends in update_via= and may
            // carry more after it.
            assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith(pages[i]));
            assertTrue(Screens.shows(web, titles[i]));
        }
    }

    @Test
    public void aMenuLinkOpensItsWebPage() throws Exception {
        // This link is reached from the home screen's navigation drawer rather than from settings,
        // and unlike the help rows its loaded URL must match exactly.
        Activity web = Screens.fromDrawer(Screens.home(), R.id.nav_alert);
        assertTrue(web instanceof ActivityCommonWeb);
        assertEquals("https://www.portal.example/stream/alert_notifications.asp",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
