/*
 * Serves as the base class for list entries; the ad, header and content item classes extend it. It
 * holds public display fields (image path, app name, icon, id, last-modified, package name, size,
 * title, checked flag) and private media fields (type, taken milliseconds, bucket id, parent) that
 * are reachable only through accessors. No constructor is declared, so a new instance has nulls,
 * zeros and false.
 */
package com.lorvitec.aigallery.androidgallery.model;

public class ModelListItems {
    public String al_imagepath, appName;


    public boolean isChecked;

    public int id;

    public String icon, last_modified, packageName, size, title;

    /**
     * These media fields are private, so subclasses and callers can read or set them only through
     * getMediaType, getTakenMilli, getMediaBucketId, getMediaParent and their setters.
     */
    private int dMediaType;

    private long dMediaTakenMilli;

    private String dMediaBucketId, dMediaParent;

    public String getAl_imagepath() {
        return this.al_imagepath;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getId() {
        return this.id;
    }

    public String getLast_modified() {
        return this.last_modified;
    }


    public String getMediaBucketId() {
        return this.dMediaBucketId;
    }

    public String getMediaParent() {
        return this.dMediaParent;
    }

    public int getMediaType() {
        return this.dMediaType;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getSize() {
        return this.size;
    }

    /**
     * Named without the Media prefix of its field and paired with setTakenMilli; callers must use
     * these names to reach dMediaTakenMilli.
     */
    public long getTakenMilli() {
        return this.dMediaTakenMilli;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setAl_imagepath(String imagePath) {
        this.al_imagepath = imagePath;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLast_modified(String lastModified) {
        this.last_modified = lastModified;
    }

    public void setMediaBucketId(String mediaBucketId) {
        this.dMediaBucketId = mediaBucketId;
    }

    public void setMediaParent(String mediaParent) {
        this.dMediaParent = mediaParent;
    }

    public void setMediaType(int mediaType) {
        this.dMediaType = mediaType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTakenMilli(long takenMilli) {
        this.dMediaTakenMilli = takenMilli;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
