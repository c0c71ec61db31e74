/*
 * Serves subjects from the Course already in memory without any request, and forwards a subject
 * selection to the given listener.
 */
package com.selbera.coaching.subjects;

import com.selbera.coaching.model.Course;
import com.selbera.coaching.model.Subject;

public class SubjectListPresenter
{
  private Course course;
  private SubjectListView view;

  public SubjectListPresenter(Course course, SubjectListView view)
  {
    this.course = course;
    this.view = view;
  }

  public void loadSubjects()
  {
    if (view != null)
    {
      // The loader is hidden right after being shown, since nothing is loaded.
      view.showLoader();
      view.hideLoader();
      view.showSubjects(course.getSubjects());
    }
  }

  public void openSubject(SubjectListFragment.OnSubjectSelectedListener listener,
      Subject subject)
  {
    listener.onSubjectSelected(subject);
  }
}
