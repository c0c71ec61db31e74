package com.cylabex.acts.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylabex.acts.ActivityCommonWeb;
import com.cylabex.acts.MainActivity;
import com.cylabex.acts.Net;
import com.cylabex.acts.PushMessagingService;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.Screens;
import com.cylabex.acts.Session;
import com.cylabex.acts.data.callbacks.ErrorValueCallback;
import com.cylabex.acts.inbox.Conversation;
import com.cylabex.acts.inbox.chats.ActivityChat;
import com.cylabex.acts.network.api.ApiError;
import com.cylabex.acts.notification.ActivityNotification;
import com.google.firebase.messaging.RemoteMessage;
import com.selbera.caclubindia.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /** Delivers a push message to the app's messaging service off the main thread, as the host does. */
    private static void receive(String type, String title, String link, String itemId) throws Exception {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("post_title", title);
        data.putString("post_msg", title);
        data.putString("link", link);
        data.putString("mod_item_id", itemId);
        PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
        // join makes the service's work finish before the next assertion runs.
        Thread host = new Thread(() -> service.onMessageReceived(new RemoteMessage(data)));
        host.start();
        host.join();
    }

    /**
     * True if any posted notification carries exactly this title.
     */
    private static boolean posted(String title) {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().stream().anyMatch(n -> title.equals(n.extras.getString(android.app.Notification.EXTRA_TITLE)));
    }

    @Test
    public void pushMessagesAreCountedListedPostedWhileNotifyMeIsOnAndReloadAnOpenChat() throws Exception {
        Session.signInAsha();
        Conversation withMeera = new Conversation();
        withMeera.setSenderId(103L);
        withMeera.setSenderName("Meera Shah");
        Activity chat = Screens.start(ActivityChat.class, ActivityChat.createIntent(RuntimeEnvironment.getApplication(), withMeera));
        Screens.list(chat, R.id.rv_chats, 3);
        HashMap<String, String> fromMeera = new HashMap<>();
        fromMeera.put("pm_to", "101");
        fromMeera.put("pm_from", "103");
        fromMeera.put("pm_body", "Are you free at five?");
        String[] sent = new String[1];
        // The server stores a message from member 103 to the signed-in member 101. The open chat
        // must not show it until a push arrives.
        RepositoryProvider.createRepository(chat).sendPm(fromMeera, new ErrorValueCallback() {
            @Override
            public void onSuccess(String success) {
                sent[0] = success;
            }

            @Override
            public void onError(ApiError error) {
                sent[0] = error.getMessage();
            }
        });
        Net.await(() -> sent[0] != null);
        assertFalse(Screens.shows(chat, "Are you free at five?"));
        // A type 13 push must reload the open chat instead of posting a system notification.
        receive("13", "New private message", "", "");
        Net.await(() -> Screens.shows(chat, "Are you free at five?"));
        assertFalse(posted("New private message"));

        receive("1", "GST council meets on rate cuts", "https://www.portal.example/news/gst-council-1001.asp", "1001");
        receive("9", "Budget highlights", "https://www.example.org/budget", "");
        receive("4", "Latest news", "", "");
        receive("2", "New notice", "", "");
        assertTrue(posted("Budget highlights"));
        // With "notify_me" off in "act_pref", no system notification is posted. The message is
        // still counted and listed.
        RuntimeEnvironment.getApplication().getSharedPreferences("act_pref", Context.MODE_PRIVATE).edit().putBoolean("notify_me", false).commit();
        receive("5", "Articles this week", "", "");
        assertFalse(posted("Articles this week"));

        MainActivity home = Screens.start(MainActivity.class);
        shadowOf(home).clearNextStartedActivities();
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) home.findViewById(R.id.appBar)).getMenu();
        // Six is every push received, including the one delivered while notify_me was off.
        assertEquals("6", ((TextView) menu.findItem(R.id.action_notification).getActionView().findViewById(R.id.notif_count)).getText().toString());
        menu.findItem(R.id.action_notification).getActionView().performClick();
        Activity list = Screens.next(home);
        // Opening the list resets the unread count to 0.
        assertEquals(0, new com.cylabex.acts.AppPreferences(list).getNoOfNotifications());
        // The list shows all six messages.
        RecyclerView rows = Screens.list(list, R.id.rv_notifications, 6);
        assertTrue(Screens.shows(list, "Articles this week"));

        // Rows route by their data. The type 1 row with an item id opens the in-app web screen.
        // The type 9 row's link opens in an external viewer. Type 4 opens the "news" module, 13
        // the inbox, and 2 the notices screen.
        Screens.row(rows, Screens.rowOf(rows, "GST council meets on rate cuts")).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityCommonWeb.class.getName(), opened.getComponent().getClassName());
        Screens.row(rows, Screens.rowOf(rows, "Budget highlights")).performClick();
        opened = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.example.org/budget", opened.getDataString());
        Screens.row(rows, Screens.rowOf(rows, "Latest news")).performClick();
        opened = shadowOf(list).getNextStartedActivity();
        assertEquals("news", opened.getStringExtra("module_name"));
        Screens.row(rows, Screens.rowOf(rows, "New private message")).performClick();
        assertEquals("com.cylabex.acts.inbox.ActivityInbox", shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        Screens.row(rows, Screens.rowOf(rows, "New notice")).performClick();
        assertEquals(ActivityNotification.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
