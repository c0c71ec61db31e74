/*
 * Covers the remote feeds: the news list with paging and a category filter, an item page with
 * comments, replies and likes, bookmarking, asking a forum question, search, notices, events and
 * the leaderboard. The last test instead feeds XML straight to the feed parser. The screen tests
 * start from the home screen opened in openHome and reach each screen through Screens helpers that
 * start, list and click. Results from the network are awaited with Net.await or settled with
 * Net.settle before anything is asserted. Where a test taps a second drawer item, it first clears
 * the home activity's queue of started activities.
 */
package com.cylabex.acts.modules.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cylabex.acts.MainActivity;
import com.cylabex.acts.Net;
import com.cylabex.acts.Screens;
import com.cylabex.acts.leaderboard.ActivityLeaderBoard;
import com.cylabex.acts.modules.remote.detail.ActivityDetailsModule;
import com.cylabex.acts.notification.ActivityNotification;
import com.cylabex.acts.queryform.ActivityAskQuery;
import com.cylabex.acts.search.ActivitySearch;
import com.selbera.caclubindia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

    /**
     * Replaced by openHome before each test, so no test sees screens another test started.
     */
    private MainActivity home;

    @Before
    public void openHome() {
        home = Screens.home();
    }

    private Activity fromDrawer(int id) throws Exception {
        return Screens.fromDrawer(home, id);
    }

    @Test
    public void newsIsFilteredByCategoryAndPagedToTheEnd() throws Exception {
        Activity news = fromDrawer(R.id.nav_news);
        // The first page holds nine rows. The view is laid out 800 pixels tall and scrolled far
        // past its end, after which at least 13 rows and a named headline must be present.
        RecyclerView list = Screens.list(news, R.id.rv_news, 9);
        assertEquals(9, list.getAdapter().getItemCount());
        Screens.layout(news, 800);
        list.scrollBy(0, 5000);
        Net.await(() -> list.getAdapter().getItemCount() >= 13);
        Screens.rowOf(list, "GST council meets on rate cuts");

        news.findViewById(R.id.llFilter).performClick();
        Net.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the entry at position 2 of the filter dialog. The list must then keep one headline
        // and drop another, and a Showing line must appear.
        dialog.getListView().performItemClick(null, 2, 2);
        Net.await(() -> Screens.shows(news, "GST council meets on rate cuts") && !Screens.shows(news, "New income tax forms notified"));
        assertTrue(Screens.shows(news, "Showing"));
    }

    @Test
    public void anItemPageShowsItsCommentsAndTakesNewOnesRepliesAndLikes() throws Exception {
        Activity news = fromDrawer(R.id.nav_news);
        RecyclerView list = Screens.list(news, R.id.rv_news, 9);
        Screens.row(list, Screens.rowOf(list, "Capital gains indexation change")).performClick();
        Activity item = Screens.next(news);
        assertTrue(item instanceof ActivityDetailsModule);
        RecyclerView comments = Screens.list(item, R.id.rv_comments, 2);
        assertTrue(Screens.shows(item, "Good summary of the meeting."));
        assertTrue(Screens.shows(item, "Agreed, the rate cuts help small traders."));

        WebView page = item.findViewById(R.id.wv_topic);
        // Uses the String overload of shouldOverrideUrlLoading with a news details link. After it,
        // the comment bar must be visible.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.portal.example/news/details.asp?mod_id=1012");
        assertEquals(View.VISIBLE, item.findViewById(R.id.bottom_bar_comments).getVisibility());

        // Posting with an empty box must add nothing: after settling, there are still only the two
        // existing comments.
        item.findViewById(R.id.ll_post_comment).performClick();
        Net.settle();
        assertEquals(2, countTopLevel(comments));
        ((EditText) item.findViewById(R.id.et_comment)).setText("Rate cuts apply from next month.");
        item.findViewById(R.id.ll_post_comment).performClick();
        Net.await(() -> Screens.shows(item, "Rate cuts apply from next month."));

        Screens.layout(item);
        // The earlier post raised the top-level count to three. The reply to row 0 must leave it
        // at three, because a reply is not a new top-level row.
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_reply).performClick();
        ((EditText) item.findViewById(R.id.et_comment)).setText("Thanks for the summary.");
        item.findViewById(R.id.ll_post_comment).performClick();
        Net.await(() -> Screens.shows(item, "Thanks for the summary."));
        assertEquals(3, countTopLevel(comments));

        Screens.layout(item);
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_like).performClick();
        Net.await(() -> Screens.shows(item, "You liked this comment"));
    }

    private static int countTopLevel(RecyclerView comments) {
        // The reply check relies on the adapter holding one item per top-level comment.
        return comments.getAdapter().getItemCount();
    }

    @Test
    public void anItemIsBookmarkedFoundUnderBookmarksAndRemoved() throws Exception {
        Activity news = fromDrawer(R.id.nav_news);
        RecyclerView list = Screens.list(news, R.id.rv_news, 9);
        Screens.row(list, Screens.rowOf(list, "TDS on rent explained")).findViewById(R.id.llBtnOverflow).performClick();
        // A row that is not bookmarked offers a single overflow entry, Bookmark.
        assertEquals(1, Screens.popupEntries().size());
        Screens.pickFromPopup("Bookmark");
        Net.await(() -> Screens.shows(news, "to your bookmarks."));

        // Clears intents still queued on home, so the next drawer tap is read as the bookmarks
        // screen.
        shadowOf(home).clearNextStartedActivities();
        Activity bookmarks = fromDrawer(R.id.nav_bookmarks);
        RecyclerView saved = Screens.list(bookmarks, R.id.rv_news, 1);
        assertTrue(Screens.shows(bookmarks, "TDS on rent explained"));
        Screens.row(saved, 0).findViewById(R.id.llBtnOverflow).performClick();
        // Once bookmarked, the row's single overflow entry becomes Remove bookmark.
        assertEquals(1, Screens.popupEntries().size());
        Screens.pickFromPopup("Remove bookmark");
        Net.await(() -> Screens.shows(bookmarks, "Removed from your bookmarks."));
    }

    @Test
    public void aQuestionIsAskedAndFoundUnderMyQueries() throws Exception {
        Activity forum = fromDrawer(R.id.nav_forum);
        Screens.list(forum, R.id.rv_news, 3);
        forum.findViewById(R.id.fab).performClick();
        Activity ask = Screens.next(forum);
        assertTrue(ask instanceof ActivityAskQuery);
        // Posting with both fields empty must leave the form open. After both are filled, the form
        // finishing marks a successful post.
        ask.findViewById(R.id.btn_post).performClick();
        assertFalse(ask.isFinishing());
        ((EditText) ask.findViewById(R.id.et_title)).setText("Is GST due on free samples?");
        ((EditText) ask.findViewById(R.id.et_query)).setText("We give free samples to doctors.");
        ask.findViewById(R.id.btn_post).performClick();
        Net.await(ask::isFinishing);

        // The forum's menu item opens the member's own queries, which must list the new question.
        Screens.menu(forum, R.id.action_my_query);
        Activity mine = Screens.next(forum);
        Screens.list(mine, R.id.rv_news, 1);
        assertTrue(Screens.shows(mine, "Is GST due on free samples?"));
    }

    @Test
    public void aSearchListsTheMatchingItems() throws Exception {
        Activity news = fromDrawer(R.id.nav_news);
        Screens.list(news, R.id.rv_news, 9);
        SearchView search = (SearchView) shadowOf(news).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query, which must start a separate results screen. That screen
        // must list the audit headline and leave out an unrelated one.
        search.setQuery("audit", true);
        Activity results = Screens.next(news);
        assertTrue(results instanceof ActivitySearch);
        Screens.list(results, R.id.rv_news, 1);
        assertTrue(Screens.shows(results, "Audit standards revised for small firms"));
        assertFalse(Screens.shows(results, "TDS on rent explained"));
    }

    @Test
    public void noticesComeInTabsAndEventsAndTheLeaderboardList() throws Exception {
        Activity notices = Screens.start(ActivityNotification.class, ActivityNotification.createIntent(home));
        ViewPager tabs = notices.findViewById(R.id.pager);
        // The adapter is checked for null first, since the tabs may not be set yet. Three tabs are
        // expected, the first titled Circulars.
        Net.await(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3);
        assertEquals("Circulars", tabs.getAdapter().getPageTitle(0));
        Net.await(() -> Screens.shows(notices, "Circular on e-way bill validity"));
        // instantiateItem is used to reach page 0's fragment. Its view must hold the circular and
        // not the notification title from another tab.
        View circulars = ((androidx.fragment.app.Fragment) tabs.getAdapter().instantiateItem(tabs, 0)).getView();
        assertTrue(Screens.texts(circulars).contains("Circular on e-way bill validity"));
        assertFalse(Screens.texts(circulars).contains("Notification on rate of tax for services"));

        Activity events = fromDrawer(R.id.nav_events);
        Screens.list(events, R.id.rv_news, 2);
        assertTrue(Screens.shows(events, "Workshop: GST annual return"));

        shadowOf(home).clearNextStartedActivities();
        Activity leaders = fromDrawer(R.id.nav_leaderboard);
        assertTrue(leaders instanceof ActivityLeaderBoard);
        Screens.list(leaders, R.id.rv_news, 4);
        assertTrue(Screens.shows(leaders, "420 points"));
        assertTrue(Screens.shows(leaders, "Asha Rao"));
    }

    @Test
    public void aRowWithAnEmptyInfoIsKeptAndAvatarsAreNamedByTheirItem() throws Exception {
        // Two rows in the feed XML format: one with an empty i element and one with an avatar
        // value in i. Both must survive parsing.
        String xml = "<root><r><t>Empty info</t><i></i><l_id>7,101</l_id></r>"
                + "<r><t>With avatar</t><i>#forum#0#0#0##1##0</i><l_id>8,102</l_id></r></root>";
        org.w3c.dom.Document doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new org.xml.sax.InputSource(new java.io.StringReader(xml)));
        java.util.ArrayList rows = new com.cylabex.acts.xmlparser.FeedXmlParser().parseThreads(doc);
        assertEquals(2, rows.size());
        // The expected avatar file name is the first number of that row's l_id value: 8, from
        // 8,102.
        assertEquals("https://www.portal.example/img/avatars/my_avatars/8.jpg",
                ((com.cylabex.acts.data.DownloadItem) rows.get(1)).getThumbnailUrl());
    }
}
