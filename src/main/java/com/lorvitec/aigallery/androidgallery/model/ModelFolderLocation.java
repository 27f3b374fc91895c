/*
 * Describes a location folder on top of ModelLocationsAlbums: a city name, a cover, its list of
 * ModelLocationImages, a count and a checked flag.
 */
package com.lorvitec.aigallery.androidgallery.model;

import java.util.ArrayList;

public class ModelFolderLocation extends ModelLocationsAlbums {
    public String city;

    /**
     * Stored separately from images, so setImages does not update it and the two can differ unless
     * the caller sets both.
     */
    public int count;

    public String cover;
    public ArrayList<ModelLocationImages> images;

    public boolean isChecked;

    public String getCity() {
        return this.city;
    }

    public int getCount() {
        return this.count;
    }

    public String getCover() {
        return this.cover;
    }

    public ArrayList<ModelLocationImages> getImages() {
        return this.images;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Stores the given list reference without copying, so later changes to that list show up here.
     */
    public void setImages(ArrayList<ModelLocationImages> images) {
        this.images = images;
    }
}
