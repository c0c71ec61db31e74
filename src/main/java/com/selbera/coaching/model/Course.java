/*
 * A course that crosses between screens as a Parcelable. writeToParcel writes id, name and the
 * mixed subjects list in that order, and the Parcel constructor reads them back in the same order,
 * so the two must change together.
 */
package com.selbera.coaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A course of the coaching store, with its subjects; a String in the subjects list is the header
 * of the subjects after it.
 */
public class Course implements Parcelable {

    private int id;
    private String name;
    /**
     * Starts empty and is filled through getSubjects, which returns this same list. It is raw
     * because it holds both header Strings and Subject objects.
     */
    private ArrayList subjects = new ArrayList();

    public Course() {
    }

    protected Course(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // Subject's class loader lets readArrayList rebuild the Subject entries; the header
        // Strings need no loader.
        subjects = in.readArrayList(Subject.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeList(subjects);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel in) {
            return new Course(in);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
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

    public ArrayList getSubjects() {
        return subjects;
    }
}
