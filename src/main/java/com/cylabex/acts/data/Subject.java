/*
 * Plain holder for a subject's name and id, each with a getter and setter, and a toString that
 * prints both.
 */
package com.cylabex.acts.data;

public class Subject {

  private String subjectName;

  private String subjectId;

  public String getSubjectName() {
    return subjectName;
  }

  public String getSubjectId() {
    return subjectId;
  }

  public void setSubjectName(String subjectName) {
    this.subjectName = subjectName;
  }

  public void setSubjectId(String subjectId) {
    this.subjectId = subjectId;
  }

  @Override
  public String toString() {
    return "Subject{" +
        "mSubName='" + subjectName + '\'' +
        ", mSubjectID='" + subjectId + '\'' +
        '}';
  }
}
