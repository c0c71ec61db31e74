/*
 * Runs the login form: it reads email and password, hashes the password to MD5 hex, and sends both
 * with the stored regid through the repository's loginNative. The reply is a '#'-separated string.
 * A first field of "true" saves the session and opens either the profile-update screen or the main
 * screen. Any other first field shows the second field in a snackbar. A Remote Config fetch
 * decides whether the sign-up link is visible and where it points. setLoading swaps the button for
 * a progress bar while a request runs.
 */
package com.cylabex.acts.login.legacylogin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.MainActivity;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.Utility;
import com.cylabex.acts.data.callbacks.TextCallback;
import com.cylabex.acts.login.ActivityUpdateProfileInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class LoginFormFragment extends Fragment {

    private TextView forgotPasswordLink, signUpLink;
    private EditText emailField, passwordField;
    private Button loginButton;
    private ProgressBar progressBar;
    private FirebaseRemoteConfig remoteConfig;
    private AppPreferences userSession;
    /**
     * Starts empty and changes only after a successful Remote Config fetch, so a sign-up tap
     * before then parses an empty Uri.
     */
    private String signUpUrl = "";

    /**
     * Sets defaults from the XML resource, then fetches with a 3600-second cache. On success it
     * activates the values and reads sign_up_link. On failure the link keeps the visibility it had
     * in the layout.
     */
    private void fetchRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setDeveloperModeEnabled(false);
        FirebaseRemoteConfigSettings configSettings = builder.build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config);
        // If developer mode is enabled reduce cacheExpiration to 0 so that each fetch goes to the
        // server.
        long cacheExpiration = 3600;
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        // The listener is tied to the activity, so the Tasks API drops it when the activity stops,
        // and a late result then changes nothing.
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            remoteConfig.activateFetched();
                            // An empty value hides the link, and any non-empty value shows it. The
                            // click handler later parses this value as the link target.
                            signUpUrl = remoteConfig.getString("sign_up_link");
                            if (!signUpUrl.equals(""))
                                signUpLink.setVisibility(View.VISIBLE);
                            else
                                signUpLink.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * setLoading(true) runs before the request, so both callbacks must call setLoading(false), or
     * the button stays hidden.
     */
    private void submitLogin(HashMap<String, String> params) {
        setLoading(true);
        RepositoryProvider.createRepository(getActivity()).loginNative(params, new TextCallback() {
            @Override
            public void onSuccess(String data) {
                // If the fragment has left its activity, the result is dropped and the views are
                // not touched.
                if (getActivity() != null) {
                    setLoading(false);
                    // A limit of -1 keeps trailing empty fields. For example, "false#" gives
                    // ["false", ""] rather than ["false"], and "true#a#b" gives ["true", "a",
                    // "b"]. The whole array goes to saveLoginDetails.
                    String[] strings = data.split("#", -1);
                    // Because the first field is lowercased, "TRUE" or "True" also count as
                    // success.
                    if (strings[0].toLowerCase().equals("true")) {
                        userSession.saveLoginDetails(strings);
                        // Check if user profile is complete or not. If incomplete, show update profile activity
                        if (userSession.isProfileIncomplete()) {
                            // isProfileIncomplete reads the session after saveLoginDetails has
                            // run, so the save must come first.
                            startActivity(ActivityUpdateProfileInfo.newIntent(getActivity(), R.style.UpdateProfileInfoTheme2));
                        }
                        else
                            startActivity(MainActivity.newIntent(getActivity()));
                    } else {
                        Snackbar.make(getActivity().findViewById(android.R.id.content), strings[1], Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (isAdded()) {
                    setLoading(false);
                    Snackbar.make(getActivity().findViewById(android.R.id.content), errorMsg, Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Digests the string's bytes in the platform default charset and writes each of the 16 digest
     * bytes as two lowercase hex digits, giving 32 characters. If MD5 is unavailable it returns an
     * empty string, and that empty string is what login sends.
     */
    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] bytes = md.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops sign extension. A byte of -16 becomes 240, which gives
                // "f0" rather than "fffffff0".
                String val = Integer.toHexString(0xff & b);
                // Pads single digits: a byte of 10 gives "a", which becomes "0a".
                while (val.length() < 2) {
                    val = "0" + val;
                }
                builder.append(val);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static LoginFormFragment newInstance() {
        Bundle args = new Bundle();
        LoginFormFragment fragment = new LoginFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fr_login_form, container, false);

        forgotPasswordLink = (TextView) view.findViewById(R.id.tv_btn_forgot_password);
        signUpLink = (TextView) view.findViewById(R.id.tv_btn_sign_up);
        emailField = (EditText) view.findViewById(R.id.et_email);
        passwordField = (EditText) view.findViewById(R.id.et_pass);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        // The login click handler and submitLogin both read this session object, so it must be set
        // before either can run.
        userSession = new AppPreferences(getActivity());

        // Pre-fills the email field with the value from Utility.getGoogleAccountEmail. The user
        // can still edit it.
        emailField.setText(Utility.getGoogleAccountEmail());

        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.portal.example/user_forgotpassword.asp"));
                startActivity(intent);
            }
        });

        signUpLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(signUpUrl));
                startActivity(intent);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = emailField.getText().toString();
                String password = passwordField.getText().toString();

                // Both fields must be non-empty, but text made only of spaces still passes this
                // check.
                if (!email.isEmpty() && !password.isEmpty()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("username", email);
                    // Only the MD5 hex of the password is sent, never the plain text.
                    params.put("password", md5Hex(password));
                    // String.valueOf turns the stored regid into text, whatever its type.
                    params.put("regid", String.valueOf(userSession.getGcmRegId()));

                    submitLogin(params);
                } else {
                    Snackbar.make(getView(), "Please enter both email and password", Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // Firebase Remote Config
        fetchRemoteConfig();

        return view;
    }

    /**
     * While loading, the forgot-password link is disabled and reused as a status label. Its text
     * is restored from the string resource when loading ends.
     */
    void setLoading(boolean loading) {
        if (loading) {
            loginButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            forgotPasswordLink.setEnabled(false);
            forgotPasswordLink.setText("Logging in...");
        } else {
            loginButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            forgotPasswordLink.setEnabled(true);
            forgotPasswordLink.setText(getResources().getString(R.string.str_forgot_password));
        }
    }
}
