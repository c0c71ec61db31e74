/*
 * Wires the activity's two view fields to the inflated layout and routes clicks on the
 * all-notifications row to loadNotificationHistory. Lookups fail with an error naming the field if
 * a required view is missing, and unbind clears every field and the listener it set.
 */
package com.cylabex.acts.settings;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbera.caclubindia.R;

public class ActivityNotificationPreference_ViewBinding implements Unbinder {
    private ActivityNotificationPreference target;
  private View clickView;

  public ActivityNotificationPreference_ViewBinding(ActivityNotificationPreference target, View source) {
    this.target = target;

    target.mSwichNotiication = Utils.findRequiredViewAsType(source, R.id.switchNotification, "field 'mSwichNotiication'", Switch.class);
    clickView = Utils.findRequiredView(source, R.id.all_notifications, "field 'mTvAllNotifications' and method 'loadNotificationHistory'");
    target.mTvAllNotifications = Utils.castView(clickView, R.id.all_notifications, "field 'mTvAllNotifications'", TextView.class);
    // The debouncing listener drops rapid repeated taps, so one burst of taps opens the history
    // screen once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadNotificationHistory();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityNotificationPreference target = this.target;
    // A second unbind throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwichNotiication = null;
    target.mTvAllNotifications = null;

    // Removing the listener stops the view from holding a reference to the activity after
    // unbinding.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
