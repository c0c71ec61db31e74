/*
 * Signs a member in through the app's repository login call, using a started login activity as the
 * context. The password is sent as its MD5 hex digest and the regid as the text "null". It runs
 * the main looper until either callback has answered, then saves that answer, split on "#",
 * through AppPreferences so that screens started later find the member signed in. A failure answer
 * is saved the same way.
 */
package com.cylabex.acts;

import android.app.Activity;

import com.cylabex.acts.data.callbacks.TextCallback;
import com.cylabex.acts.login.ActivityLogin;
import com.cylabex.acts.login.legacylogin.LoginFormFragment;

import java.util.HashMap;

import org.robolectric.Robolectric;

/** Signs a seed member in on the stand-in server and keeps the session as the sign-in form does. */
public final class Session {

    public static void signIn(String email, String password) {
        Activity activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", email);
        // The password is hashed the same way the sign-in form hashes it.
        params.put("password", LoginFormFragment.md5Hex(password));
        params.put("regid", "null");
        String[] answer = new String[1];
        RepositoryProvider.createRepository(activity).loginNative(params, new TextCallback() {
            @Override
            public void onSuccess(String success) {
                answer[0] = success;
            }

            @Override
            public void onFailure(String failure) {
                answer[0] = failure;
            }
        });
        // Both callbacks fill the same slot, so the wait ends on success or failure.
        Net.await(() -> answer[0] != null);
        // A limit of -1 keeps trailing empty fields, so the saved array keeps every position.
        new AppPreferences(activity).saveLoginDetails(answer[0].split("#", -1));
    }

    public static void signInAsha() {
        signIn("asha@portal.example", "asha123");
    }

    private Session() {
    }
}
