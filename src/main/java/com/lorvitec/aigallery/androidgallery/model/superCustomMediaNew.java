package com.lorvitec.aigallery.androidgallery.model;

/**
 * Media entry of the saved "new media" list (preference NEW_GSON): the media fields of
 * AICustomMedia plus a flag that stays true until the user has opened the item.
 */
public class superCustomMediaNew extends AICustomMedia {
    private boolean isNew;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
