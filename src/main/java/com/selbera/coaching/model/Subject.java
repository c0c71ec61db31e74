/*
 * A subject entry of a course, created by ResponseParser.parseMasterList and parcelled in the
 * fixed order id, name, courseId. Its only other job is toParams, which turns it into the request
 * map for its materials.
 */
package com.selbera.coaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * A subject of a course; its materials are asked for by subject and course.
 */
public class Subject implements Parcelable {

    private int id;
    private String name;
    /**
     * Has a setter but no getter; only toParams and the parcel code read it.
     */
    private String courseId;

    public Subject() {
    }

    protected Subject(Parcel in) {
        id = in.readInt();
        name = in.readString();
        courseId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(courseId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Subject> CREATOR = new Creator<Subject>() {
        @Override
        public Subject createFromParcel(Parcel in) {
            return new Subject(in);
        }

        @Override
        public Subject[] newArray(int size) {
            return new Subject[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /** The request for the subject's materials. */
    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        params.put("subject_id", String.valueOf(id));
        // courseId is put as it is, so a subject never given one sends a null course_id. For
        // example id 7 with course "2" gives {subject_id=7, course_id=2}.
        params.put("course_id", courseId);
        return params;
    }
}
