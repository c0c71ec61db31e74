/*
 * The material record read field by field from a material element in ResponseParser.parseSubjects
 * and passed between screens as a Parcelable. It holds ten ints followed by eleven strings.
 * writeToParcel and the Parcel constructor handle them in the same order, ints before strings, and
 * that order alone links a written value to its field. A field added to one method at a different
 * position would shift every value after it. Apart from parcelling it has no logic: each getter
 * returns the field as set.
 */
package com.selbera.coaching.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coaching material for sale: a subject taught by a faculty, with its price, duration, the ways it
 * is delivered (option flags: 1 = offered; the e-book option is the number of e-books) and its video.
 */
public class SubjectMaterial implements Parcelable {

    /**
     * Numeric fields are 0 when the answer left the attribute out, since ResponseParser reads an
     * absent number as 0.
     */
    private int id;
    /**
     * An int read from author_id, the same type that fetchSubjectListByAuthor takes, whereas
     * fetchAuthor takes the author id as a String.
     */
    private int authorId;
    private int subJoinId;
    private int hasChapters;
    private int pendriveOption;
    private int ebookOption;
    private int clickToCallOption;
    private int queryOption;
    private int physicalBookOption;
    /**
     * Whole minutes from the duration attribute. A fractional value such as "90.5" fails integer
     * parsing, so only integers arrive here.
     */
    private int durationMinutes;
    private String name;
    private String variant;
    private String subjectName;
    private String teacherName;
    /**
     * The price text as sent, never parsed as a number, so its formatting and decimals stay as
     * they were.
     */
    private String price;
    private String language;
    private String terms;
    private String shareText;
    private String video;
    /**
     * Unlike id and authorId, subjectId and courseId are strings, matching the String course id
     * that Subject.toParams sends.
     */
    private String subjectId;
    private String courseId;

    public SubjectMaterial() {
    }

    protected SubjectMaterial(Parcel in) {
        id = in.readInt();
        authorId = in.readInt();
        subJoinId = in.readInt();
        hasChapters = in.readInt();
        pendriveOption = in.readInt();
        ebookOption = in.readInt();
        clickToCallOption = in.readInt();
        queryOption = in.readInt();
        physicalBookOption = in.readInt();
        // durationMinutes is the last int and name the first string. readString returns null for a
        // string written as null.
        durationMinutes = in.readInt();
        name = in.readString();
        variant = in.readString();
        subjectName = in.readString();
        teacherName = in.readString();
        price = in.readString();
        language = in.readString();
        terms = in.readString();
        shareText = in.readString();
        video = in.readString();
        subjectId = in.readString();
        courseId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(authorId);
        dest.writeInt(subJoinId);
        dest.writeInt(hasChapters);
        dest.writeInt(pendriveOption);
        dest.writeInt(ebookOption);
        dest.writeInt(clickToCallOption);
        dest.writeInt(queryOption);
        dest.writeInt(physicalBookOption);
        dest.writeInt(durationMinutes);
        dest.writeString(name);
        dest.writeString(variant);
        dest.writeString(subjectName);
        dest.writeString(teacherName);
        dest.writeString(price);
        dest.writeString(language);
        dest.writeString(terms);
        dest.writeString(shareText);
        dest.writeString(video);
        dest.writeString(subjectId);
        dest.writeString(courseId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a SubjectMaterial from a parcel.
     * newArray gives a typed array for arrays of them.
     */
    public static final Creator<SubjectMaterial> CREATOR = new Creator<SubjectMaterial>() {
        @Override
        public SubjectMaterial createFromParcel(Parcel in) {
            return new SubjectMaterial(in);
        }

        @Override
        public SubjectMaterial[] newArray(int size) {
            return new SubjectMaterial[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public int getSubJoinId() {
        return subJoinId;
    }

    public void setSubJoinId(int subJoinId) {
        this.subJoinId = subJoinId;
    }

    public int getHasChapters() {
        return hasChapters;
    }

    public void setHasChapters(int hasChapters) {
        this.hasChapters = hasChapters;
    }

    public int getPendriveOption() {
        return pendriveOption;
    }

    public void setPendriveOption(int pendriveOption) {
        this.pendriveOption = pendriveOption;
    }

    /**
     * Returns the number of e-books rather than a 0/1 flag, so a value above 1 still means e-books
     * are offered.
     */
    public int getEbookOption() {
        return ebookOption;
    }

    public void setEbookOption(int ebookOption) {
        this.ebookOption = ebookOption;
    }

    public int getClickToCallOption() {
        return clickToCallOption;
    }

    public void setClickToCallOption(int clickToCallOption) {
        this.clickToCallOption = clickToCallOption;
    }

    public int getQueryOption() {
        return queryOption;
    }

    public void setQueryOption(int queryOption) {
        this.queryOption = queryOption;
    }

    public int getPhysicalBookOption() {
        return physicalBookOption;
    }

    public void setPhysicalBookOption(int physicalBookOption) {
        this.physicalBookOption = physicalBookOption;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    public void setDurationMinutes(int durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
