/*
 * Hosts the list of saved notes by placing a NotesFragment in the frNotes container. When a note
 * is picked in that list, it comes back through onNoteSelected and is forwarded to
 * fragmentNavigator to open that note.
 */
package com.cylabex.acts.notes;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selbera.caclubindia.R;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.data.BookmarkNote;

public class ActivityNotesList extends BaseFragmentActivity implements NotesFragment.NoteSelectListener
{
	private Toolbar toolbar;

	public void onNoteSelected(BookmarkNote note) {
		this.fragmentNavigator.openNote(this, note);
	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_notes);
		toolbar = findViewById(R.id.appBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		((TextView) toolbar.findViewById(R.id.tvTitle)).setText("My Notes");
		// The fragment is added only when none was restored from saved state, so rotation does not
		// add a second list.
		if (getSupportFragmentManager().findFragmentById(R.id.frNotes) == null) {
			addFragment(
            R.id.frNotes,
            NotesFragment.newInstance());
		}
	}

	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
  		if (menuItem.getItemId() == android.R.id.home) {
		onBackPressed();
		}
  		return super.onOptionsItemSelected(menuItem);
	}
}
