/*
 * Models a member's profile: identity, profile text, activity counts, and level and role codes. It
 * moves between Android components as a Parcelable. writeToParcel and the CREATOR form a matched
 * pair: one writes a fixed sequence of values and the other reads them back, in that same
 * sequence, into a fresh User. Any field not in that sequence, such as status, comes back with its
 * Java default after a parcel round trip.
 */
package com.cylabex.acts.data;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {

  public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
    @Override
    public User createFromParcel(Parcel source) {
      // The anonymous class sits inside User, so it can set the private fields directly. Its reads
      // must mirror writeToParcel one for one: viewsCount is read before thanksCount, following
      // the write order rather than the order the fields are declared in. Reading any value out of
      // place would shift every value after it.
      User user = new User();
      user.memberId = source.readLong();
      user.name = source.readString();
      user.avatarUrl = source.readString();
      user.occupation = source.readString();
      user.bio = source.readString();
      user.viewsCount = source.readLong();
      user.thanksCount = source.readLong();
      user.totalPoints = source.readLong();
      user.dateJoined = source.readString();
      user.level = source.readInt();
      user.role = source.readInt();
      user.lastSeen = source.readLong();
      return user;
    }

    @Override
    public User[] newArray(int size) {
      // Returns an array of nulls of the requested size for the framework to fill.
      return new User[size];
    }
  };
  /**
   * Counts use long, while level and role use int; the parcel code must use the matching
   * writeLong/readLong or writeInt/readInt calls.
   */
  private long memberId;
  private String name;
  private String avatarUrl;
  private String occupation;
  private long thanksCount;
  private long viewsCount;
  private long totalPoints;
  private String dateJoined;
  private String bio;
  private int status;
  private int level;
  private int role;
  private long lastSeen;

  public void setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
  }

  public void setBio(String bio) {
    this.bio = bio;
  }

  public void setDateJoined(String dateJoined) {
    this.dateJoined = dateJoined;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setLastSeen(long lastSeen) {
    this.lastSeen = lastSeen;
  }

  public void setSignature(String signature) {
  }

  public void setRating(int rating) {
  }

  public void setRole(int role) {
    this.role = role;
  }

  public void setMemberId(long memberId) {
    this.memberId = memberId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOccupation(String occupation) {
    this.occupation = occupation;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setThanksCount(long thanksCount) {
    this.thanksCount = thanksCount;
  }

  public void setTotalPoints(long totalPoints) {
    this.totalPoints = totalPoints;
  }

  public void setViewsCount(long viewsCount) {
    this.viewsCount = viewsCount;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public String getBio() {
    return bio;
  }

  public String getDateJoined() {
    return dateJoined;
  }

  public int getLevel() {
    return level;
  }

  public long getLastSeen() {
    return lastSeen;
  }

  public int getRole() {
    return role;
  }

  public long getMemberId() {
    return memberId;
  }

  public String getName() {
    return name;
  }

  public String getOccupation() {
    return occupation;
  }

  public long getThanksCount() {
    return thanksCount;
  }

  public long getTotalPoints() {
    return totalPoints;
  }

  public long getViewsCount() {
    return viewsCount;
  }

  @Override
  public String toString() {
    return "User{" +
        "mMemberId=" + memberId +
        ", mName='" + name + '\'' +
        ", mAvatarUrl='" + avatarUrl + '\'' +
        ", mOccupation='" + occupation + '\'' +
        ", mThanksCount=" + thanksCount +
        ", mViewsCount=" + viewsCount +
        ", mTotalPoints=" + totalPoints +
        ", mDateJoined='" + dateJoined + '\'' +
        ", mBio='" + bio + '\'' +
        ", mStatus=" + status +
        '}';
  }

  @Override
  public int describeContents() {
    // 0 means no file descriptors are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Adding a field means adding its write here and its read at the same position in
    // createFromParcel.
    dest.writeLong(this.memberId);
    dest.writeString(this.name);
    dest.writeString(this.avatarUrl);
    dest.writeString(this.occupation);
    dest.writeString(this.bio);
    dest.writeLong(this.viewsCount);
    dest.writeLong(this.thanksCount);
    dest.writeLong(this.totalPoints);
    dest.writeString(this.dateJoined);
    dest.writeInt(this.level);
    dest.writeInt(this.role);
    dest.writeLong(this.lastSeen);
  }
}
