/*
 * Passes a category's id and label between screens as a Parcelable, written and read in the order
 * id then name.
 */
package com.cylabex.acts.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A filter category: its id and its label.
 */
public class CategoryItem implements Parcelable {

    private String id;
    private String name;

    public CategoryItem() {
    }

    protected CategoryItem(Parcel in) {
        // The order here must match writeToParcel; swapping it would put the id in name and the
        // label in id.
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
     */
    public static final Creator<CategoryItem> CREATOR = new Creator<CategoryItem>() {
        @Override
        public CategoryItem createFromParcel(Parcel in) {
            return new CategoryItem(in);
        }

        @Override
        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
