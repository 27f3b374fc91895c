/*
 * One content entry in a ModelListItems-based list, carrying an image path, last-modified value,
 * size, title and checked flag.
 */
package com.lorvitec.aigallery.androidgallery.model;

public class ModelContentItem extends ModelListItems {
    /**
     * These public fields hide the parent's fields of the same names. The accessors here override
     * the parent's, so calls reach these fields, but direct field reads through a ModelListItems
     * reference see the parent's separate copies.
     */
    public String al_imagepath, last_modified, size, title;
    public boolean isChecked;

    public String getAl_imagepath() {
        return this.al_imagepath;
    }

    public String getLast_modified() {
        return this.last_modified;
    }

    public String getSize() {
        return this.size;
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

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setLast_modified(String lastModified) {
        this.last_modified = lastModified;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
