package com.ads.admob;

import java.io.Serializable;

/**
 * One photo found by the duplicate scan. groupIndex is the number of its duplicate group,
 * index its 1-based position inside that group, and selected marks it for deletion.
 */
public class ImageItem implements Serializable {
    public String path;
    public String name;
    public long size;
    public long dateAdded;
    public int index;
    public int groupIndex;
    public boolean selected;
    /** Width x height text shown by the photo preview; null when not known. */
    public String resolution;
}
