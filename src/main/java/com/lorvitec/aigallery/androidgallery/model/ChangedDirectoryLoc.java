package com.lorvitec.aigallery.androidgallery.model;

/**
 * A folder whose contents the places screens changed (delete, copy, rename, vault). Lists of these
 * are kept as JSON in the preferences "icdirlotus" (images) and "vcdirlotus" (videos).
 */
public class ChangedDirectoryLoc {
    public String folder;
    public String folderId;
    public boolean existed;

    public void setExisted(boolean existed) {
        this.existed = existed;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }
}
