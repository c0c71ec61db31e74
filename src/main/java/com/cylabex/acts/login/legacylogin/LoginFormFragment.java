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
    private String signUpUrl = "";

    private void fetchRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.e();
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.e(false);
        FirebaseRemoteConfigSettings configSettings = builder.d();
        remoteConfig.k(configSettings);
        remoteConfig.l(R.xml.remote_config);
        // If developer mode is enabled reduce cacheExpiration to 0 so that each fetch goes to the
        // server.
        long cacheExpiration = 3600;
        if (remoteConfig.d().a().c()) {
            cacheExpiration = 0;
        }
        remoteConfig.b(cacheExpiration)
                .b(L0(), new OnCompleteListener<Void>() {
                    @Override
                    public void a(Task<Void> task) {
                        if (task.q()) {
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            remoteConfig.a();
                            signUpUrl = remoteConfig.g("sign_up_link");
                            if (!signUpUrl.equals(""))
                                signUpLink.setVisibility(View.VISIBLE);
                            else
                                signUpLink.setVisibility(View.GONE);
                        }
                    }
                });

    }

    private void submitLogin(HashMap<String, String> params) {
        setLoading(true);
        RepositoryProvider.createRepository(L0()).fetchText(params, new TextCallback() {
            @Override
            public void onSuccess(String data) {
                if (L0() != null) {
                    setLoading(false);
                    String[] strings = data.split("#", -1);
                    if (strings[0].toLowerCase().equals("true")) {
                        userSession.saveLoginDetails(strings);
                        // Check if user profile is complete or not. If incomplete, show update profile activity
                        if (userSession.isProfileIncomplete()) {
                            Z2(ActivityUpdateProfileInfo.y1(L0(), R.style.UpdateProfileInfoTheme2));
                        }
                        else
                            Z2(MainActivity.t1(L0()));
                    } else {
                        Snackbar.Y(L0().findViewById(android.R.id.content), strings[1], Snackbar.LENGTH_LONG).O();
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (s1()) {
                    setLoading(false);
                    Snackbar.Y(L0().findViewById(android.R.id.content), errorMsg, Snackbar.LENGTH_LONG).O();
                }
            }
        });
    }

    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] bytes = md.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                String val = Integer.toHexString(0xff & b);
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
        fragment.O2(args);
        return fragment;
    }

    @Override
    public View M1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fr_login_form, container, false);

        forgotPasswordLink = (TextView) view.findViewById(R.id.tv_btn_forgot_password);
        signUpLink = (TextView) view.findViewById(R.id.tv_btn_sign_up);
        emailField = (EditText) view.findViewById(R.id.et_email);
        passwordField = (EditText) view.findViewById(R.id.et_pass);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        userSession = new AppPreferences(L0());

        emailField.setText(Utility.getGoogleAccountEmail());

        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.portal.example/user_forgotpassword.asp"));
                Z2(intent);
            }
        });

        signUpLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(signUpUrl));
                Z2(intent);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = emailField.getText().toString();
                String password = passwordField.getText().toString();

                if (!email.isEmpty() && !password.isEmpty()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("username", email);
                    params.put("password", md5Hex(password));
                    params.put("regid", String.valueOf(userSession.getGcmRegId()));

                    submitLogin(params);
                } else {
                    Snackbar.Y(o1(), "Please enter both email and password", Snackbar.LENGTH_LONG).O();
                }
            }
        });

        // Firebase Remote Config
        fetchRemoteConfig();

        return view;
    }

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
            forgotPasswordLink.setText(g1().getString(R.string.str_forgot_password));
        }
    }
}
