/*
 * Screen for one Course, received as the "course" Intent extra. It titles its toolbar with the
 * course name and hosts a SubjectListFragment built from the same course. The fragment reports
 * taps through OnSubjectSelectedListener, which this activity implements, and each chosen subject
 * opens ActivitySubjectMaterials.
 */
package com.selbera.coaching.subjects;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.selbera.caclubindia.R;
import com.selbera.coaching.BaseActivity;
import com.selbera.coaching.subjectmaterials.ActivitySubjectMaterials;
import com.selbera.coaching.model.Course;
import com.selbera.coaching.model.Subject;

public class ActivitySubjectList extends BaseActivity
    implements SubjectListFragment.OnSubjectSelectedListener
{

  Toolbar toolbar;
  private Course course;

  public static Intent createIntent(Context context, Course course)
  {
    Intent intent = new Intent(context, ActivitySubjectList.class);
    // Stored under "course", the key onCreate reads back.
    intent.putExtra("course", course);
    return intent;
  }

  @Override public void onSubjectSelected(Subject subject)
  {
    startActivity(ActivitySubjectMaterials.createIntent(this, subject));
  }

  @Override protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_subject_list);
    toolbar = (Toolbar) findViewById(R.id.appBar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    course = (Course) getIntent().getParcelableExtra("course");
    // A missing course or title view throws NullPointerException, which is caught so the toolbar
    // keeps its default title.
    try
    {
      TextView tv = toolbar.findViewById(R.id.tvTitle);
      tv.setText(course.getName());
    }
    catch (NullPointerException e)
    {
    }
    // After recreation the fragment manager restores the earlier fragment, so a new one is added
    // only when the container is empty.
    if (getSupportFragmentManager().findFragmentById(R.id.frSubjectList) == null)
    {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.frSubjectList,
          SubjectListFragment.newInstance(course));
      transaction.commit();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home)
    {
      // Up behaves like Back, and the event still goes on to the superclass.
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }
}
