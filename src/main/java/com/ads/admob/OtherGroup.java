package com.ads.admob;

import java.util.List;

/**
 * Holds one set of duplicate files of no known media type with its label (the lowercased
 * extension), sort order and checked flag.
 */
public class OtherGroup {
    public List<IgnoredFile> items;
    public int sortOrder;
    public boolean checked;
    public String label;
}
