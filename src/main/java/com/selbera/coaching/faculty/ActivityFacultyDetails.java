/*
 * Shows one faculty member's profile. createIntent puts a Faculty into the intent, and onCreate
 * reads it back and adds two fragments to their own containers: FacultyInfoFragment, given the id
 * as a string, and SubjectMaterialsFragment, given the numeric id. The activity also listens to
 * both fragments. Only onOpenDetails acts: when no redirect option is shown, it opens
 * ActivitySubjectMaterialDetails with the whole material list and the tapped position.
 */
package com.selbera.coaching.faculty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.selbera.caclubindia.R;
import com.selbera.coaching.subjectmaterialdetails.ActivitySubjectMaterialDetails;
import com.selbera.coaching.subjectmaterials.SubjectMaterialsFragment;
import com.selbera.coaching.model.Faculty;
import com.selbera.coaching.model.Subject;
import com.selbera.coaching.model.SubjectMaterial;

import java.util.ArrayList;

public class ActivityFacultyDetails extends AppCompatActivity implements
        FacultyInfoFragment.OnFacultySelectedListener,
        SubjectMaterialsFragment.SubjectMaterialsListener {

    /**
     * The extra key shared by createIntent and onCreate; both must use it for the faculty to
     * arrive.
     */
    public static final String ARGUMENT_FACULTY = "faculty";
    private Faculty faculty;

    private Toolbar toolbar;

    public static Intent createIntent(Context context, Faculty faculty) {
        Intent intent = new Intent(context, ActivityFacultyDetails.class);
        intent.putExtra(ARGUMENT_FACULTY, faculty);
        return intent;
    }

    @Override
    public void onSubjectMaterialSelected(SubjectMaterial subjectMaterial) {

    }

    @Override
    public void onSimilarMaterialsChanged(ArrayList<SubjectMaterial> materials, int position, boolean showRedirectOption, ArrayList<SubjectMaterial> similarMaterials) {

    }

    /**
     * position indexes into materials, so it must lie within the list's size or get throws
     * IndexOutOfBoundsException. When showRedirectOption is true, nothing happens.
     */
    @Override
    public void onOpenDetails(ArrayList<SubjectMaterial> materials, int position, boolean showRedirectOption, Subject subject) {
        SubjectMaterial subjectMaterial = materials.get(position);
        if (!showRedirectOption) {
            Intent intent = ActivitySubjectMaterialDetails.createIntentWithList(this, materials, position, subject);


            this.startActivity(intent);
        }
    }

    @Override
    public void onFacultySelected(Faculty faculty) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faculty_details);

        toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        faculty = getIntent().getParcelableExtra(ARGUMENT_FACULTY);
        faculty.getTitle();

        // The title view is looked up inside the toolbar layout and given a fixed label, not the
        // faculty's name.
        TextView textView=toolbar.findViewById(R.id.tvTitle);
        textView.setText("Faculty Profile");

        Log.d("ActivityFacultyDetails", "onCreate: 1");

        // First a fragment for Faculty info will be added
        if (faculty != null) {
            // Each fragment gets its own transaction. They run in commit order, so the info
            // fragment is added before the materials fragment.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Log.d("ActivityFacultyDetails", "onCreate: 2");
            // The info fragment takes the id as a string through String.valueOf, while the
            // materials fragment below takes getId's value directly.
            transaction.add(R.id.frFcultyInfo, FacultyInfoFragment.newInstance(String.valueOf(faculty.getId())));

            transaction.commit();
        }

        // Subject materials fragment will be added below faculty info fragment
        if (faculty != null) {
            Log.d("ActivityFacultyDetails", "onCreate: 3");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frSubjects, SubjectMaterialsFragment.newFacultyInstance(faculty.getId()));
            transaction.commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back, and the superclass still sees the item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
