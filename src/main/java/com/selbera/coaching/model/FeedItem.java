/*
 * One slider page as built by ResponseParser.parseFeaturedItems, copied from the item element's
 * title, description, image and action attributes. As a Parcelable it writes the four strings in a
 * fixed order, and the Parcel constructor reads them back in that order, so the two must stay
 * aligned.
 */
package com.selbera.coaching.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A page of the coaching slider; its action is "kind#arg".
 */
public class FeedItem implements Parcelable {

    private String title;
    private String description;
    private String imageUrl;
    /**
     * Kept as the raw "kind#arg" text. Analytics.createIntent takes it split into kind and
     * argument and returns null when the argument part is missing. So "search" alone opens
     * nothing, while "search#maths" can open a search.
     */
    private String action;

    public FeedItem() {
    }

    protected FeedItem(Parcel in) {
        title = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        action = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(action);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedItem> CREATOR = new Creator<FeedItem>() {
        @Override
        public FeedItem createFromParcel(Parcel in) {
            return new FeedItem(in);
        }

        @Override
        public FeedItem[] newArray(int size) {
            return new FeedItem[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
