/*
 * Serializable per-file record: media type, name, path, size, date added, selection flag and group
 * index.
 */
package com.ads.admob;

import java.io.Serializable;

public class FileInfo implements Serializable {
    public int mediaType;
    public String name, path;
    public long size, dateAdded;
    public boolean selected;
    public int groupIndex;
}
