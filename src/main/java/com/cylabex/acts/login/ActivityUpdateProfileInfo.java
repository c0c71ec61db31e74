package com.cylabex.acts.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.MainActivity;
import com.cylabex.acts.editprofile.EditProfileFragment;
import com.selbera.caclubindia.R;

/**
 * Asks a member for the profile details (mobile, city, qualification), in the given theme. It is
 * open to a member whose profile is incomplete, so it is not behind the sign-in check of
 * BaseFragmentActivity; once the server has taken the details, the profile counts as complete and
 * an incomplete one goes on to the home screen.
 */
public class ActivityUpdateProfileInfo extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private SharedPreferences prefs;
    private boolean wasIncomplete;

    public static Intent newIntent(Context context, int theme) {
        return new Intent(context, ActivityUpdateProfileInfo.class).putExtra("theme", theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so the views inflated below use it.
        // Without the extra, UpdateProfileInfoTheme is used.
        setTheme(getIntent().getIntExtra("theme", R.style.UpdateProfileInfoTheme));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile_info);
        // Read once at creation, before the fragment can save anything. A member whose profile was
        // already complete stays on this screen after saving.
        wasIncomplete = new AppPreferences(this).isProfileIncomplete();
        prefs = getSharedPreferences("act", MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(this);
        // After re-creation the fragment manager restores the fragment, so adding it again would
        // stack a second form.
        if (getSupportFragmentManager().findFragmentById(R.id.fr_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fr_container, EditProfileFragment.newInstance()).commit();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // EditProfileFragment stores the mobile number only after the server accepted the update.
        if (AppPreferences.PrefKey.MOBILE.name().equals(key) && wasIncomplete) {
            new AppPreferences(this).setProfileIncomplete(false);
            // With CLEAR_TOP, the screens above an existing home screen in the task are removed.
            startActivity(MainActivity.newIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering means no preference change reaches a destroyed activity.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }
}
