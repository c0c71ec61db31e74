/*
 * Holds one article of the bundled list as three strings and passes it between Android components
 * as a Parcelable. The Parcel constructor reads title, summary and description in the order
 * writeToParcel writes them, and CREATOR rebuilds items through that constructor.
 */
package com.cylabex.acts.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An article of the bundled list: title, summary and HTML description.
 */
public class GoodsItem implements Parcelable {

    private String title;
    private String summary;
    private String description;

    public GoodsItem() {
    }

    /**
     * Reads the three strings in write order. All three have the same type, so swapping two reads
     * would silently swap those fields.
     */
    protected GoodsItem(Parcel in) {
        title = in.readString();
        summary = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsItem> CREATOR = new Creator<GoodsItem>() {
        @Override
        public GoodsItem createFromParcel(Parcel in) {
            return new GoodsItem(in);
        }

        @Override
        public GoodsItem[] newArray(int size) {
            return new GoodsItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
