package com.lorvitec.aigallery.androidgallery.model;

import java.util.ArrayList;

/**
 * An entry of the places list: a city album (ModelFolderLocation) or an app card (ModelLocation).
 * The base entry has no city and no images.
 */
public class ModelLocationsAlbums {

    public String getCity() {
        return null;
    }

    public ArrayList<ModelLocationImages> getImages() {
        return null;
    }
}
