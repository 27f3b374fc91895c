package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import com.ads.admob.LruCacheBase;

/**
 * Drawable cache keyed by any object, built with capacity argument 10.
 */
public final class zak extends LruCacheBase<Object, Drawable>{
    public zak() {
        super(10);
    }
}
