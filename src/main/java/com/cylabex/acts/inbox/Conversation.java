/*
 * One inbox entry, holding the sender, the last message's time and body, and a pm id and status,
 * that can be put in a Parcel to travel in an Intent or a saved Bundle. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and CREATOR, which the platform
 * looks up by name, builds instances from that constructor.
 */
package com.cylabex.acts.inbox;

import android.os.Parcel;
import android.os.Parcelable;

public class Conversation implements Parcelable {

    private Long senderId;
    private String senderName;
    private String senderImage;
    private String lastMsgTime;
    private String lastMsgBody;
    private Long pmId;
    private int pmStatus;

    public Conversation() {
    }

    public String getLastMsgBody() {
        return lastMsgBody;
    }

    public Long getPmId() {
        return pmId;
    }

    public int getPmStatus() {
        return pmStatus;
    }

    public Long getSenderId() {
        return senderId;
    }

    public String getSenderImage() {
        return senderImage;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setLastMsgBody(String lastMsgBody) {
        this.lastMsgBody = lastMsgBody;
    }

    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setPmId(Long pmId) {
        this.pmId = pmId;
    }

    public void setPmStatus(int pmStatus) {
        this.pmStatus = pmStatus;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public void setSenderImage(String senderImage) {
        this.senderImage = senderImage;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    @Override
    public String toString() {
        return "Conversation{" +
                "mSenderId=" + senderId +
                ", mSenderName='" + senderName + '\'' +
                ", mSenderImage='" + senderImage + '\'' +
                ", mLastMsgTime='" + lastMsgTime + '\'' +
                ", mLastMsgBody='" + lastMsgBody + '\'' +
                ", mPMId=" + pmId +
                ", mPMStatus=" + pmStatus +
                '}';
    }


    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A nullable Long cannot be written directly, so a flag byte comes first: a null senderId
        // writes only 0, while 42 writes 1 and then the long 42.
        if (senderId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.senderId);
        }
        dest.writeString(this.senderName);
        dest.writeString(this.senderImage);
        dest.writeString(this.lastMsgTime);
        dest.writeString(this.lastMsgBody);
        if (pmId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.pmId);
        }
        // pmStatus is a primitive int, so it needs no flag byte.
        dest.writeInt(this.pmStatus);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; changing one side alone shifts every later
     * field. A flag byte of 0 yields null and skips the long.
     */
    protected Conversation(Parcel in) {
        if (in.readByte() == 0) {
            this.senderId = null;
        } else {
            this.senderId = in.readLong();
        }
        this.senderName = in.readString();
        this.senderImage = in.readString();
        this.lastMsgTime = in.readString();
        this.lastMsgBody = in.readString();
        if (in.readByte() == 0) {
            this.pmId = null;
        } else {
            this.pmId = in.readLong();
        }
        this.pmStatus = in.readInt();
    }

    /**
     * newArray lets the platform build typed arrays when a list of these is read.
     */
    public static final Parcelable.Creator<Conversation> CREATOR = new Parcelable.Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel source) {
            return new Conversation(source);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };
}
