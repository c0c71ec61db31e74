/*
 * Lists sections in one container and chooses the list from the intent: a chapter's sections when
 * a chapter is passed, otherwise the sections for the code alone. The toolbar title comes from the
 * title extra. A chosen section, with the list's bundle, is passed to the navigator to open the
 * detail screen.
 */
package com.cylabex.acts.sections;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.data.Chapter;
import com.cylabex.acts.data.Section;
import com.selbera.caclubindia.R;

/**
 * The sections of an act, or of one of its chapters.
 */
public class ActivitySections extends BaseFragmentActivity implements SectionListFragment.SectionSelectListener {

    private Toolbar toolbar;

    public static Intent newIntent(Context context) {
        return new Intent(context, ActivitySections.class);
    }

    public static Intent newIntentForCode(Context context, int code) {
        // The code is read back with -1 as the default, so intents from the plain newIntent pass
        // -1 to the list fragment.
        return newIntent(context).putExtra("section_code", code);
    }

    public static Intent newIntent(Context context, Chapter chapter, int code, String title) {
        return newIntentForCode(context, code).putExtra("chapter", chapter).putExtra("title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setTitle writes into the toolbar field, so it must run after the toolbar is assigned
        // above; with no title extra, the text is set to null.
        setTitle(getIntent().getStringExtra("title"));
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            addFragment(R.id.container, newListFragment());
        }
    }

    /**
     * Protected so a subclass can supply a different list; it is called only when the container is
     * empty.
     */
    protected SectionListFragment newListFragment() {
        Chapter chapter = getIntent().getParcelableExtra("chapter");
        int code = getIntent().getIntExtra("section_code", -1);
        return chapter != null
                ? SectionListFragment.newInstanceForChapter(chapter, code)
                : SectionListFragment.newInstanceForSection(code);
    }

    @Override
    public void setTitle(String title) {
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(title);
    }

    @Override
    public void onSectionOpened(Section section, Bundle bundle) {
        fragmentNavigator.openSectionDetailsWithVP(this, section, bundle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
