/*
 * Drives sign-in and the home screen under Robolectric and checks where each outcome leads. Tests
 * that need the sign-in form call signInOnTheForm, which fills in the form, submits it and returns
 * the form. The next screen is then read from the form's shadow queue of started activities. The
 * drawer test skips the form: it uses the Session sign-in helper and then starts MainActivity
 * directly.
 */
package com.cylabex.acts.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.MainActivity;
import com.cylabex.acts.Net;
import com.cylabex.acts.Screens;
import com.cylabex.acts.Session;
import com.cylabex.acts.login.legacylogin.ActivityLoginForm;
import com.google.android.material.navigation.NavigationView;
import com.selbera.caclubindia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInAndHomeTest {

    /**
     * Returns the form rather than the next screen, so a caller can check either the activity it
     * started or the message it shows.
     */
    private static Activity signInOnTheForm(String email, String password) {
        Activity form = Screens.start(ActivityLoginForm.class);
        ((EditText) form.findViewById(R.id.et_email)).setText(email);
        ((EditText) form.findViewById(R.id.et_pass)).setText(password);
        form.findViewById(R.id.btn_login).performClick();
        // The awaited condition is met by either outcome, a started activity or the refusal text,
        // so the wrong-password test uses this helper too. peekNextStartedActivity leaves the
        // intent in the queue for Screens.next to read later.
        Net.await(() -> shadowOf(form).peekNextStartedActivity() != null || Screens.shows(form, "not correct"));
        return form;
    }

    @Test
    public void aSignedOutUserIsSentToSignIn() {
        Activity home = Screens.start(MainActivity.class);
        // Nothing signs in before this test, unlike the drawer test, so the first intent
        // MainActivity starts must target the sign-in screen.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSeedMemberSignsInAndLandsOnHome() throws Exception {
        Activity form = signInOnTheForm("asha@portal.example", "asha123");
        Activity home = Screens.next(form);
        assertTrue(home instanceof MainActivity);
        // A new AppPreferences is built on the home activity, so the check reads the signed-in
        // flag that sign-in stored, not state held by the form.
        assertTrue(new AppPreferences(home).isLoggedIn());
        NavigationView drawer = home.findViewById(R.id.nav_view);
        assertEquals("Asha Rao", ((TextView) drawer.getHeaderView(0).findViewById(R.id.tv_name)).getText().toString());
        ViewPager pager = home.findViewById(R.id.pager);
        // The home pager must have four pages. Page 1's text is awaited rather than asserted at
        // once, because it may arrive after the switch.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        Net.await(() -> Screens.shows(home, "Understanding place of supply under GST"));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        Activity form = signInOnTheForm("asha@portal.example", "wrong");
        // Peeking leaves the queue as it is; null means the refused sign-in started no screen.
        assertNull(shadowOf(form).peekNextStartedActivity());
        assertTrue(Screens.shows(form, "The e-mail or password is not correct."));
    }

    @Test
    public void aMemberWithAnIncompleteProfileCompletesIt() throws Exception {
        Activity form = signInOnTheForm("ravi@portal.example", "ravi123");
        Activity update = Screens.next(form);
        assertTrue(update instanceof ActivityUpdateProfileInfo);
        ((EditText) update.findViewById(R.id.et_mobile)).setText("12345");
        // A five-digit mobile number must be refused. After settling, the update screen has
        // started nothing.
        update.findViewById(R.id.btn_continue).performClick();
        // Pending work is settled before the check, so a start that came late would still be seen.
        Net.settle();
        assertNull(shadowOf(update).peekNextStartedActivity());
        ((EditText) update.findViewById(R.id.et_mobile)).setText("9000000001");
        // A ten-digit number is accepted, and the flow must end on home with the signed-in flag
        // set.
        update.findViewById(R.id.btn_continue).performClick();
        Net.await(() -> shadowOf(update).peekNextStartedActivity() != null);
        assertTrue(Screens.next(update) instanceof MainActivity);
        assertTrue(new AppPreferences(update).isLoggedIn());
    }

    @Test
    public void everyDrawerItemOpensItsScreen() {
        Session.signInAsha();
        MainActivity home = Screens.start(MainActivity.class);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Clears the intents queued while home started, so each check below sees only the intent
        // its own drawer item started.
        shadowOf(home).clearNextStartedActivities();
        int[] items = {R.id.nav_news, R.id.nav_forum, R.id.nav_article, R.id.nav_files, R.id.nav_experts,
                R.id.nav_notification_circular, R.id.nav_events, R.id.nav_leaderboard, R.id.nav_chapters, R.id.nav_igst,
                R.id.nav_bookmarked_sections, R.id.nav_notes, R.id.nav_old_act, R.id.nav_gstn, R.id.nav_hsn_sac,
                R.id.nav_documents, R.id.nav_jobs, R.id.nav_trainee_corner, R.id.nav_coaching, R.id.nav_downloads,
                R.id.nav_bookmarks, R.id.nav_pm, R.id.nav_alert, R.id.nav_control_center, R.id.nav_other_apps,
                R.id.nav_settings, R.id.nav_share, R.id.nav_rate_us};
        // getNextStartedActivity removes the intent it returns, so each pass starts from an empty
        // queue. An item that starts nothing fails with its title in the message.
        for (int id : items) {
            MenuItem item = drawer.getMenu().findItem(id);
            home.onNavigationItemSelected(item);
            assertNotNull(item.getTitle() + " opens a screen", shadowOf(home).getNextStartedActivity());
        }
        // The more item is selected last. Afterwards nav_pm must be visible in the drawer menu.
        MenuItem more = drawer.getMenu().findItem(R.id.more);
        home.onNavigationItemSelected(more);
        assertTrue(drawer.getMenu().findItem(R.id.nav_pm).isVisible());
    }
}
