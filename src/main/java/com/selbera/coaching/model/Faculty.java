/*
 * The faculty record that ResponseParser.parseAuthor builds, passed between components as a
 * Parcelable. The Parcel constructor reads the int id and then four strings in exactly the order
 * writeToParcel writes them. A new field must go into both at the same position, or every later
 * field would be read from the wrong slot.
 */
package com.selbera.coaching.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coaching faculty: name, title, a short bio and an HTML description.
 */
public class Faculty implements Parcelable {

    /**
     * 0 when the answer has no numeric id, since ResponseParser reads an absent attribute as 0.
     */
    private int id;
    private String name;
    private String title;
    private String bio;
    /**
     * Filled from the author element's text content, not from an attribute.
     */
    private String description;

    public Faculty() {
    }

    protected Faculty(Parcel in) {
        id = in.readInt();
        name = in.readString();
        title = in.readString();
        bio = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(bio);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Faculty> CREATOR = new Creator<Faculty>() {
        @Override
        public Faculty createFromParcel(Parcel in) {
            return new Faculty(in);
        }

        @Override
        public Faculty[] newArray(int size) {
            return new Faculty[size];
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
