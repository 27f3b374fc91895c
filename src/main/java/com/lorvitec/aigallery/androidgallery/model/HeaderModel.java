/*
 * Adds date and location to ModelListItems and redeclares last_modified, size and title, hiding
 * the parent's fields of those names. The accessors here override the parent's, so calls through
 * either type use this class's fields, but direct field access through a ModelListItems reference
 * does not.
 */
package com.lorvitec.aigallery.androidgallery.model;

public class HeaderModel extends ModelListItems {
    public String date, last_modified, location, size, title;

    public String getDate() {
        return this.date;
    }

    public String getLast_modified() {
        return this.last_modified;
    }

    public String getLocation() {
        return this.location;
    }

    public String getSize() {
        return this.size;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLast_modified(String lastModified) {
        this.last_modified = lastModified;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
