package com.ads.admob;

import java.util.List;

/**
 * Holds one set of duplicate documents with its label (the lowercased extension), sort order and
 * checked flag.
 */
public class DocumentGroup {
    public List<DocumentItem> items;
    public int sortOrder;
    public boolean checked;
    public String label;
}
