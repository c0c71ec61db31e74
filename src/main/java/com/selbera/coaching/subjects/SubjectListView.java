/*
 * View contract adding the subject list callback to BaseView's loader and message calls.
 */
package com.selbera.coaching.subjects;

import com.selbera.coaching.BaseView;
import com.selbera.coaching.model.Subject;

import java.util.ArrayList;

public interface SubjectListView extends BaseView
{
  void showSubjects(ArrayList<Subject> subjects);
}
