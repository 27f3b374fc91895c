/*
 * Bundles a Context with a string label in two final fields, used as a directory getter.
 */
package com.ads.admob;

import android.content.Context;

public class ContextStringPair implements CacheDirectoryFactory.DirectoryGetter {
    public final Context context;
    public final String label;

    public ContextStringPair(Context context, String title) {
        this.context = context;
        this.label = title;
    }

}
