package com.cylabex.acts.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cylabex.acts.login.legacylogin.ActivityLoginForm;
import com.selbera.caclubindia.R;

/**
 * Where a signed-out user lands: the way in to sign-in. It starts a task of its own, so the screens
 * of the previous session are gone.
 */
public class ActivityLogin extends AppCompatActivity {

    /**
     * CLEAR_TASK with NEW_TASK empties the existing task, so Back cannot return to the earlier
     * session. NEW_TASK also lets a non-Activity context start it.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, ActivityLogin.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * Returns the same intent as newIntent; the user type changes nothing.
     */
    public static Intent newIntentForUserType(Context context) {
        return newIntent(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> startActivity(ActivityLoginForm.newIntent(this)));
    }
}
