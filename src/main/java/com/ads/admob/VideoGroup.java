package com.ads.admob;

import java.util.List;

/**
 * Holds one set of duplicate videos with its label (the lowercased extension), sort order and
 * checked flag.
 */
public class VideoGroup {
    public List<FileInfo> items;
    public int sortOrder;
    public boolean checked;
    public String label;
}
