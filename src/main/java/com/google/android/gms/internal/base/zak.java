/*
 * An LRU cache of drawables keyed by any object, holding at most 10 entries.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

public final class zak extends LruCache<Object, Drawable>{
    public zak() {
        super(10);
    }
}
