/*
 * Plain data holder with a public field and a getter and setter for each value, except folder and
 * isChecked, which have setters only. No method checks or converts anything, so null strings and
 * zero numbers pass through unchanged.
 */
package com.lorvitec.aigallery.androidgallery.model;

/**
 * One located photo or video of a city album: its MediaStore id, file, folder and the place the
 * geocoder gave for it. date is the stored date string (milliseconds for images, seconds for
 * videos); takenMilli is the same moment in milliseconds.
 */
public class ModelLocationImages {
    public int id;
    public String title;
    public String path;
    public String folder;
    public String folderId;
    public String folderPath;
    public String area;
    public String city;
    public String state;
    public String country;
    /**
     * Kept as text; for a video it counts seconds, so comparing it with takenMilli needs a factor
     * of 1000 first.
     */
    public String date;
    /**
     * Neither setter derives this from date or the reverse, so whoever fills the entry must set
     * both to the same moment.
     */
    public long takenMilli;
    /**
     * Written only through setChecked or the field itself; there is no getter, and nothing here
     * resets it, so a reused entry keeps its last state.
     */
    public boolean isChecked;

    public String getArea() {
        return this.area;
    }

    public String getCity() {
        return this.city;
    }

    public String getCountry() {
        return this.country;
    }

    public String getDate() {
        return this.date;
    }

    public String getFolderId() {
        return this.folderId;
    }

    public String getFolderPath() {
        return this.folderPath;
    }

    public int getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    public String getState() {
        return this.state;
    }

    public long getTakenMilli() {
        return this.takenMilli;
    }

    public String getTitle() {
        return this.title;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTakenMilli(long takenMilli) {
        this.takenMilli = takenMilli;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
