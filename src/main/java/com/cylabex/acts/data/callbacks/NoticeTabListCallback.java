/*
 * Delivers a list of notification tabs; no failure outcome is defined.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.data.NotificationTab;

import java.util.List;

public interface NoticeTabListCallback {
    void onSuccess(List<NotificationTab> numbers);
}
