/*
 * Display side of the notifications list: a message or a list.
 */
package com.cylabex.acts.notifications;

import com.cylabex.acts.data.Notification;

import java.util.List;

public interface NotificationsView {

    void showMessage(String message);

    void showNotifications(List<Notification> notifications);
}
