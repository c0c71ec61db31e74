/*
 * Opens the IGST screen, first showing either its chapter list or its section list. Chapter taps
 * and section taps come back through the two listener interfaces and are passed to
 * fragmentNavigator, which opens that chapter's sections or the section's details.
 */
package com.cylabex.acts.igst;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.Chapters.ChaptersFragment;
import com.cylabex.acts.data.Chapter;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.sections.SectionListFragment;

public class ActivityIGST extends BaseFragmentActivity implements SectionListFragment.SectionSelectListener, ChaptersFragment.OnChapterClickListener {

    private Toolbar toolbar;

    /**
     * Writes to the custom title view inside the toolbar, so it only works after onCreate has
     * assigned toolbar.
     */
    @Override
    public void setTitle(String title) {
        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    @Override
    public void onChapterClick(Chapter chapter) {
        fragmentNavigator.openSections(this, chapter, 110, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_igst);

        toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AppPreferences userSession = new AppPreferences(this);

        // Only an empty container gets a new fragment, so one restored after recreation is kept. A
        // default tab preference of 2 starts on the chapter list; any other value starts on the
        // section list, and both use the same title.
        if (getSupportFragmentManager().findFragmentById(R.id.frIGST) == null) {
            //Check if user wants to auto open chapter view code
            if (userSession.getDefaultInitialTabFragment() == 2) {
                addFragment(R.id.frIGST, ChaptersFragment.newInstance(110));
                setTitle(getResources().getString(R.string.title_activity_igst));
            } else {
                addFragment(R.id.frIGST, SectionListFragment.newInstanceForSection(110));
                setTitle(getResources().getString(R.string.title_activity_igst));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSectionOpened(Section section, Bundle savedState) {
        // The saved state passed by the section list is handed on to fragmentNavigator together
        // with the section.
        fragmentNavigator.openSectionDetailsWithVP(this, section, savedState);
    }

}
