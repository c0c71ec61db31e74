/*
 * Lists the subjects of a Course passed in the fragment arguments. onCreate reads the course and
 * builds a SubjectListPresenter, and onCreateView sets up the list. onActivityCreated asks the
 * presenter to load, and the presenter calls showSubjects. A tap on a subject goes through the
 * presenter to the host activity, which onAttach requires to implement OnSubjectSelectedListener.
 */
package com.selbera.coaching.subjects;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.selbera.coaching.Analytics;
import com.selbera.coaching.MenuActions;
import com.selbera.coaching.model.Course;
import com.selbera.coaching.model.Subject;

import java.util.ArrayList;

public class SubjectListFragment extends Fragment implements SubjectListView
{

  private Course course;
  private OnSubjectSelectedListener listener;
  private RecyclerView recyclerView;
  private SubjectListPresenter presenter;
  private SubjectAdapter adapter;

  public static SubjectListFragment newInstance(Course course)
  {
    Bundle args = new Bundle();
    args.putParcelable("course", course);
    SubjectListFragment fragment = new SubjectListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    presenter.loadSubjects();
    // The screen name joins a fixed prefix with the course id, so id 12 gives "FrSubjects-12";
    // course and presenter are set only when the arguments hold "course".
    Analytics.trackScreen(getActivity(), "FrSubjects-" + course.getId());
  }

  @Override public void onAttach(Context context)
  {
    super.onAttach(context);
    // The host must implement OnSubjectSelectedListener, otherwise this cast throws
    // ClassCastException.
    listener = (OnSubjectSelectedListener) context;
  }

  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (getArguments() != null)
    {
      if (getArguments().containsKey("course"))
      {
        course = getArguments().getParcelable("course");
        presenter = new SubjectListPresenter(course, this);
      }
    }
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState)
  {
    View v = inflater.inflate(R.layout.fragment_fr_subjects, container, false);
    recyclerView = v.findViewById(R.id.rvSubjects);
    // The layout manager is set here so the list is ready when showSubjects attaches the adapter.
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    return v;
  }

  /**
   * Empty, so no items are added even though setHasOptionsMenu(true) enables this callback.
   */
  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
  }

  @Override public boolean onOptionsItemSelected(MenuItem item)
  {
    // Delegates to MenuActions with a null third argument; its result is ignored and the
    // superclass decides the return value.
    MenuActions.handle(item, getActivity(), null);
    return super.onOptionsItemSelected(item);
  }

  /**
   * The loader and message callbacks have empty bodies in this fragment.
   */
  @Override public void showLoader()
  {

  }

  @Override public void showSubjects(final ArrayList<Subject> subjects)
  {
    // Reads the course's subjects directly instead of the parameter; the presenter passes that
    // same list.
    adapter = new SubjectAdapter(getActivity(), course.getSubjects());
    adapter.setOnSubjectClickListener(new SubjectAdapter.SubjectClickListener()
    {
      @Override public void onSubjectClick(Subject subject)
      {
        presenter.openSubject(listener, subject);
      }
    });
    recyclerView.setAdapter(adapter);
  }

  @Override public void hideLoader()
  {

  }

  @Override public void showMessage(String message)
  {

  }

  public interface OnSubjectSelectedListener
  {
    void onSubjectSelected(Subject subject);
  }
}
