/*
 * Hosts the subject materials list for one Subject, received as the parcelable extra "subject". An
 * optional int extra "faculty" decides whether the hosted fragment is built for that faculty or
 * for the whole subject. The activity is the fragment's SubjectMaterialsListener, and opening
 * details starts the details screen with the full list and the chosen position.
 */
package com.selbera.coaching.subjectmaterials;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selbera.caclubindia.R;
import com.selbera.coaching.BaseActivity;
import com.selbera.coaching.model.Subject;
import com.selbera.coaching.model.SubjectMaterial;
import com.selbera.coaching.subjectmaterialdetails.ActivitySubjectMaterialDetails;

import java.util.ArrayList;

public class ActivitySubjectMaterials extends BaseActivity implements SubjectMaterialsFragment.SubjectMaterialsListener {
    Toolbar toolbar;
    private Subject subject;

    /**
     * Only the subject is put on the intent, so onCreate reads "faculty" as its default of -100
     * and takes the plain subject branch.
     */
    public static Intent createIntent(Context context, Subject subject) {
        Intent intent = new Intent(context, ActivitySubjectMaterials.class);
        intent.putExtra("subject", subject);
        return intent;
    }

    @Override
    public void onSubjectMaterialSelected(SubjectMaterial item) {

    }

    @Override
    public void onOpenDetails(ArrayList<SubjectMaterial> list, int position, boolean variant, Subject subject) {

        // The element is read before the check, so an out-of-range position throws even when
        // variant is true; with variant true nothing else happens.
        SubjectMaterial item = list.get(position);
        if (!variant) {
            startActivity(ActivitySubjectMaterialDetails.createIntentWithList(this, list, position, subject));
        }
    }

    @Override
    public void onSimilarMaterialsChanged(ArrayList<SubjectMaterial> similarSubjectMaterials, int position, boolean stackNeeded, ArrayList<SubjectMaterial> subjectMaterials) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_materials);

        toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        subject = getIntent().getParcelableExtra("subject");
        // -100 stands for no faculty; only values above zero select the faculty fragment.
        int faculty = getIntent().getIntExtra("faculty", -100);

        TextView title = toolbar.findViewById(R.id.tvTitle);
        // A missing "subject" extra gives null here, and getName then throws.
        title.setText(subject.getName());
        getSupportActionBar().setTitle(subject.getName());

        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(R.id.frSubjectMaterials);

        // After a configuration change the FragmentManager restores the existing fragment into the
        // container, so adding a new one only on first creation avoids two stacked lists.
        if (savedInstanceState == null && fragment == null) {
            // If so we'll create it and add it to the container
            if (faculty > 0) {
                Fragment subjectMaterialen = SubjectMaterialsFragment.newSubjectFacultyInstance(subject, faculty);
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.add(R.id.frSubjectMaterials, subjectMaterialen);
                transaction.commit();
            } else {
                Fragment subjectMaterialen = SubjectMaterialsFragment.newSubjectInstance(subject);
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                transaction.add(R.id.frSubjectMaterials, subjectMaterialen);
                transaction.commit();
            }


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow behaves as back, and the item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
