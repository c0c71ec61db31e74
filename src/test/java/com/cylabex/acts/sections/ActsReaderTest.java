/*
 * Exercises reading the acts: chapters and their sections, searching chapters and sections, a
 * section reader with next-section navigation, section bookmarks, notes and their sync with the
 * server, and the IGST act. signIn runs the Session sign-in helper before each test. Section
 * screens are started directly with intents, and several tests use act code 109. The notes tests
 * call SectionDataSourceRemote directly to put a note on the server or read notes back, and
 * compare the result with what the notes screens show.
 */
package com.cylabex.acts.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.cylabex.acts.Chapters.ActivityChapters;
import com.cylabex.acts.Net;
import com.cylabex.acts.Screens;
import com.cylabex.acts.Session;
import com.cylabex.acts.bookmark.ActivityBookmarksNotes;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.data.remote.SectionDataSourceRemote;
import com.cylabex.acts.data.callbacks.ErrorSectionListCallback;
import com.cylabex.acts.igst.ActivityIGST;
import com.cylabex.acts.network.api.ApiError;
import com.cylabex.acts.notes.ActivityNotesList;
import com.cylabex.acts.sectiondetails.ActivitySectionDetails;
import com.selbera.caclubindia.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ActsReaderTest {

    @Before
    public void signIn() {
        Session.signInAsha();
    }

    /**
     * Opens the section list for act code 109, which holds the eight sections that the search and
     * bookmark tests use.
     */
    private static Activity sectionsOfTheAct() {
        return Screens.start(ActivitySections.class, ActivitySections.newIntentForCode(
                org.robolectric.RuntimeEnvironment.getApplication(), 109));
    }

    @Test
    public void aChapterOpensItsSections() throws Exception {
        // act_id 109 is passed as an extra, so the chapters come from that act. Chapter row 2 must
        // open a list of exactly two sections.
        Activity chapters = Screens.start(ActivityChapters.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ActivityChapters.class).putExtra("act_id", 109));
        RecyclerView list = Screens.list(chapters, R.id.rvChapters, 4);
        assertEquals(4, list.getAdapter().getItemCount());
        Screens.row(list, 2).performClick();
        Activity sections = Screens.next(chapters);
        assertEquals(2, Screens.list(sections, R.id.rvSections, 2).getAdapter().getItemCount());
        assertTrue(Screens.shows(sections, "Section 16. Eligibility for input tax credit"));
    }

    @Test
    public void theAppsOwnActsChaptersAreSearchedInAnyWordOrder() throws Exception {
        // Started without an act_id extra, unlike the chapter test above.
        Activity chapters = Screens.start(ActivityChapters.class);
        RecyclerView list = Screens.list(chapters, R.id.rvChapters, 4);
        // Row 3 is kept before the search filters the list. Clicked under the query registration,
        // it must open the chapter holding the registration section.
        android.view.View registration = Screens.row(list, 3);
        SearchView search = (SearchView) shadowOf(chapters).getOptionsMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("registration", false);
        // A row tapped before the list is laid out again opens the chapter it shows.
        registration.performClick();
        assertTrue(Screens.shows(Screens.next(chapters), "Section 22. Persons liable for registration"));
        // Two words must give the same two rows whichever order they come in.
        search.setQuery("tax zebra", false);
        assertEquals(2, list.getAdapter().getItemCount());
        search.setQuery("zebra tax", false);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void searchNarrowsTheSectionsAndNoMatchSaysSo() {
        Activity sections = sectionsOfTheAct();
        RecyclerView list = Screens.list(sections, R.id.rvSections, 8);
        SearchView search = (SearchView) shadowOf(sections).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // The word credit narrows eight sections to two. A term with no match shows an empty-list
        // message instead.
        search.setQuery("credit", false);
        assertEquals(2, list.getAdapter().getItemCount());
        search.setQuery("zebra", false);
        assertTrue(Screens.shows(sections, "No sections found"));
    }

    @Test
    public void aSectionIsReadAndTheNextOneFollows() throws Exception {
        // Only the id is set, so the title and body checked below come from the reader's own
        // loading.
        Section first = new Section();
        first.setId(1);
        Activity reader = Screens.start(ActivitySectionDetails.class,
                ActivitySectionDetails.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), first));
        Net.await(() -> lastPage(reader).contains("Central Goods and Services Tax Act")
                && "Section 2. Definitions".equals(((android.widget.TextView) reader.findViewById(R.id.tvSectionTitle)).getText().toString()));
        // The next button must load the following section's body into the same WebView.
        reader.findViewById(R.id.btnNextSection).performClick();
        Net.await(() -> lastPage(reader).contains("the words used have the meanings"));
        // The last section of an act is followed by the first of the same act.
        Section last = new Section();
        last.setId(8);
        Activity end = Screens.start(ActivitySectionDetails.class,
                ActivitySectionDetails.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), last));
        Net.await(() -> "Section 1. Short title, extent and commencement".equals(
                ((android.widget.TextView) end.findViewById(R.id.tvSectionTitle)).getText().toString()));
    }

    private static String lastPage(Activity reader) {
        ShadowWebView web = shadowOf((android.webkit.WebView) reader.findViewById(R.id.tvSectionDesc));
        // Returns an empty string before anything has loaded, so callers can use contains in an
        // await without a null check.
        return web.getLastLoadDataWithBaseURL() == null ? "" : web.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aBookmarkedSectionIsListedUnderBookmarks() {
        Activity sections = sectionsOfTheAct();
        RecyclerView list = Screens.list(sections, R.id.rvSections, 8);
        // Bookmarks row 2, which the bookmarks screen must then list as its one section.
        Screens.row(list, 2).findViewById(R.id.bookmark).performClick();
        Activity bookmarks = Screens.start(ActivityBookmarksNotes.class,
                ActivityBookmarksNotes.newIntent(org.robolectric.RuntimeEnvironment.getApplication()));
        Screens.list(bookmarks, R.id.rvSections, 1);
        assertTrue(Screens.shows(bookmarks, "Section 7. Scope of supply"));
    }

    @Test
    public void aNoteIsWrittenListedOpenedDeletedAndSynced() throws Exception {
        Section first = new Section();
        first.setId(3);
        Activity reader = Screens.start(ActivitySectionDetails.class,
                ActivitySectionDetails.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), first));
        // Either the title or the body counts as a sign that the section has loaded.
        Net.await(() -> Screens.shows(reader, "Section 3") || lastPage(reader).contains("Supply includes"));
        Screens.menu(reader, R.id.action_note);
        // Waits for the note field to exist, then settles so the editor has finished opening
        // before typing. Sending must close the editor, which the null check on etNote detects.
        Net.await(() -> reader.findViewById(R.id.etNote) != null);
        Net.settle();
        ((EditText) reader.findViewById(R.id.etNote)).setText("Check the barter rule");
        reader.findViewById(R.id.btnSend).performClick();
        Net.await(() -> reader.findViewById(R.id.etNote) == null);

        List<Section> onServer = new ArrayList<>();
        // Reads the server's bookmarks directly. The note must appear there, which shows that
        // saving it also sent it to the server. onError is empty, so a failed fetch leaves the
        // list empty and the condition false.
        SectionDataSourceRemote.getInstance().fetchBookmarks(new ErrorSectionListCallback() {
            @Override
            public void onSuccess(ArrayList<Section> sections) {
                onServer.addAll(sections);
            }

            @Override
            public void onError(ApiError error) {
            }
        });
        Net.await(() -> onServer.stream().anyMatch(s -> "Check the barter rule".equals(s.getNote())));

        Activity notes = Screens.start(ActivityNotesList.class);
        RecyclerView list = Screens.list(notes, R.id.rvNotes, 1);
        assertTrue(Screens.shows(notes, "Check the barter rule"));
        Screens.row(list, 0).performClick();
        Activity note = Screens.next(notes);
        assertTrue(Screens.shows(note, "Check the barter rule"));
        Screens.menu(note, R.id.action_delete_note);
        // The delete item asks for confirmation, and the positive button confirms it.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Net.settle();
        // A fresh notes list reads the stored notes. Its adapter is awaited before checking that
        // the deleted note is gone.
        Activity after = Screens.start(ActivityNotesList.class);
        Net.await(() -> {
            RecyclerView rv = after.findViewById(R.id.rvNotes);
            return rv.getAdapter() != null;
        });
        assertFalse(Screens.shows(after, "Check the barter rule"));
    }

    /** The notes that the stand-in server holds. */
    private static List<String> notesOnServer() {
        // answered is a one-element array because the anonymous callback may only capture
        // effectively final locals, and the array lets it still record a change.
        List<String> notes = new ArrayList<>();
        boolean[] answered = new boolean[1];
        SectionDataSourceRemote.getInstance().fetchBookmarks(new ErrorSectionListCallback() {
            @Override
            public void onSuccess(ArrayList<Section> sections) {
                sections.forEach(s -> notes.add(s.getNote()));
                answered[0] = true;
            }

            @Override
            public void onError(ApiError error) {
            }
        });
        Net.await(() -> answered[0]);
        return notes;
    }

    @Test
    public void aNotePulledBySyncIsDeletedOnTheServerTooAndStaysDeleted() throws Exception {
        // Builds a note as another device would have saved it, with section, act code, title,
        // chapter and modification time, and uploads it with syncBookmarks.
        Section fromOtherDevice = new Section();
        fromOtherDevice.setId(4);
        fromOtherDevice.setSectionCode(109);
        fromOtherDevice.setTitle("Section 9. Levy and collection");
        fromOtherDevice.setNote("Compare with the old levy");
        fromOtherDevice.setChapterNo("2");
        fromOtherDevice.setTimeModified("01-02-2026-10-00-00");
        boolean[] uploaded = new boolean[1];
        SectionDataSourceRemote.getInstance().syncBookmarks(List.of(fromOtherDevice), new com.cylabex.acts.data.callbacks.SectionListCallback() {
            @Override
            public void onSuccess(List<Section> sections) {
                uploaded[0] = true;
            }

            @Override
            public void onEmpty() {
            }
        });
        Net.await(() -> uploaded[0]);

        Activity notes = Screens.start(ActivityNotesList.class);
        // Sync on the notes list must pull the uploaded note into the local list.
        Screens.menu(notes, R.id.sync);
        RecyclerView list = Screens.list(notes, R.id.rvNotes, 1);
        Net.await(() -> Screens.shows(notes, "Compare with the old levy"));
        Screens.row(list, Screens.rowOf(list, "Compare with the old levy")).performClick();
        Activity note = Screens.next(notes);
        Screens.menu(note, R.id.action_delete_note);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the note here must remove it from the server too; notesOnServer is checked
        // until it is gone.
        Net.await(() -> !notesOnServer().contains("Compare with the old levy"));

        // A second sync on a fresh list must not bring the deleted note back.
        Activity after = Screens.start(ActivityNotesList.class);
        Screens.menu(after, R.id.sync);
        Net.settle();
        assertFalse(Screens.shows(after, "Compare with the old levy"));
    }

    @Test
    public void igstOpensItsOwnAct() {
        Activity igst = Screens.start(ActivityIGST.class);
        // The IGST screen lists its own act's sections and none from the act used by the other
        // tests.
        Screens.list(igst, R.id.rvSections, 4);
        assertTrue(Screens.shows(igst, "Section 5. Levy and collection of IGST"));
        assertFalse(Screens.shows(igst, "Section 7. Scope of supply"));
    }
}
