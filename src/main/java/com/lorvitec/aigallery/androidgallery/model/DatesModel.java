/*
 * Groups images under one date string, keeping their paths, last-modified values, sizes and titles
 * in four separate lists.
 */
package com.lorvitec.aigallery.androidgallery.model;

import java.util.ArrayList;

public class DatesModel {
    /**
     * Each list is null until its setter runs. The setters store the given list itself, and
     * nothing checks that the four lists have equal lengths or matching order.
     */
    public ArrayList<String> al_imagepath;
    public String date;
    public ArrayList<String> last_modified;
    public ArrayList<String> size;
    public ArrayList<String> title;

    public ArrayList<String> getAl_imagepath() {
        return this.al_imagepath;
    }

    public String getDate() {
        return this.date;
    }

    public ArrayList<String> getLast_modified() {
        return this.last_modified;
    }

    public ArrayList<String> getSize() {
        return this.size;
    }

    public ArrayList<String> getTitle() {
        return this.title;
    }

    public void setAl_imagepath(ArrayList<String> imagePaths) {
        this.al_imagepath = imagePaths;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLast_modified(ArrayList<String> lastModified) {
        this.last_modified = lastModified;
    }

    public void setSize(ArrayList<String> size) {
        this.size = size;
    }

    public void setTitle(ArrayList<String> title) {
        this.title = title;
    }
}
