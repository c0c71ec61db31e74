/*
 * Holds one feed row or link item as plain fields and moves it between Android components as a
 * Parcelable. The Parcel constructor reads, and writeToParcel writes, the same fields in the same
 * order: longs, ints and strings with their own Parcel calls, the subjects list as a typed list of
 * CategoryItem, and each boolean as one byte. CREATOR is the hook Android calls to rebuild an item
 * from a Parcel, and it goes through that constructor. The accessors only read or assign a field,
 * and some fields have a setter with no getter or the reverse, but every field takes part in the
 * Parcel round trip.
 */
package com.cylabex.acts.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One feed row or link item: a post, file, notice or web page, with the ids and flags that the screens
 * read to show it and open it.
 */
public class DownloadItem implements Parcelable {

    private long id;
    private long memberId;
    private String title;
    private String description;
    private String category;
    private String url;
    private String link;
    private String thumbnailUrl;
    private String bannerUrl;
    private int actionType;
    private int commentCount;
    private String hideModule;
    private String noticeType;
    private String extension;
    private String date;
    private String localPath;
    private String fileName;
    private String publishedDate;
    private String country;
    private String noticeId;
    /**
     * Parcelled with writeTypedList and rebuilt with CategoryItem.CREATOR, so CategoryItem's own
     * Parcel code writes and reads each element, and a null list comes back as null.
     */
    private List<CategoryItem> subjects;
    /**
     * This field and the other boolean fields each travel as one byte: true is written as 1, and
     * any non-zero byte reads back as true.
     */
    private boolean downloading;
    private boolean pinned;
    private boolean sectionVisible;
    private String subject;
    /**
     * size and downloaded have setters but no getters in this class; the Parcel code still writes
     * and reads them, so values set before parcelling survive the trip.
     */
    private long size;
    private long downloaded;
    private int status;
    private int sortOrder;
    private int splitCount;
    private boolean unlinked;
    private long affiliateId;
    private String qualification;
    private boolean saved;
    private boolean downloadable;
    private boolean searchable;
    private boolean shareEnabled;
    private boolean bookmarkEnabled;
    private boolean webEnabled;
    private boolean fullPage;

    public DownloadItem() {
    }

    /**
     * Rebuilds an item from a Parcel filled by writeToParcel. Parcel values carry no field names,
     * so each read must take the same type at the same position as the matching write. For
     * example, the eleventh value is the int commentCount. If a field were written before it but
     * not read here, commentCount would get that field's value, and every later read would shift
     * along with it.
     */
    protected DownloadItem(Parcel in) {
        id = in.readLong();
        memberId = in.readLong();
        title = in.readString();
        description = in.readString();
        category = in.readString();
        url = in.readString();
        link = in.readString();
        thumbnailUrl = in.readString();
        bannerUrl = in.readString();
        actionType = in.readInt();
        commentCount = in.readInt();
        hideModule = in.readString();
        noticeType = in.readString();
        extension = in.readString();
        date = in.readString();
        localPath = in.readString();
        fileName = in.readString();
        publishedDate = in.readString();
        country = in.readString();
        noticeId = in.readString();
        subjects = in.createTypedArrayList(CategoryItem.CREATOR);
        // A byte of 1, written for downloading = true, gives 1 != 0 and comes back as true; a 0
        // byte gives false.
        downloading = in.readByte() != 0;
        pinned = in.readByte() != 0;
        sectionVisible = in.readByte() != 0;
        subject = in.readString();
        size = in.readLong();
        downloaded = in.readLong();
        status = in.readInt();
        sortOrder = in.readInt();
        splitCount = in.readInt();
        unlinked = in.readByte() != 0;
        affiliateId = in.readLong();
        qualification = in.readString();
        saved = in.readByte() != 0;
        downloadable = in.readByte() != 0;
        searchable = in.readByte() != 0;
        shareEnabled = in.readByte() != 0;
        bookmarkEnabled = in.readByte() != 0;
        webEnabled = in.readByte() != 0;
        fullPage = in.readByte() != 0;
    }

    /**
     * Writes every field in the order the Parcel constructor reads it back, so a field added to
     * the class must go at the same position in both methods. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(memberId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(category);
        dest.writeString(url);
        dest.writeString(link);
        dest.writeString(thumbnailUrl);
        dest.writeString(bannerUrl);
        dest.writeInt(actionType);
        dest.writeInt(commentCount);
        dest.writeString(hideModule);
        dest.writeString(noticeType);
        dest.writeString(extension);
        dest.writeString(date);
        dest.writeString(localPath);
        dest.writeString(fileName);
        dest.writeString(publishedDate);
        dest.writeString(country);
        dest.writeString(noticeId);
        dest.writeTypedList(subjects);
        dest.writeByte((byte) (downloading ? 1 : 0));
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeByte((byte) (sectionVisible ? 1 : 0));
        dest.writeString(subject);
        dest.writeLong(size);
        dest.writeLong(downloaded);
        dest.writeInt(status);
        dest.writeInt(sortOrder);
        dest.writeInt(splitCount);
        dest.writeByte((byte) (unlinked ? 1 : 0));
        dest.writeLong(affiliateId);
        dest.writeString(qualification);
        dest.writeByte((byte) (saved ? 1 : 0));
        dest.writeByte((byte) (downloadable ? 1 : 0));
        dest.writeByte((byte) (searchable ? 1 : 0));
        dest.writeByte((byte) (shareEnabled ? 1 : 0));
        dest.writeByte((byte) (bookmarkEnabled ? 1 : 0));
        dest.writeByte((byte) (webEnabled ? 1 : 0));
        dest.writeByte((byte) (fullPage ? 1 : 0));
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only kind of content that
     * describeContents flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this Creator as a public static field named CREATOR, and Android finds
     * it by that name when it unparcels a DownloadItem, for example from Intent extras or from a
     * typed list.
     */
    public static final Creator<DownloadItem> CREATOR = new Creator<DownloadItem>() {
        @Override
        public DownloadItem createFromParcel(Parcel in) {
            return new DownloadItem(in);
        }

        @Override
        public DownloadItem[] newArray(int size) {
            // Lets Android allocate a typed array of items whose slots start as null.
            return new DownloadItem[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getHideModule() {
        return hideModule;
    }

    public void setHideModule(String hideModule) {
        this.hideModule = hideModule;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * fileName, publishedDate, country and noticeId have getters but no setters; in this class
     * only the Parcel constructor assigns them.
     */
    public String getPublishedDate() {
        return publishedDate;
    }

    public String getCountry() {
        return country;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public List<CategoryItem> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<CategoryItem> subjects) {
        this.subjects = subjects;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean isSectionVisible() {
        return sectionVisible;
    }

    /**
     * subject is one string kept apart from the subjects list, so setting it leaves subjects
     * unchanged.
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSplitCount(int splitCount) {
        this.splitCount = splitCount;
    }

    public void setUnlinked(boolean unlinked) {
        this.unlinked = unlinked;
    }

    public void setAffiliateId(long affiliateId) {
        this.affiliateId = affiliateId;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public void setBookmarkEnabled(boolean bookmarkEnabled) {
        this.bookmarkEnabled = bookmarkEnabled;
    }

    public void setWebEnabled(boolean webEnabled) {
        this.webEnabled = webEnabled;
    }

    public void setFullPage(boolean fullPage) {
        this.fullPage = fullPage;
    }
}
