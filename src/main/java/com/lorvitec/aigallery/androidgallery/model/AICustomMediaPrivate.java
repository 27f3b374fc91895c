/*
 * Carries a media item's id, type, capture time in milliseconds and as text, bucket id, parent and
 * path, plus a second path held in pMediaNewPath. The fields are public and also have matching
 * accessors, so callers can use either. No constructor is declared, so a new instance starts with
 * zeros and nulls.
 */
package com.lorvitec.aigallery.androidgallery.model;

public class AICustomMediaPrivate {
    /**
     * Because these fields are public, they can be changed without going through the setters,
     * which hold no extra logic anyway.
     */
    public String pMediaBucketId, pMediaNewPath, pMediaParent, pMediaPath, pMediaTakenTime;
    public int pMediaId, pMediaType;
    public long pMediaTakenMilli;

    public String getMediaBucketId() {
        return pMediaBucketId;
    }

    public int getMediaId() {
        return pMediaId;
    }

    public String getMediaNewPath() {
        return pMediaNewPath;
    }

    public String getMediaParent() {
        return pMediaParent;
    }

    public String getMediaPath() {
        return pMediaPath;
    }

    public long getMediaTakenMilli() {
        return pMediaTakenMilli;
    }

    public String getMediaTakenTime() {
        return pMediaTakenTime;
    }

    public int getMediaType() {
        return pMediaType;
    }


    public void setMediaBucketId(String mediaBucketId) {
        this.pMediaBucketId = mediaBucketId;
    }

    public void setMediaId(int mediaId) {
        this.pMediaId = mediaId;
    }

    public void setMediaNewPath(String mediaNewPath) {
        this.pMediaNewPath = mediaNewPath;
    }

    public void setMediaParent(String mediaParent) {
        this.pMediaParent = mediaParent;
    }

    public void setMediaPath(String mediaPath) {
        this.pMediaPath = mediaPath;
    }

    public void setMediaTakenMilli(long mediaTakenMilli) {
        this.pMediaTakenMilli = mediaTakenMilli;
    }

    public void setMediaTakenTime(String mediaTakenTime) {
        this.pMediaTakenTime = mediaTakenTime;
    }

    public void setMediaType(int mediaType) {
        this.pMediaType = mediaType;
    }

    /**
     * Lists all eight fields and quotes each string, so a null field prints as 'null' inside the
     * quotes.
     */
    public String toString() {
        return "CustomMediaPrivate{pMediaId=" + this.pMediaId + ", pMediaType=" + this.pMediaType + ", pMediaTakenMilli=" + this.pMediaTakenMilli + ", pMediaTakenTime='" + this.pMediaTakenTime + '\'' + ", pMediaBucketId='" + this.pMediaBucketId + '\'' + ", pMediaParent='" + this.pMediaParent + '\'' + ", pMediaPath='" + this.pMediaPath + '\'' + ", pMediaNewPath='" + this.pMediaNewPath + '\'' + '}';
    }
}
