package com.ads.admob;

/**
 * One entry of a cloud storage listing: a file or a folder, with its full path in the storage
 * ("/" is the top folder), its size in bytes (0 for a folder) and its last change time in
 * milliseconds.
 */
public class CloudFile {
    public final String name;
    public final String path;
    public final long size;
    public final boolean folder;
    public final long modifiedAt;

    public CloudFile(String name, String path, long size, boolean folder, long modifiedAt) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.folder = folder;
        this.modifiedAt = modifiedAt;
    }
}
