package com.ads.admob;

import java.util.List;

/**
 * Holds one set of duplicate photos with its label (the lowercased extension), sort order and
 * checked flag.
 */
public class ImageGroup {
    public List<ImageItem> items;
    public int sortOrder;
    public boolean checked;
    public String label;
}
