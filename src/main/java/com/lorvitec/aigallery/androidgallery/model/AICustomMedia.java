/*
 * Describes one media item: a numeric id and type, its capture time as both milliseconds and text,
 * its bucket id, parent and path, plus a selection flag and a view-type number. It can be built
 * empty and filled through setters, built from all seven data values, or copied from another
 * instance.
 */
package com.lorvitec.aigallery.androidgallery.model;

public class AICustomMedia {
    private int pMediaId, pMediaType;

    private long pMediaTakenMilli;

    private String pMediaTakenTime;

    private String pMediaBucketId, pMediaParent, pMediaPath;


    private boolean isSelected = false;


    /**
     * Defaults to 1 on every new instance; neither the seven-argument constructor nor the copy
     * constructor sets it, so a copy always starts at 1 whatever the source holds.
     */
    public int viewType = 1;


    public AICustomMedia() {

    }

    public String getMediaBucketId() {
        return pMediaBucketId;
    }

    public int getMediaId() {
        return pMediaId;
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


    public boolean isSelected() {
        return isSelected;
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

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public int getViewType() {
        return this.viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Prints only id, parent and path, under the label PackCustomMedia; type, times, bucket id and
     * flags are left out.
     */
    public String toString() {
        return "PackCustomMedia{pMediaId=" + this.pMediaId + ", pMediaParent='" + this.pMediaParent + '\'' + ", pMediaPath='" + this.pMediaPath + '\'' + '}';
    }

    /**
     * Leaves isSelected false and viewType at 1.
     */
    public AICustomMedia(int mediaId, int mediaType, long mediaTakenMilli, String mediaTakenTime, String mediaBucketId, String mediaParent, String mediaPath) {
        this.pMediaId = mediaId;
        this.pMediaType = mediaType;
        this.pMediaTakenMilli = mediaTakenMilli;
        this.pMediaTakenTime = mediaTakenTime;
        this.pMediaBucketId = mediaBucketId;
        this.pMediaParent = mediaParent;
        this.pMediaPath = mediaPath;
    }

    /**
     * Copies the seven data fields and the selection flag from the source. The strings are shared
     * references, which is harmless because Java strings are immutable.
     */
    public AICustomMedia(AICustomMedia packCustomMedia) {
        this.pMediaBucketId = packCustomMedia.pMediaBucketId;
        this.pMediaId = packCustomMedia.pMediaId;
        this.pMediaParent = packCustomMedia.pMediaParent;
        this.pMediaPath = packCustomMedia.pMediaPath;
        this.pMediaTakenMilli = packCustomMedia.pMediaTakenMilli;
        this.pMediaTakenTime = packCustomMedia.pMediaTakenTime;
        this.pMediaType = packCustomMedia.pMediaType;
        this.isSelected = packCustomMedia.isSelected;
    }
}
