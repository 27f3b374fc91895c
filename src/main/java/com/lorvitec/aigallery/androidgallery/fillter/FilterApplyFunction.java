/*
 * Map step run when the user confirms a filter. It decodes the image at the incoming path as
 * ARGB_8888 and draws it through the fragment view's renderer on an offscreen surface the size of
 * the bitmap. It then stores a mutable copy of the pixels in FilterFragment.lastBitmap. The path
 * is returned unchanged, so the next stage receives the same input it got.
 */
package com.lorvitec.aigallery.androidgallery.fillter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ads.admob.BitmapUtils;
import com.ads.admob.OffscreenSurface;
import com.app.common.MapFunction;

public class FilterApplyFunction implements MapFunction {

    public final FilterFragment fragment;

    public FilterApplyFunction(FilterFragment fragment) {
        this.fragment = fragment;
    }

    // Renders the selected filter offscreen and keeps a copy in FilterFragment.lastBitmap.
    @Override
    public Object apply(Object o) {
        final FilterFragment fragment = this.fragment;
        String url = (String) o;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap = BitmapUtils.normalize(BitmapFactory.decodeFile(url, options));
        OffscreenSurface surface = new OffscreenSurface(bitmap.getWidth(), bitmap.getHeight());
        surface.renderer = fragment.filterView.renderer;
        surface.renderer.onSurfaceCreated(surface.gl, surface.config);
        surface.renderer.onSurfaceChanged(surface.gl, surface.width, surface.height);
        // The index comes from the view, so the confirmed output uses the filter last chosen in
        // the list.
        fragment.filterView.renderer.filterIndex = fragment.filterView.filterIndex;
        fragment.filterView.renderer.loadBitmap(bitmap);
        if (surface.renderer != null) {
            surface.renderer.onDrawFrame(surface.gl);
        }
        Bitmap result = surface.readPixels();
        surface.destroy();
        fragment.filterView.renderer.release();
        // copy with true creates a separate, modifiable bitmap, which stays in the static field
        // after the surface is destroyed.
        FilterFragment.lastBitmap = result.copy(result.getConfig(), true);
        return url;
    }
}
