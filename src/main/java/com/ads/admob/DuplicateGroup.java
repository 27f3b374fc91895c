/*
 * Plain data holder: a list of audio items plus a sort order, a checked flag and a label.
 */
package com.ads.admob;

import java.util.List;

public class DuplicateGroup {
    public List<AudioItem> items;
    public int sortOrder;
    public boolean checked;
    public String label;
}
