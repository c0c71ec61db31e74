/*
 * Shows one course stream. It reads a CourseStream from the launching intent's "stream" extra and,
 * if one is there, puts a CourseDetailFragment built from it into the course list frame; the
 * toolbar's up arrow acts as back.
 */
package com.selbera.coaching.course;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.selbera.caclubindia.R;
import com.selbera.coaching.BaseActivity;
import com.selbera.coaching.model.CourseStream;

public class ActivityCourseList extends BaseActivity {

    Toolbar toolbar;
    FrameLayout courseListFrame, facultyListFrame;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        courseListFrame = findViewById(R.id.fr_course_list);
        facultyListFrame = findViewById(R.id.fr_faculty_list);

        CourseStream stream = getIntent().getParcelableExtra("stream");
        if(stream != null){
            // After a configuration change the fragment manager restores the earlier fragment in
            // this container, so this check keeps a second copy from being stacked on top of it.
            if (getSupportFragmentManager().findFragmentById(R.id.fr_course_list) == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fr_course_list, CourseDetailFragment.newInstance(stream));
                transaction.commit();
            }
        } else{
            Log.d("null", "onCreate: null");
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow is handled as back, and the call still falls through to the superclass,
            // whose result is returned.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
