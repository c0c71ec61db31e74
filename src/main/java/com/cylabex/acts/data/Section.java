/*
 * Models one section of a chapter, both for display and for passing between Android components as
 * a Parcelable. A section can point to its previous and next neighbours, and these are parceled
 * recursively along with it. setDescription rewrites marker characters in the incoming text based
 * on the section's current id, so setId must be called first. Two sections are equal when their id
 * and sod flag match, and hashCode is built from the same two values.
 */
package com.cylabex.acts.data;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ConstantConditions")
public class Section implements Parcelable {

  /**
   * Android rebuilds each Section through this creator, which hands the parcel to the protected
   * constructor.
   */
  public static final Creator<Section> CREATOR = new Creator<Section>() {
    @Override
    public Section createFromParcel(Parcel in) {
      return new Section(in);
    }

    @Override
    public Section[] newArray(int size) {
      return new Section[size];
    }
  };
  private int id;
  private String title;
  private String summary;
  private String description;
  private boolean bookmarked;
  private String note;
  /**
   * Links to neighbouring sections; the copy constructor shares these references rather than
   * copying the objects.
   */
  private Section nextSection;
  private Section prevSection;
  private String chapterName;
  private String chapterNo;
  private String timeModified;
  private int sectionCode;
  private boolean sod = false;
  /**
   * last has no setter here; it changes only when a section is read from a parcel.
   */
  private boolean last = false;

  public Section() {
  }

  // Restores quotes and markup characters; the marker symbols depend on the last digit of the id.
  private String replaceMarkers(String id, String description) {
    // The quote markers are replaced first, so the caret inside "*^" is already gone before the
    // digit symbols below are applied.
    String str = description.replace("@#", "'")
        .replace("*^", "\"");
    // Only the final decimal digit of the id matters; a negative id such as -15 still ends in '5'.
    int last = Integer.parseInt(String.valueOf(id.charAt(id.length() - 1)));
    int nextDigit;
    // Digit 9 wraps to 0, so the two symbols always come from different digits and are different
    // characters.
    if (last + 1 > 9) {
      nextDigit = 0;
    } else {
      nextDigit = last + 1;
    }
    // Example: id 12 ends in 2 and the next digit is 3, so "^|" becomes "/", then a lone "^"
    // becomes "<" and a lone "|" becomes ">"; the pair goes first so the single replacements
    // cannot split it.
    String ampSymbol = symbolFor(last) + symbolFor(nextDigit);
    String greaterThanSymbol = symbolFor(last);
    String lessThanSymbol = symbolFor(nextDigit);
    return str.replace(ampSymbol, "/")
        .replace(greaterThanSymbol, "<")
        .replace(lessThanSymbol, ">");
  }

  public void setDescription(String description) {
    // Uses the id already stored on this object, so calling this before setId decodes with the old
    // id's digit, which is 0 by default.
    this.description = replaceMarkers(String.valueOf(id), description);
  }

  public void setSummary(String mSectionSummery) {
    this.summary = mSectionSummery;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setTimeModified(String timeModified) {
    this.timeModified = timeModified;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getChapterName() {
    return chapterName;
  }

  public String getChapterNo() {
    return chapterNo;
  }

  public int getId() {
    return id;
  }

  @Override
  public boolean equals(Object obj) {
    // Compares only id and sod; other fields such as title or bookmark state do not affect
    // equality.
    Section section = (Section) obj;
    return section.getId() == this.getId() && section.isSod() == this.isSod();
  }

  @Override
  public int hashCode() {
    // Combines the same two fields as equals; for example, id 7 with sod true gives 31 * 7 + 1 =
    // 218.
    return 31 * id + (sod ? 1 : 0);
  }

  public boolean isBookmarked() {
    return bookmarked;
  }

  public Section getNextSection() {
    return nextSection;
  }

  public Section getPrevSection() {
    return prevSection;
  }

  public int getSectionCode() {
    return sectionCode;
  }

  public String getDescription() {
    return description;
  }

  public String getSummary() {
    return summary;
  }

  public String getNote() {
    return note;
  }

  public String getTimeModified() {
    return timeModified;
  }

  public String getTitle() {
    return title;
  }

  public boolean isLast() {
    return last;
  }

  public boolean isSod() {
    return sod;
  }

  /**
   * Returns the same value as isBookmarked.
   */
  public boolean isMarked() {
    return bookmarked;
  }

  public void setSod(boolean sod) {
    this.sod = sod;
  }

  public void setChapterName(String chapterName) {
    this.chapterName = chapterName;
  }

  public void setChapterNo(String chapterNo) {
    this.chapterNo = chapterNo;
  }

  public void setId(int mId) {
    this.id = mId;
  }

  public void setBookmarked(boolean mIsBookmarked) {
    this.bookmarked = mIsBookmarked;
  }

  public void setNextSection(Section mNextSection) {
    this.nextSection = mNextSection;
  }

  public void setPrevSection(Section mPrevSection) {
    this.prevSection = mPrevSection;
  }

  public void setSectionCode(int mSectionCode) {
    this.sectionCode = mSectionCode;
  }

  @Override
  public String toString() {
    return "Section{" +
        "mId=" + id +
        ", mTitle='" + title + '\'' +
        ", mSectionSummery='" + summary + '\'' +
        ", mSectionDesc='" + description + '\'' +
        ", mIsBookmarked=" + bookmarked +
        ", mStrNote='" + note + '\'' +
        ", mNextSection=" + nextSection +
        ", mPrevSection=" + prevSection +
        ", mChapterName='" + chapterName + '\'' +
        ", mChapterNo='" + chapterNo + '\'' +
        ", mTimeModified='" + timeModified + '\'' +
        ", mSectionCode=" + sectionCode +
        ", isSOD=" + sod +
        ", isLast=" + last +
        '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match the read order in the Parcel constructor exactly; each boolean
    // travels as a byte of 1 or 0.
    dest.writeInt(this.id);
    dest.writeString(this.title);
    dest.writeString(this.summary);
    dest.writeString(this.description);
    dest.writeByte(this.bookmarked ? (byte) 1 : (byte) 0);
    dest.writeString(this.note);
    // Neighbours are written as nested parcelables, so each one writes its own neighbours in turn.
    dest.writeParcelable(this.nextSection, flags);
    dest.writeParcelable(this.prevSection, flags);
    dest.writeString(this.chapterName);
    dest.writeString(this.chapterNo);
    dest.writeString(this.timeModified);
    dest.writeInt(this.sectionCode);
    dest.writeByte(this.sod ? (byte) 1 : (byte) 0);
    dest.writeByte(this.last ? (byte) 1 : (byte) 0);
  }

  /**
   * Shallow copy: the strings and neighbour sections are shared with the source, not duplicated.
   */
  public Section(Section source) {
    this.id = source.getId();
    this.title = source.getTitle();
    this.summary = source.getSummary();
    this.description = source.getDescription();
    this.bookmarked = source.isBookmarked();
    this.note = source.getNote();
    this.nextSection = source.getNextSection();
    this.prevSection = source.getPrevSection();
    this.chapterName = source.getChapterName();
    this.chapterNo = source.getChapterNo();
    this.timeModified = source.getTimeModified();
    this.sectionCode = source.getSectionCode();
    this.sod = source.isSod();
  }

  protected Section(Parcel in) {
    this.id = in.readInt();
    this.title = in.readString();
    this.summary = in.readString();
    this.description = in.readString();
    this.bookmarked = in.readByte() != 0;
    this.note = in.readString();
    // The class loader lets the nested Section values be rebuilt through CREATOR.
    this.nextSection = in.readParcelable(Section.class.getClassLoader());
    this.prevSection = in.readParcelable(Section.class.getClassLoader());
    this.chapterName = in.readString();
    this.chapterNo = in.readString();
    this.timeModified = in.readString();
    this.sectionCode = in.readInt();
    this.sod = in.readByte() != 0;
    this.last = in.readByte() != 0;
  }

  private String symbolFor(int mCharIndex) {
    String openTag = "";
    // Maps a digit from 0 to 9 to one marker character; any other value yields an empty string.
    switch (mCharIndex) {
      case 0:
        openTag = "~";
        break;
      case 1:
        openTag = "$";
        break;
      case 2:
        openTag = "^";
        break;
      case 3:
        openTag = "|";
        break;
      case 4:
        openTag = "`";
        break;
      case 5:
        openTag = "}";
        break;
      case 6:
        openTag = "{";
        break;
      case 7:
        openTag = "(";
        break;
      case 8:
        openTag = ")";
        break;
      case 9:
        openTag = "_";
        break;
    }
    return openTag;
  }

  @Override
  public int describeContents() {
    // 0 means the parcel holds no file descriptors.
    return 0;
  }
}
