/*
 * Checks member profiles: the member's own profile opened from the drawer header, and another
 * member's profile opened from a feed row's image and followed. It also covers the paged followers
 * list and sending messages in a conversation reached from a profile or from the inbox. ownProfile
 * waits for the points line and lays the screen out, so tests touch profile views only after they
 * have loaded. The following count checked later depends on the like done earlier in the same
 * test.
 */
package com.cylabex.acts.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylabex.acts.MainActivity;
import com.cylabex.acts.Net;
import com.cylabex.acts.Screens;
import com.google.android.material.navigation.NavigationView;
import com.selbera.caclubindia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MembersTest {

    /**
     * Opened again before each test by openHome, and used for the drawer header and drawer items.
     */
    private MainActivity home;

    @Before
    public void openHome() {
        home = Screens.home();
    }

    /**
     * Clicks the drawer header's first view. The points line is awaited and layout run so the
     * profile's buttons can be found and clicked.
     */
    private Activity ownProfile() throws Exception {
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        Activity own = Screens.next(home);
        Net.await(() -> Screens.shows(own, "Points: 420"));
        Screens.layout(own);
        return own;
    }

    @Test
    public void theDrawerHeaderOpensTheMembersOwnProfile() throws Exception {
        Activity own = ownProfile();
        assertTrue(own instanceof ActivityProfile);
        assertTrue(Screens.shows(own, "Chartered Accountant"));
        assertTrue(Screens.shows(own, "Followers :3"));
        // On the member's own profile the message button reads Inbox; another member's profile
        // shows Send Message instead.
        assertEquals("Inbox", ((TextView) own.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void anotherMemberIsLikedFromAFeedRowAndListedAsFollowing() throws Exception {
        Activity news = Screens.fromDrawer(home, R.id.nav_news);
        RecyclerView list = Screens.list(news, R.id.rv_news, 9);
        Screens.row(list, Screens.rowOf(list, "GSTR-9 filing made simpler")).findViewById(R.id.img).performClick();
        Activity karan = Screens.next(news);
        Net.await(() -> Screens.shows(karan, "Article Assistant"));
        Screens.layout(karan);
        assertEquals("Send Message", ((TextView) karan.findViewById(R.id.tv_msg)).getText().toString());

        karan.findViewById(R.id.ll_settings).performClick();
        // The button must be disabled straight after the tap, checked before the server's answer
        // is awaited.
        assertFalse(karan.findViewById(R.id.ll_settings).isEnabled());
        Net.await(() -> Screens.shows(karan, "You liked and followed Karan Mehta"));

        Activity own = ownProfile();
        // After the like the following count is 2, and the following list must contain the member
        // who was just liked.
        assertTrue(Screens.shows(own, "Following :2"));
        own.findViewById(R.id.tv_following).performClick();
        Activity lists = Screens.next(own);
        assertTrue(lists instanceof com.cylabex.acts.followers.ActivityFollowersFollowing);
        RecyclerView following = Screens.list(lists, R.id.rv_following, 2);
        Screens.rowOf(following, "Karan Mehta");
    }

    @Test
    public void followersArePagedAndARowOpensAProfileThatStartsAConversation() throws Exception {
        Activity own = ownProfile();
        own.findViewById(R.id.tv_follower).performClick();
        Activity lists = Screens.next(own);
        RecyclerView followers = Screens.list(lists, R.id.rv_followers, 2);
        // A short screen shows one row at a time, so scrolling reaches the end of the first page.
        Screens.layout(lists, 160);
        // Scrolls far beyond the 160-pixel view. The awaited check lays the screen out again each
        // time, so rows added later become views whose text can be read.
        followers.scrollBy(0, 5000);
        Net.await(() -> {
            Screens.layout(lists);
            return Screens.texts(followers).contains("Meera Shah");
        });
        Screens.row(followers, Screens.rowOf(followers, "Meera Shah")).performClick();
        Activity meera = Screens.next(lists);
        Net.await(() -> Screens.shows(meera, "Audit Associate"));
        Screens.layout(meera);
        // On another member's profile, ll_msg opens a chat with them that already holds three
        // messages.
        meera.findViewById(R.id.ll_msg).performClick();
        Activity chat = Screens.next(meera);
        assertTrue(chat instanceof com.cylabex.acts.inbox.chats.ActivityChat);
        Screens.list(chat, R.id.rv_chats, 3);
        ((EditText) chat.findViewById(R.id.etComment)).setText("Meeting moved to Friday.");
        chat.findViewById(R.id.llPostComment).performClick();
        Net.await(() -> Screens.shows(chat, "Meeting moved to Friday."));
    }

    @Test
    public void aConversationIsOpenedFromTheInboxAndAMessageSent() throws Exception {
        Activity own = ownProfile();
        own.findViewById(R.id.ll_msg).performClick();
        Activity inbox = Screens.next(own);
        RecyclerView conversations = Screens.list(inbox, R.id.rv_all_pm, 2);
        Screens.row(conversations, Screens.rowOf(conversations, "Meera Shah")).performClick();
        Activity chat = Screens.next(inbox);
        RecyclerView thread = Screens.list(chat, R.id.rv_chats, 3);
        assertTrue(Screens.shows(chat, "Sure, send it over."));
        TextView sentAt = Screens.row(thread, Screens.rowOf(thread, "Sure, send it over.")).findViewById(R.id.tvPostTime);
        // Post times are shown relative to now, so only the word ago is checked, not an exact
        // time.
        assertTrue(sentAt.getText().toString().contains("ago"));

        int before = thread.getAdapter().getItemCount();
        // Sending with an empty box must not add a message: after settling, the count is the same
        // as before.
        chat.findViewById(R.id.llPostComment).performClick();
        Net.settle();
        assertEquals(before, thread.getAdapter().getItemCount());
        ((EditText) chat.findViewById(R.id.etComment)).setText("Got it, will reply by Monday.");
        chat.findViewById(R.id.llPostComment).performClick();
        Net.await(() -> Screens.shows(chat, "Got it, will reply by Monday."));
    }
}
