package com.ads.admob;

/**
 * One row of the extension filter: the lowercased extension and whether it is ticked.
 */
public class ExtensionItem {
    public String name;
    public boolean checked;
}
