/*
 * Carries a note or bookmark between screens as a Parcelable. The Parcel constructor reads the
 * fields in the same order that writeToParcel writes them, including the nested Section and the
 * selection flag, so a selection survives being parcelled. The getters and setters are plain field
 * access.
 */
package com.cylabex.acts.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A note or bookmark kept on a section of an act; selected while the notes list is in delete mode.
 */
public class BookmarkNote implements Parcelable {

    private String id;
    private String title;
    private String note;
    private Section section;
    private String actId;
    private boolean selected;

    public BookmarkNote() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; adding a field means adding it at the same
     * place in both.
     */
    protected BookmarkNote(Parcel in) {
        id = in.readString();
        title = in.readString();
        note = in.readString();
        // Section's class loader is needed to rebuild the nested parcelable.
        section = in.readParcelable(Section.class.getClassLoader());
        actId = in.readString();
        // Any non-zero byte reads back as true; writeToParcel stores 1 or 0.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(note);
        dest.writeParcelable(section, flags);
        dest.writeString(actId);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BookmarkNote> CREATOR = new Creator<BookmarkNote>() {
        @Override
        public BookmarkNote createFromParcel(Parcel in) {
            return new BookmarkNote(in);
        }

        @Override
        public BookmarkNote[] newArray(int size) {
            return new BookmarkNote[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
