package com.lorvitec.aigallery.androidgallery.model;

/**
 * App card shown among the city albums of the places list. The icon is a URL; until it is set,
 * LocationAdapter fetches name, icon and package from the package service.
 */
public class ModelLocation extends ModelLocationsAlbums {
    public String appName;
    public String icon;
    public String packageName;

    public String getIcon() {
        return this.icon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
