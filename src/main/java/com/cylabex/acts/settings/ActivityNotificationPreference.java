/*
 * Shows a notification settings screen whose switch is backed by the boolean "notify_me" in the
 * private "act_pref" SharedPreferences, which is treated as true when the key is absent. Turning
 * the switch on writes true at once. Turning it off first opens a confirmation dialog that cannot
 * be dismissed by back or outside touch: confirming writes false, while cancelling writes true and
 * flips the switch back on. A text row opens the local notification history screen, and the
 * toolbar's up arrow behaves like back.
 */
package com.cylabex.acts.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbera.caclubindia.R;
import com.cylabex.acts.dialog.FilterDialogFragment;
import com.cylabex.acts.notifications.ActivityNotificationsLocal;

public class ActivityNotificationPreference extends AppCompatActivity {

    @BindView(R.id.switchNotification)
    Switch mSwichNotiication;

    @BindView(R.id.all_notifications)
    TextView mTvAllNotifications;
    /**
     * Holds the latest turn-off confirmation dialog, so that a new toggle-off can dismiss a copy
     * still showing before it builds and shows a replacement.
     */
    private FilterDialogFragment confirmDialog;

    /**
     * Explicit intent with no extras; the settings fragment's notification row starts this screen
     * through it.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, ActivityNotificationPreference.class);
    }

    /**
     * Bound to clicks on the all-notifications row by the view binding, not by a listener set in
     * this class.
     */
    @OnClick(R.id.all_notifications)
    public void loadNotificationHistory() {
        startActivity(ActivityNotificationsLocal.createIntent(this));
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_notification_preference);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // until then both bound fields are null.
        ButterKnife.bind(this);
        Toolbar toolbarTop = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbarTop);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView tvTitle = (TextView) toolbarTop.findViewById(R.id.tvTitle);
        tvTitle.setText("Notification Settings");
        SharedPreferences pref = getSharedPreferences("act_pref", Context.MODE_PRIVATE);
        boolean notify_me = pref.getBoolean("notify_me", true);
        // The stored value is applied before the listener is attached, so the initial state
        // neither opens the dialog nor writes anything.
        mSwichNotiication.setChecked(notify_me);
        mSwichNotiication.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    if (confirmDialog != null && confirmDialog.isAdded()) {
                        confirmDialog.dismiss();
                    }
                    confirmDialog = FilterDialogFragment.newMessageDialog("notification_off", ActivityNotificationPreference.this.getResources().getString(R.string.notification_off_title), ActivityNotificationPreference.this.getResources().getString(R.string.notification_off_msg));
                    // Because the dialog cannot be dismissed by back or outside touch, the user
                    // must confirm or cancel, and one of the two writes always follows.
                    confirmDialog.setCancelable(false);
                    confirmDialog.setConfirmListener(new FilterDialogFragment.ConfirmationListener() {
                        @Override
                        public void onConfirm() {
                            // commit() writes synchronously, so a later read of "notify_me" in
                            // this process already sees false.
                            ActivityNotificationPreference.this.getSharedPreferences("act_pref", Context.MODE_PRIVATE).edit().putBoolean("notify_me", false).commit();
                        }

                        @Override
                        public void onCancel() {
                            ActivityNotificationPreference.this.getSharedPreferences("act_pref", Context.MODE_PRIVATE).edit().putBoolean("notify_me", true).commit();
                            // setChecked(true) fires this listener again with isChecked true,
                            // which reaches the unconditional write below and stores true a second
                            // time.
                            mSwichNotiication.setChecked(true);
                        }
                    });
                    confirmDialog.show(ActivityNotificationPreference.this.getSupportFragmentManager(), "Notification Off");
                    // Returning here skips the write of true below, so "notify_me" keeps its old
                    // value until the user chooses in the dialog.
                    return;
                }
                ActivityNotificationPreference.this.getSharedPreferences("act_pref", Context.MODE_PRIVATE).edit().putBoolean("notify_me", true).commit();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; it is handled as back, and the
        // item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
