/*
 * Represents one image of a bucket that Android components can pass to each other as a Parcelable.
 * writeToParcel flattens the id, bucket id, parent, path, taken-time text, type, taken
 * milliseconds and selection flag. The Parcel constructor, reached through CREATOR, reads them
 * back in the same sequence. The last-modified, path and type accessors are alternate names for
 * the taken-time text, path and type fields.
 */
package com.lorvitec.aigallery.androidgallery.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AIImagesOfBucket implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild an instance from data written by writeToParcel;
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<AIImagesOfBucket> CREATOR = new Creator<AIImagesOfBucket>() {
        public AIImagesOfBucket createFromParcel(Parcel parcel) {
            return new AIImagesOfBucket(parcel);
        }

        public AIImagesOfBucket[] newArray(int size) {
            return new AIImagesOfBucket[size];
        }
    };
    private int pMediaId;
    private int pMediaType;

    private long pMediaTakenMilli;

    private String pMediaTakenTime;

    private String pMediaBucketId, pMediaParent, pMediaPath;

    private boolean isSelected = false;


    /**
     * Zero signals that the flattened data holds no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }


    public String getImageLastModified() {
        return this.pMediaTakenTime;
    }

    public String getImagePath() {
        return this.pMediaPath;
    }

    public int getImageType() {
        return this.pMediaType;
    }

    public String getMediaBucketId() {
        return this.pMediaBucketId;
    }

    public int getMediaId() {
        return this.pMediaId;
    }

    public String getMediaParent() {
        return this.pMediaParent;
    }

    public long getMediaTakenMilli() {
        return this.pMediaTakenMilli;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setImageLastModified(String lastModified) {
        this.pMediaTakenTime = lastModified;
    }

    public void setImagePath(String imagePath) {
        this.pMediaPath = imagePath;
    }

    public void setImageType(int imageType) {
        this.pMediaType = imageType;
    }


    public void setMediaBucketId(String mediaBucketId) {
        this.pMediaBucketId = mediaBucketId;
    }

    public void setMediaId(int mediaId) {
        this.pMediaId = mediaId;
    }

    public void setMediaParent(String mediaParent) {
        this.pMediaParent = mediaParent;
    }

    public void setMediaTakenMilli(long mediaTakenMilli) {
        this.pMediaTakenMilli = mediaTakenMilli;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * This order is a contract with the Parcel constructor: int id, four strings (bucket id,
     * parent, path, taken time), int type, long milliseconds, then one byte for the flag.
     * Reordering or adding a field here without the same change there shifts every later read.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.pMediaId);
        parcel.writeString(this.pMediaBucketId);
        parcel.writeString(this.pMediaParent);
        parcel.writeString(this.pMediaPath);
        parcel.writeString(this.pMediaTakenTime);
        parcel.writeInt(this.pMediaType);
        parcel.writeLong(this.pMediaTakenMilli);
        // The boolean travels as a byte: 1 when selected, 0 otherwise.
        parcel.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Sets only path, time text and type; id and milliseconds stay 0, and bucket id and parent
     * stay null.
     */
    public AIImagesOfBucket(String imagePath, String lastModified, int imageType) {
        this.pMediaPath = imagePath;
        this.pMediaTakenTime = lastModified;
        this.pMediaType = imageType;
    }

    public AIImagesOfBucket(int mediaId, int mediaType, long mediaTakenMilli, String mediaTakenTime, String mediaBucketId, String mediaParent, String mediaPath) {
        this.pMediaId = mediaId;
        this.pMediaType = mediaType;
        this.pMediaTakenMilli = mediaTakenMilli;
        this.pMediaTakenTime = mediaTakenTime;
        this.pMediaBucketId = mediaBucketId;
        this.pMediaParent = mediaParent;
        this.pMediaPath = mediaPath;
    }

    public AIImagesOfBucket(Parcel parcel) {
        // Must read in the same order as writeToParcel
        this.pMediaId = parcel.readInt();
        this.pMediaBucketId = parcel.readString();
        this.pMediaParent = parcel.readString();
        this.pMediaPath = parcel.readString();
        this.pMediaTakenTime = parcel.readString();
        this.pMediaType = parcel.readInt();
        this.pMediaTakenMilli = parcel.readLong();
        // Any nonzero byte reads as selected, so a written 1 comes back true.
        isSelected = parcel.readByte() != 0;

    }

    /**
     * Leaves every field at its default, with isSelected false.
     */
    public AIImagesOfBucket() {

    }
}
