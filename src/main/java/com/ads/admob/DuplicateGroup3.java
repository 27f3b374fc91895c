/*
 * Mutable holder of group layout bookkeeping: a parent entry, its children, span sizes, counts,
 * offsets and a collapsed flag, with no behaviour.
 */
package com.ads.admob;

import java.util.ArrayList;
import java.util.List;

public class DuplicateGroup3 {
    public final List<GroupEntry> children = new ArrayList();
    public int columnCount;
    public boolean collapsed;
    public int endOffset = 0;
    public int itemCount;
    public GroupEntry parent;
    public int rowIndex;
    public int spanCount;
    public int[] spanSizes = null;
    public int startOffset = 0;
    public int totalSpan;
}
