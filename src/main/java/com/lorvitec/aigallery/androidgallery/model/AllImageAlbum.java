/*
 * Holds an album or image entry: an int id; text fields for bucket, last-modified value, path,
 * bucket path, size, title and total image count; and a checked flag. All fields are public with
 * plain accessors, and nothing validates or converts them.
 */
package com.lorvitec.aigallery.androidgallery.model;

public class AllImageAlbum {

    public int id;
    /**
     * Size and totalImages are kept as strings, so any numeric use, such as summing sizes,
     * requires the caller to parse them first.
     */
    public String bucket, last_modified, path, pathOfBucket, size, title, totalImages;
    /**
     * False on a new instance; it changes only through setChecked or direct assignment.
     */
    public boolean isChecked;

    public String getBucket() {
        return this.bucket;
    }

    public int getId() {
        return this.id;
    }

    public String getLast_modified() {
        return this.last_modified;
    }

    public String getPath() {
        return this.path;
    }

    public String getPathOfBucket() {
        return this.pathOfBucket;
    }

    public String getSize() {
        return this.size;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTotalImages() {
        return this.totalImages;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLast_modified(String lastModified) {
        this.last_modified = lastModified;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathOfBucket(String pathOfBucket) {
        this.pathOfBucket = pathOfBucket;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalImages(String totalImages) {
        this.totalImages = totalImages;
    }
}
