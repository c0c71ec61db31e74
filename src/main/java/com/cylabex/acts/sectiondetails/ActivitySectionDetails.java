/*
 * Hosts the section reader and the note editor in one container and switches between them through
 * the fragment's callbacks. When a loaded section reports a next section, the reader is replaced
 * once by a version that also carries the next one. The showsNext flag stops that replacement from
 * repeating when the new version reports ready again. Moving on clears the flag, so the next
 * section goes through the same two steps.
 */
package com.cylabex.acts.sectiondetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.notes.AddNoteFragment;
import com.selbera.caclubindia.R;

/**
 * Reads one section. Once the section is loaded it is shown again with its next section, which
 * the reader can move on to; the note of the section is written in this screen too.
 */
public class ActivitySectionDetails extends BaseFragmentActivity
        implements SectionDetailsFragment.SectionDetailsHost, AddNoteFragment.AddNoteListener {

    private Section section;
    private boolean showsNext;

    public static Intent newIntent(Context context, Section section) {
        return new Intent(context, ActivitySectionDetails.class).putExtra("section", section);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Adding only into an empty container keeps a fragment restored after recreation instead
        // of stacking a second one on it.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            addFragment(R.id.container, SectionDetailsFragment.newInstance(getIntent().getParcelableExtra("section")));
        }
    }

    @Override
    public void onSectionReady(Section section) {
        this.section = section;
        ((TextView) findViewById(R.id.tvTitle)).setText(section.getChapterName());
        if (!showsNext && section.getNextSection() != null) {
            showsNext = true;
            replaceFragmentWithSlide(R.id.container, SectionDetailsFragment.newInstanceWithNext(section, section.getNextSection()));
        }
    }

    @Override
    public void onNextSectionClicked() {
        showsNext = false;
        // Uses the section last reported ready, so this relies on onSectionReady having run first.
        replaceFragmentWithSlide(R.id.container, SectionDetailsFragment.newInstance(section.getNextSection()));
    }

    @Override
    public void onNotesRequested() {
        // The note editor goes on the back stack, so onFinished or the back key returns to the
        // reader.
        replaceFragmentWithBackStack(R.id.container, AddNoteFragment.newInstance(section));
    }

    @Override
    public void onFinished() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
