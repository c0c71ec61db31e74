/*
 * Parcels a chapter's number, title and summary, in that order, so a chapter can travel in intents
 * and bundles.
 */
package com.cylabex.acts.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chapter of an act: its number and title.
 */
public class Chapter implements Parcelable {

    private String chapterNo;
    private String title;
    private String summary;

    public Chapter() {
    }

    protected Chapter(Parcel in) {
        chapterNo = in.readString();
        title = in.readString();
        // Summary has no setter, so it only gets a value when a Chapter is read back from a
        // Parcel; otherwise it stays null and is written as null.
        summary = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order that the Parcel constructor reads.
        dest.writeString(chapterNo);
        dest.writeString(title);
        dest.writeString(summary);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Chapter> CREATOR = new Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel in) {
            return new Chapter(in);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };

    public String getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(String chapterNo) {
        this.chapterNo = chapterNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }
}
