/* Stand-in for Glide's NonOwnedDrawableResource (package-private in Glide 4.12): wraps a Drawable
 * that Glide does not own, so recycling it releases nothing. */
package com.ads.admob;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.DrawableResource;

public class DrawableDataFetcher extends DrawableResource<Drawable> {

    public DrawableDataFetcher(Drawable drawable) {
        super(drawable);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) drawable.getClass();
    }

    /** Four bytes per pixel of the intrinsic size, at least 1. */
    @Override
    public int getSize() {
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
        // Not owned, so nothing to release.
    }
}
