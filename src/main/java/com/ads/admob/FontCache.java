/*
 * Holds empty typeface lookup maps, a reusable two-slot lookup key and a ".ttf" default extension,
 * and takes its AssetManager from the callback's view.
 */
package com.ads.admob;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class FontCache {

    public final MultiKindHolder lookupKey = new MultiKindHolder(2);
    public final Map<MultiKindHolder, Typeface> typefacesByKey = new HashMap();
    public final Map<String, Typeface> typefacesByName = new HashMap();
    public final AssetManager assets;
    public String defaultExtension = ".ttf";

    public FontCache(Drawable.Callback callback) {
        if (!(callback instanceof View)) {
            DebugLogger.warning(
                "LottieDrawable must be inside of a view for images to work.");
            // A callback that is not a View has no context to read assets from, so assets stays
            // null.
            this.assets = null;
        } else {
            this.assets = ((View) callback).getContext().getAssets();
        }
    }
}
