/*
 * A Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance carries no data across a parcel and CREATOR only makes new empty
 * objects.
 */
package com.selbera.coaching.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stream of courses.
 */
public class CourseStream implements Parcelable {


    public CourseStream() {
    }

    protected CourseStream(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CourseStream> CREATOR = new Creator<CourseStream>() {
        @Override
        public CourseStream createFromParcel(Parcel in) {
            return new CourseStream(in);
        }

        @Override
        public CourseStream[] newArray(int size) {
            return new CourseStream[size];
        }
    };
}
