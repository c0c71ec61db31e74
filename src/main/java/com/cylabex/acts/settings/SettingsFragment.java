/*
 * Builds the settings screen: onCreateView inflates a list of rows and gives each one a click
 * action. Depending on the row, that action opens an in-app web page through the host's
 * fragmentNavigator, starts an external view intent, opens the inbox or the notification
 * preference screen, logs out after confirmation, or switches dark mode. The host must be a
 * BaseFragmentActivity, because many of the handlers cast getActivity() to it. userSession is
 * created in onCreate, before any view exists. It supplies the night-mode flag and push tokens and
 * resets the session on logout.
 */
package com.cylabex.acts.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.Utility;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.callbacks.ResponseCallback;
import com.cylabex.acts.dialog.FilterDialogFragment;
import com.cylabex.acts.inbox.ActivityInbox;

import java.util.HashMap;
import java.util.Map;

public class SettingsFragment extends Fragment {

    private View contactUsView;
    private TextView rateAppText, logoutText, termsText, uiPrefText, libsText, otherAppsText,
            betaTestingText, policyText, appVersionText, editProfileText;
    private TextView inboxText, notificationText;
    private Switch darkModeSwitch;
    private View controlCenterView;
    /**
     * Created in onCreate, which the fragment lifecycle runs before onCreateView, so every handler
     * below can use it without a null check.
     */
    private AppPreferences userSession;
    private FilterDialogFragment confirmDialog;

    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static SettingsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the two tokens held by userSession as query parameters "regId" and "pwd" to the
     * repository's logout call. Both callbacks are empty, so success and failure are ignored and
     * nothing is retried.
     */
    private void syncRegistration() {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("regId", userSession.getGcmToken());
        queryParams.put("pwd", userSession.getGcmRegId());
        RepositoryProvider.createRepository(getActivity()).logout(queryParams, new ResponseCallback() {
            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onCreate runs after the fragment is attached.
        userSession = new AppPreferences(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_settings, container, false);
        getActivity().setTitle(getResources().getString(R.string.str_settings));
        rateAppText = (TextView) view.findViewById(R.id.tvRateApp);
        logoutText = (TextView) view.findViewById(R.id.tvLogout);
        uiPrefText = (TextView) view.findViewById(R.id.tvUIPref);
        controlCenterView = view.findViewById(R.id.tControlCenter);
        contactUsView = view.findViewById(R.id.tvContactUs);
        otherAppsText = (TextView) view.findViewById(R.id.tvOtherApps);
        libsText = (TextView) view.findViewById(R.id.tvLibs);
        appVersionText = (TextView) view.findViewById(R.id.tvAppVersion);
        policyText = (TextView) view.findViewById(R.id.tvPolicy);
        termsText = (TextView) view.findViewById(R.id.tvTerms);
        editProfileText = (TextView) view.findViewById(R.id.tvEditProfile);
        betaTestingText = (TextView) view.findViewById(R.id.tvBetaTesting);
        inboxText = (TextView) view.findViewById(R.id.tvInbox);
        notificationText = (TextView) view.findViewById(R.id.tvNotification);
        darkModeSwitch = (Switch) view.findViewById(R.id.switch_dark_mode);
        // Set before the listener is attached further down, so showing the saved state does not
        // trigger the relaunch.
        darkModeSwitch.setChecked(userSession.isNightModeOn());
        // For version name 2.4 and code 31 this yields "App version 2.4(31)", with no space before
        // the parenthesis.
        String str = "App version " + Utility.getAppVersionName() + "(" + Utility.getAppVersionCode() + ")";
        appVersionText.setText(str);
        // The UI preferences row appears only when Utility reports that sections are shown in a
        // view pager.
        if (Utility.isSectionsNotInViewPager()) {
            uiPrefText.setVisibility(View.GONE);
        }
        // The other-apps row is hidden whenever Utility reports that Play Store updates are
        // enabled.
        if (Utility.isPlayStoreUpdateEnabled()) {
            otherAppsText.setVisibility(View.GONE);
        }
        SharedPreferences pref = getActivity().getSharedPreferences("act_pref", Context.MODE_PRIVATE);
        boolean notify_me = pref.getBoolean("notify_me", true);
        inboxText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().startActivity(ActivityInbox.newIntent(getActivity()));
            }
        });
        notificationText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SettingsFragment.this.startActivity(ActivityNotificationPreference.getStartIntent(SettingsFragment.this.getActivity()));

            }
        });
        contactUsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // In-app web pages are described by a DownloadItem with action type 0 and
                // downloadable false, then opened through the navigator. This one adds
                // Utility.getUpdateVia() as the update_via query parameter.
                DownloadItem item = new DownloadItem();
                item.setTitle(getResources().getString(R.string.str_contact_us));
                item.setUrl("https://www.portal-site.example/api/common/android_feedback.asp?update_via=" + Utility.getUpdateVia());
                item.setActionType(0);
                item.setDownloadable(false);
                ((BaseFragmentActivity) getActivity()).fragmentNavigator.openWebPage(getActivity(), item);

            }
        });
        controlCenterView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same in-app web page pattern as contact us, with a fixed title and URL.
                DownloadItem item = new DownloadItem();
                item.setTitle("Control Center");
                item.setUrl("https://www.portal-site.example/user_controlcenter.asp");
                item.setActionType(0);
                item.setDownloadable(false);
                ((BaseFragmentActivity) getActivity()).fragmentNavigator.openWebPage(getActivity(), item);
            }
        });
        libsText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Same in-app web page pattern, opening the open-source libraries page.
                DownloadItem item = new DownloadItem();
                item.setTitle("Open Source Libraries");
                item.setUrl("https://www.portal-site.example/api/common/open_source.asp");
                item.setActionType(0);
                item.setDownloadable(false);
                ((BaseFragmentActivity) getActivity()).fragmentNavigator.openWebPage(getActivity(), item);

            }
        });
        // The click still works when the row is hidden above; it just cannot be tapped while GONE.
        uiPrefText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((BaseFragmentActivity) getActivity()).fragmentNavigator.openUIPreferences(getActivity());
            }
        });
        rateAppText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openPlayStore();

            }
        });
        otherAppsText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((BaseFragmentActivity) getActivity()).fragmentNavigator.openOtherApps(getActivity());

            }
        });

        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The logout confirmation uses the same dialog factory as the notification screen.
                // It does not call setCancelable(false), and onCancel does nothing, so declining
                // leaves the session untouched.
                FilterDialogFragment dialog = FilterDialogFragment.newMessageDialog("notification_off", getResources().getString(R.string.confirm_logout_title), getResources().getString(R.string.confirm_logout_msg));
                dialog.setConfirmListener(new FilterDialogFragment.ConfirmationListener() {
                    @Override
                    public void onConfirm() {
                        // The order runs as follows: first the repository resets, then the session
                        // resets through the navigator, and last syncRegistration reads its tokens
                        // from userSession, so it sends the values that remain after resetSession.
                        RepositoryProvider.createRepository(getActivity()).reset();
                        userSession.resetSession(((BaseFragmentActivity) getActivity()).fragmentNavigator, getActivity());
                        syncRegistration();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // Shown through getFragmentManager(), under the tag "Logout".
                dialog.show(getFragmentManager(), "Logout");
            }
        });

        policyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no installed app can handle the view intent, startActivity throws
                // ActivityNotFoundException, and the catch shows a toast so the fragment does not
                // crash.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.portal-site.example/privacy_policy.asp"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "No suitable app found to open the link", Toast.LENGTH_LONG).show();
                }
            }
        });
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same external-link pattern as the privacy policy row, with the terms page.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.portal-site.example/terms_of_use.asp"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "No suitable app found to open the link", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Opens profile editing with a dedicated theme resource passed to the navigator.
        editProfileText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseFragmentActivity) getActivity()).fragmentNavigator.openUpdateProfile(getActivity(), R.style.UpdateProfileInfoTheme);
            }
        });
        betaTestingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same external-link pattern, with a toast if no app can open the page.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Points at the Play testing opt-in page for the package name given by
                    // Utility.getPackageName().
                    intent.setData(Uri.parse("https://play.google.com/apps/testing/" + Utility.getPackageName()));
                    SettingsFragment.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SettingsFragment.this.getActivity(), "No suitable app found to open the link", Toast.LENGTH_LONG).show();
                }
            }
        });

        darkModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // setDefaultNightMode is process-wide, so it affects every AppCompat activity, not
                // just this screen.
                if (isChecked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
                // Persisted so that the next onCreateView restores the switch from
                // isNightModeOn().
                userSession.setNightModeOn(isChecked);

                // Relaunch the app so the new night mode is applied
                Intent i = SettingsFragment.this.getActivity().getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(SettingsFragment.this.getActivity().getBaseContext().getPackageName());
                // CLEAR_TOP finishes any activities above the launcher activity in the task, so
                // the app restarts from its entry screen under the new mode.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SettingsFragment.this.startActivity(i);
            }
        });
        return view;

    }

    /**
     * Dismisses confirmDialog when it is showing, so that a dialog does not stay attached while
     * the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (confirmDialog != null && confirmDialog.isAdded()) {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * First tries the store app's market URI for this package. NO_HISTORY keeps the store out of
     * the back stack, and NEW_DOCUMENT together with MULTIPLE_TASK opens it as a separate task. If
     * no app handles that URI, it falls back to the web details page.
     */
    void openPlayStore() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // The fallback URL carries the package name as id, plus utm_source and utm_campaign
            // values taken from Utility's rate-us getters.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + getActivity().getPackageName() + "&utm_source=" + Utility.getUtmSourceRateUs()
                            + "&utm_campaign=" + Utility.getUtmCampaignRateUs())));
        }
    }
}
