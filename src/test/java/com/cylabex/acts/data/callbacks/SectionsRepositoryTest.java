/*
 * Tests the repository's native login, whose answer is a "#"-separated string that starts with
 * "true" or "false". The helper builds the repository from a started login activity, sends an
 * already hashed password, and runs the main looper until a callback answers. Failure text is
 * prefixed with "failure ", so even a null failure leaves a non-null slot and the wait ends.
 */
package com.cylabex.acts.data.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylabex.acts.Net;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.login.ActivityLogin;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionsRepositoryTest {

    private String signIn(String email, String md5Password) {
        SectionsRepository repository = RepositoryProvider.createRepository(
                Robolectric.buildActivity(ActivityLogin.class).setup().get());
        HashMap<String, String> params = new HashMap<>();
        params.put("username", email);
        params.put("password", md5Password);
        params.put("regid", "null");
        String[] answer = new String[1];
        repository.loginNative(params, new TextCallback() {
            @Override
            public void onSuccess(String success) {
                answer[0] = success;
            }

            @Override
            public void onFailure(String failure) {
                answer[0] = "failure " + failure;
            }
        });
        Net.await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void seedMemberSignsIn() {
        // The fields are read in order as the status, the member id and the display name.
        String[] parts = signIn("asha@portal.example", "e6366d5e284915139decdfd0bcf07fb6").split("#");
        assertEquals("true", parts[0]);
        assertEquals("101", parts[1]);
        assertEquals("Asha Rao", parts[2]);
    }

    @Test
    public void wrongPasswordIsRefused() {
        // A wrong digest must still arrive through onSuccess with a "false#" answer; a failure
        // callback would start with "failure " instead.
        assertTrue(signIn("asha@portal.example", "00000000000000000000000000000000").startsWith("false#"));
    }
}
