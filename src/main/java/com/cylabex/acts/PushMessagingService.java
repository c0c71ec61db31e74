/*
 * Turns each incoming data message into a Notification and inserts it into the Room "Notification"
 * database. It then bumps the count in AppPreferences before any display decision, so the history
 * and the count include every message. Posting a system notification depends on the "notify_me"
 * flag. A type "13" message is also announced by a local broadcast that carries the notification
 * id. onNewToken forwards refreshed tokens to the server.
 */
package com.cylabex.acts;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.Room;

import com.cylabex.acts.data.Notification;
import com.cylabex.acts.data.NotificationDatabase;
import com.cylabex.acts.navigation.NavigationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selbera.caclubindia.R;

import java.util.Map;

/**
 * Receives the app's push messages: each one is stored in the notification history, counted on the
 * bell's badge and, while "notify_me" is on, posted as a system notification that opens its screen.
 */
public class PushMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "notifications";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Keys absent from the payload come back null from the map, so any field of the
        // Notification may be null.
        Map<String, String> data = message.getData();
        Notification notification = new Notification();
        notification.setType(data.get("type"));
        notification.setPostTitle(data.get("post_title"));
        notification.setPostMsg(data.get("post_msg"));
        notification.setLink(data.get("link"));
        notification.setModuleName(data.get("module_name"));
        notification.setModItemId(data.get("mod_item_id"));

        Room.databaseBuilder(getApplicationContext(), NotificationDatabase.class, "Notification")
                .fallbackToDestructiveMigration().build().notificationDao().insert(notification);
        AppPreferences prefs = new AppPreferences(this);
        prefs.setNoOfNotifications(prefs.getNoOfNotifications() + 1);

        // The current time cut to an int serves as both the notification id and the PendingIntent
        // request code. Each message therefore gets its own entry and its own tap intent instead
        // of replacing the last one.
        int notificationId = (int) System.currentTimeMillis();
        // An unset flag counts as on.
        if (getSharedPreferences("act_pref", Context.MODE_PRIVATE).getBoolean("notify_me", true)) {
            post(notificationId, notification);
        }
        // The broadcast is sent whether or not a notification was posted.
        if ("13".equals(notification.getType())) {
            Intent received = new Intent("com.cylabex.acts.PM_RECIEVED");
            received.putExtra("notification_id", String.valueOf(notificationId));
            LocalBroadcastManager.getInstance(this).sendBroadcast(received);
        }
    }

    private void post(int notificationId, Notification notification) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; creating one whose id already exists does not make
            // a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(notification.getPostTitle())
                .setContentText(notification.getPostMsg())
                .setAutoCancel(true);
        Intent open = NavigationHelper.buildIntent(this, notification);
        // When no screen fits the notification, it is posted without a tap action.
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, notificationId, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(notificationId, builder.build());
    }

    @Override
    public void onNewToken(String token) {
        Utility.sendFCMTokenToServer(token);
    }
}
