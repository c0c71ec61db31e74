/*
 * Shows the search results screen. The query from the intent becomes the toolbar title and is
 * passed to a SubjectMaterialsFragment built with the search request code, and that fragment does
 * the loading. The activity listens to that fragment, but only opening details does anything: it
 * starts the details screen with the whole list and the chosen position. Selection and
 * similar-materials changes are ignored, and the toolbar's up button acts as back.
 */
package com.selbera.coaching.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selbera.caclubindia.R;
import com.selbera.coaching.BaseActivity;
import com.selbera.coaching.model.Subject;
import com.selbera.coaching.model.SubjectMaterial;
import com.selbera.coaching.subjectmaterialdetails.ActivitySubjectMaterialDetails;
import com.selbera.coaching.subjectmaterials.SubjectMaterialsFragment;

import java.util.ArrayList;

/**
 * The coaching materials that match a search.
 */
public class ActivitySearch extends BaseActivity implements SubjectMaterialsFragment.SubjectMaterialsListener {

    /**
     * The query goes in the "query" extra, and onCreate reads it back under the same key for both
     * the title and the fragment.
     */
    public static Intent newIntent(Context context, String query) {
        return new Intent(context, ActivitySearch.class).putExtra("query", query);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_materials);
        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String query = getIntent().getStringExtra("query");
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(query);
        // On recreation the fragment manager restores the fragment already in the container, so
        // adding one only when none is found keeps a second results list from stacking over the
        // first.
        if (getSupportFragmentManager().findFragmentById(R.id.frSubjectMaterials) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frSubjectMaterials,
                    SubjectMaterialsFragment.builder().setQuery(query)
                            .setRequestCode(SubjectMaterialsFragment.RequestType.REQ_SEARCH.name()).build()).commit();
        }
    }

    @Override
    public void onSubjectMaterialSelected(SubjectMaterial subjectMaterial) {
    }

    @Override
    public void onOpenDetails(ArrayList<SubjectMaterial> list, int position, boolean variant, Subject subject) {
        // The variant flag is dropped; the details screen gets the list, the tapped position and
        // the subject.
        startActivity(ActivitySubjectMaterialDetails.createIntentWithList(this, list, position, subject));
    }

    @Override
    public void onSimilarMaterialsChanged(ArrayList<SubjectMaterial> subjectMaterials, int position, boolean variant, ArrayList<SubjectMaterial> similarMaterials) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is treated as back, and the call still reaches the superclass, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
