/*
 * Base activity that wraps the support fragment manager in small add, remove and replace helpers,
 * each building one transaction and committing it. Every resume re-reads login state from a new
 * AppPreferences over the shared "act" file. If the user is not logged in, it wipes the session
 * and opens login through the shared NavigationHelper.
 */
package com.cylabex.acts;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cylabex.acts.navigation.NavigationHelper;

public class BaseFragmentActivity extends AppCompatActivity {

    /**
     * Passed to AppPreferences.resetSession, which uses it to open the login screen.
     */
    public NavigationHelper fragmentNavigator = new NavigationHelper();

    @SuppressWarnings("unused")
    protected void addFragment(int containerId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.add(containerId, fragment);

        fragmentTransaction.commit();

    }

    @SuppressWarnings("unused")
    protected void removeFragmentWithSlide(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Custom animations apply only to operations added after this call, so they are set before
        // remove().
        fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        fragmentTransaction.remove(fragment);

        fragmentTransaction.commit();

    }

    @SuppressWarnings("unused")
    protected void replaceFragmentWithBackStack(int containerId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // replacing the fragment
        fragmentTransaction.replace(containerId, fragment);

        // Adding to the back stack lets the back button undo this replace and bring back the
        // previous fragment.
        fragmentTransaction.addToBackStack(null);

        fragmentTransaction.commit();

    }

    @SuppressWarnings("unused")
    protected void replaceFragmentWithSlide(int containerId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        // replacing the fragment
        fragmentTransaction.replace(containerId, fragment);

        fragmentTransaction.commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new instance reads the same preferences file as the shared one, so it sees any
        // committed login change.
        AppPreferences appPrefs = new AppPreferences(this);
        if (!appPrefs.isLoggedIn()) {
            appPrefs.resetSession(fragmentNavigator, this);
        }

    }
}
