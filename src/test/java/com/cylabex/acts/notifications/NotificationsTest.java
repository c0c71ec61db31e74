package com.cylabex.acts.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.cylabex.acts.ActivityCommonWeb;
import com.cylabex.acts.MainActivity;
import com.cylabex.acts.Net;
import com.cylabex.acts.Screens;
import com.cylabex.acts.Session;
import com.cylabex.acts.data.Notification;
import com.cylabex.acts.data.NotificationDatabase;
import com.selbera.caclubindia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /** Stores a received notification in the app's notification database, off the main thread as Room wants. */
    private static void receive(String type, String title, String link, String itemId) throws Exception {
        Notification notification = new Notification();
        notification.setType(type);
        notification.setPostTitle(title);
        notification.setPostMsg(title);
        notification.setLink(link);
        notification.setModItemId(itemId);
        Thread writer = new Thread(() -> Room.databaseBuilder(RuntimeEnvironment.getApplication(),
                NotificationDatabase.class, "Notification").build().notificationDao().insert(notification));
        writer.start();
        writer.join();
    }

    @Test
    public void theBellClearsTheBadgeListsReceivedNotificationsAndATapOpensEach() throws Exception {
        receive("1", "GST council meets on rate cuts", "https://www.portal.example/news/gst-council-1001.asp", "1001");
        receive("9", "Budget highlights", "https://www.example.org/budget", "");
        receive("4", "Latest news", "", "");
        receive("13", "New private message", "", "");
        Session.signInAsha();
        new com.cylabex.acts.AppPreferences(RuntimeEnvironment.getApplication()).setNoOfNotifications(2);
        MainActivity home = Screens.start(MainActivity.class);
        shadowOf(home).clearNextStartedActivities();
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) home.findViewById(R.id.appBar)).getMenu();
        menu.findItem(R.id.action_notification).getActionView().performClick();
        Activity list = Screens.next(home);
        assertEquals(0, new com.cylabex.acts.AppPreferences(list).getNoOfNotifications());
        RecyclerView rows = Screens.list(list, R.id.rv_notifications, 4);
        assertTrue(Screens.shows(list, "Budget highlights"));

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
    }
}
