/*
 * Exercises the GST tools reached from the home drawer: the GSTIN search web page, the HSN/SAC
 * code list with its search, share and tax calculator, a services tab, old-act articles and a
 * documents list. Before each test a home screen is opened with Screens.home. fromDrawer opens one
 * drawer item from that screen and returns the activity it starts. WebView checks use
 * Robolectric's ShadowWebView, which records the last URL or data loaded into a view.
 */
package com.cylabex.acts.modules.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylabex.acts.MainActivity;
import com.cylabex.acts.Net;
import com.cylabex.acts.Screens;
import com.cylabex.acts.calculator.ActivityCalculator;
import com.cylabex.acts.docs.ActivityDocuments;
import com.cylabex.acts.gstnsearch.ActivityGSTN;
import com.cylabex.acts.sectiondetails.ActivitySectionDetails;
import com.selbera.caclubindia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GstToolsTest {

    /**
     * Set again by openHome before each test, and used by fromDrawer to reach each tool.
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
    public void gstinSearchLoadsTheGstPageWithTheCodesSettings() throws Exception {
        Activity gstn = fromDrawer(R.id.nav_gstn);
        assertTrue(gstn instanceof ActivityGSTN);
        WebView web = gstn.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        // On opening, the page must already be loaded directly, with JavaScript and DOM storage on
        // and a user agent that contains Chrome.
        assertEquals("https://services.gst.gov.in/services/searchtp", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        assertTrue(web.getSettings().getUserAgentString().contains("Chrome"));
        // A link tapped in the page is opened, as a current WebView reports it.
        String link = "https://services.gst.gov.in/services/searchtpbypan";
        // Only getUrl carries the link. The other methods describe a plain main-frame GET tapped
        // by the user, with no headers and no redirect.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        });
        // The last loaded URL equal to the link means the client loaded it into this same WebView.
        assertEquals(link, shadow.getLastLoadedUrl());
    }

    @Test
    public void codesAreSearchedSharedAndTaxedInTheCalculator() throws Exception {
        Activity codes = fromDrawer(R.id.nav_hsn_sac);
        RecyclerView goods = Screens.list(codes, R.id.rv_local_data, 5);
        assertTrue(Screens.shows(codes, "COFFEE, WHETHER OR NOT ROASTED"));
        SearchView search = (SearchView) shadowOf(codes).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // Passing false for submit only changes the query, so the list filters in place and no
        // results screen starts.
        search.setQuery("0902", false);
        // Searching by the code 0902 leaves one row. The word roasted, found inside a description,
        // leaves the single row for 0901.
        Net.await(() -> goods.getAdapter().getItemCount() == 1);
        search.setQuery("roasted", false);
        Net.await(() -> goods.getAdapter().getItemCount() == 1 && Screens.shows(codes, "0901"));
        // A word that begins the description matches too.
        search.setQuery("coffee", false);
        Net.await(() -> goods.getAdapter().getItemCount() == 1 && Screens.shows(codes, "0901"));
        search.setQuery("zebra", false);
        // A term that matches nothing empties the list, and clearing the query next must bring
        // back all five rows.
        Net.await(() -> goods.getAdapter().getItemCount() == 0);

        search.setQuery("", false);
        Net.await(() -> goods.getAdapter().getItemCount() == 5);
        // Layout is run so the row views exist before row 0's share button is clicked.
        Screens.layout(codes);
        Screens.row(goods, 0).findViewById(R.id.share).performClick();
        Intent share = shadowOf(codes).getNextStartedActivity();
        // The started intent carries the actual share intent in EXTRA_INTENT, as a chooser does.
        // Its text must contain row 0's code line.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT).contains("HSN : 0901"));

        Screens.row(goods, 2).performClick();
        Activity calculator = Screens.next(codes);
        assertTrue(calculator instanceof ActivityCalculator);
        ((EditText) calculator.findViewById(R.id.et_amount)).setText("1000");
        ((EditText) calculator.findViewById(R.id.et_quantity)).setText("2");
        // Worked example: an amount of 1000 times a quantity of 2 is 2000. 18% of 2000 is 360.00,
        // and 2000 plus 360 gives the total of 2360.00. The 18% rate belongs to the row tapped,
        // row 2.
        calculator.findViewById(R.id.btn_calculate).performClick();
        assertTrue(Screens.shows(calculator, "Tax @ 18%: 360.00"));
        assertTrue(Screens.shows(calculator, "Total: 2360.00"));
    }

    @Test
    public void servicesHaveTheirOwnTab() throws Exception {
        Activity codes = fromDrawer(R.id.nav_hsn_sac);
        androidx.viewpager.widget.ViewPager pager = codes.findViewById(R.id.pager);
        // Two tabs: goods on page 0, services on page 1. The services text is awaited after
        // switching.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        Net.await(() -> Screens.shows(codes, "LEGAL AND ACCOUNTING SERVICES"));
    }

    @Test
    public void anOldActArticleIsListedAndRead() throws Exception {
        Activity list = fromDrawer(R.id.nav_old_act);
        RecyclerView items = Screens.list(list, R.id.rv_local_data, 3);
        assertTrue(Screens.shows(list, "Central excise: duty on manufacture"));
        Screens.row(items, 1).performClick();
        Activity article = Screens.next(list);
        assertTrue(article instanceof ActivitySectionDetails);
        // The article body is read from the data last passed to loadDataWithBaseURL. The null
        // check covers the time before any load has happened.
        Net.await(() -> {
            ShadowWebView web = shadowOf((WebView) article.findViewById(R.id.tvSectionDesc));
            return web.getLastLoadDataWithBaseURL() != null
                    && web.getLastLoadDataWithBaseURL().data.contains("Excise duty was levied");
        });
    }

    @Test
    public void aDocumentOfATopicOpensItsLink() throws Exception {
        Activity docs = fromDrawer(R.id.nav_documents);
        assertTrue(docs instanceof ActivityDocuments);
        RecyclerView topics = Screens.list(docs, R.id.rv_docs, 2);
        assertTrue(Screens.shows(docs, "GST Forms"));
        Screens.row(topics, 1).performClick();
        // Tapping a topic expands it. Layout runs before and after the nested list tagged
        // sub_topic_list is found, so that list and its first child exist before the click.
        Screens.layout(docs);
        RecyclerView options = Screens.row(topics, 1).findViewWithTag("sub_topic_list");
        Screens.layout(docs);
        options.getChildAt(0).performClick();
        Intent open = shadowOf(docs).getNextStartedActivity();
        // The first option must start a view of its PDF link, read back as the intent's data
        // string.
        assertEquals("https://www.actsportal.example/pdf/gstr-1.pdf", open.getDataString());
    }
}
