/*
 * Shows one saved note. The launching intent carries a BookmarkNote under the "note" extra, and
 * its title goes into the toolbar. The same object is handed to a NoteFragment placed in the
 * frNote container. When that fragment asks to open the note's section, the request is passed on
 * to fragmentNavigator.
 */
package com.cylabex.acts.notes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selbera.caclubindia.R;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.data.BookmarkNote;
import com.cylabex.acts.data.Section;

public class ActivityNote extends BaseFragmentActivity
  implements NoteFragment.SectionListener
{
	/**
	 * Builds the intent that onCreate reads back, so the "note" key here must match the one passed
	 * to getParcelableExtra.
	 */
	public static Intent newIntent(Context context, BookmarkNote bookmarkNote) {
		Intent intent = new Intent(context, ActivityNote.class);
		intent.putExtra("note", bookmarkNote);
		return intent;
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_note);
		Toolbar toolbar = findViewById(R.id.appBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		BookmarkNote bookmark = getIntent().getParcelableExtra("note");
		if (bookmark != null) {
			((TextView) toolbar.findViewById(R.id.tvTitle)).setText(bookmark.getTitle());
		}
		// On recreation the fragment manager restores the existing fragment, so a new one is added
		// only on first creation and two are never stacked.
		if (getSupportFragmentManager().findFragmentById(R.id.frNote) == null) {
			addFragment(
            R.id.frNote,
            NoteFragment.newInstance(bookmark));
		}
	}

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem)
  {
    if (menuItem.getItemId() == android.R.id.home) {
    onBackPressed();
	}
	return super.onOptionsItemSelected(menuItem);
  }

	@Override
	public void openSection(Section section)
	{
		this.fragmentNavigator.openSectionDetails(this, section);
	}
}
