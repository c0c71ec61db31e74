/*
 * Robolectric tests of the coaching screens, entered from the home screen's drawer. Before each
 * test the streams screen is opened and the setup waits until both its course list and its pager
 * have adapters. openMaterialDetails walks from course to subject to material and returns the
 * material's details screen, which two of the tests use. The tests then check, against the text
 * the screens show, the buy link, the detail tabs and dialogs, the faculty page, and the search
 * results.
 */
package com.selbera.coaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cylabex.acts.Net;
import com.cylabex.acts.Screens;
import com.selbera.caclubindia.R;
import com.selbera.coaching.faculty.ActivityFacultyDetails;
import com.selbera.coaching.search.ActivitySearch;
import com.selbera.coaching.subjectmaterialdetails.ActivitySubjectMaterialDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoachingTest {

    /**
     * Coaching home reached from the drawer before every test; each other screen in these tests is
     * opened starting from it.
     */
    private Activity streams;

    @Before
    public void openCoachingHome() throws Exception {
        streams = Screens.fromDrawer(Screens.home(), R.id.nav_coaching);
        ListView courses = streams.findViewById(R.id.lv_courses);
        // The wait needs both adapters, since the tests read the pager's page count and click rows
        // of the course list. Layout runs afterwards so those rows exist as views.
        Net.await(() -> courses.getAdapter() != null && ((ViewPager) streams.findViewById(R.id.pager)).getAdapter() != null);
        Screens.layout(streams);
    }

    /** Opens the first material of the course's second subject, Accounting. */
    private Activity openMaterialDetails() throws Exception {
        // Clicks the first course through the list view's shadow, which goes through the list's
        // item-click handling.
        shadowOf((ListView) streams.findViewById(R.id.lv_courses)).performItemClick(0);
        Activity subjects = Screens.next(streams);
        Net.settle();
        Screens.layout(subjects);
        // Row index 1 is the subject's second row; the layout call just above has to run first so
        // that the row can be found.
        Screens.row(subjects.findViewById(R.id.rvSubjects), 1).performClick();
        Activity materials = Screens.next(subjects);
        RecyclerView list = Screens.list(materials, R.id.rvSubjectMaterials, 1);
        // The teacher's name must be on the materials list before its first row is opened.
        assertTrue(Screens.shows(materials, "Neha Joshi"));
        Screens.row(list, 0).performClick();
        Net.settle();
        Activity details = Screens.next(materials);
        assertTrue(details instanceof ActivitySubjectMaterialDetails);
        // The details screen counts as loaded once the price line appears; the layout that follows
        // lets its buttons and pager be used.
        Net.await(() -> Screens.shows(details, "Price: Rs.5500"));
        Screens.layout(details);
        return details;
    }

    @Test
    public void theHomeLeadsThroughACourseAndSubjectToAMaterialThatIsBoughtOnTheLeadPage() throws Exception {
        // The home pager must hold exactly two pages.
        assertEquals(2, ((ViewPager) streams.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(Screens.shows(streams, "CA Final"));
        Activity details = openMaterialDetails();
        details.findViewById(R.id.btnBuy).performClick();
        // Buying leaves the app through an ACTION_VIEW intent instead of an in-app screen. The
        // lead URL must start with the buy page and its oc_sub_join_id parameter.
        Intent lead = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, lead.getAction());
        assertTrue(lead.getDataString().startsWith("https://www.learnhub.example/coaching/buy_lead.asp?oc_sub_join_id="));
    }

    @Test
    public void aMaterialShowsItsTermsChaptersVariantsAndItsFacultysPage() throws Exception {
        Activity details = openMaterialDetails();
        // The terms appear in a dialog, so the expected sentence is searched for among the texts
        // of every view in the dialog's decor view.
        details.findViewById(R.id.btnPendriveTerms).performClick();
        Net.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        Net.settle();
        assertTrue(Screens.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                .contains("The pen drive works on Windows computers only."));
        details.findViewById(R.id.btnScreenShot).performClick();
        // The screenshot dialog holds its content in AppCompat's custom frame. The wait ends only
        // when that frame's first child is an ImageView with a drawable set.
        Net.await(() -> {
            android.view.View shown = ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
            return shown instanceof android.widget.ImageView && ((android.widget.ImageView) shown).getDrawable() != null;
        });

        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1 of the details pager holds the chapter list, whose rows show both a title and a
        // duration.
        RecyclerView chapters = Screens.list(details, R.id.rvEnrolledChapters, 2);
        assertTrue(Screens.shows(details, "Partnership accounts"));
        assertTrue(Screens.shows(details, "70 min"));
        // The same list in expandable rows shows each title, a locked one behind a padlock.
        com.selbera.coaching.model.Chapter locked = new com.selbera.coaching.model.Chapter();
        // A chapter built by hand and marked not accessible with "no", to be shown in place of the
        // loaded list.
        locked.setTitle("Partnership accounts");
        locked.setAccessible("no");
        // The adapter is given the true flag and the same RecyclerView. The row must then show the
        // title but hide the duration, which is what the assertion after layout checks.
        chapters.setAdapter(new com.selbera.coaching.chapters.ChapterAdapter(
                new java.util.ArrayList<>(java.util.Collections.singletonList(locked)), details, true, chapters));
        Screens.layout(details);
        assertTrue(Screens.shows(details, "Partnership accounts") && !Screens.shows(details, "70 min"));

        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(3);
        // Layout runs inside the condition so that each poll checks freshly laid-out views, until
        // the page at index 3 shows View.
        Net.await(() -> {
            Screens.layout(details);
            return Screens.shows(details, "View");
        });
        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(2);
        // Page 2 shows the faculty's bio. Its otherCourses view opens the faculty details screen,
        // which must show both a subject and the same bio.
        Net.await(() -> Screens.shows(details, "Teaching accounts for 10 years."));
        Screens.layout(details);
        details.findViewById(R.id.otherCourses).performClick();
        Activity faculty = Screens.next(details);
        assertTrue(faculty instanceof ActivityFacultyDetails);
        Net.await(() -> Screens.shows(faculty, "Financial Reporting") && Screens.shows(faculty, "Teaching accounts for 10 years."));
    }

    @Test
    public void materialsAreSearchedAndAnUnknownQueryListsNothing() throws Exception {
        // Search is started directly from the intent built by ActivitySearch.newIntent, with no
        // typing in the UI. Accounting must report one result in the results line.
        Activity found = org.robolectric.Robolectric.buildActivity(ActivitySearch.class, ActivitySearch.newIntent(streams, "Accounting")).setup().get();
        Screens.list(found, R.id.rvSubjectMaterials, 2);
        assertTrue(Screens.shows(found, "Showing results for Accounting"));
        assertTrue(Screens.shows(found, "1 results found"));
        // For a query with no match the results header must be absent. Settle and layout come
        // first so that the absence isn't checked before the search could run.
        Activity none = org.robolectric.Robolectric.buildActivity(ActivitySearch.class, ActivitySearch.newIntent(streams, "zebra")).setup().get();
        Net.settle();
        Screens.layout(none);
        assertFalse(Screens.shows(none, "Showing results for"));
    }
}
