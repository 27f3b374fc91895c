/*
 * Map step behind each filter preview. It decodes the image path as ARGB_8888, renders it with the
 * view's renderer on an offscreen surface the size of the bitmap, and returns the read-back pixels
 * for FilterObserver to display. It uses the same renderer sequence as FilterApplyFunction, but
 * returns the bitmap instead of the path and keeps no copy.
 */
package com.lorvitec.aigallery.androidgallery.fillter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ads.admob.BitmapUtils;
import com.ads.admob.OffscreenSurface;
import com.app.common.MapFunction;

public class FilterRenderFunction implements MapFunction {

    public final AIFilterView filterView;

    public FilterRenderFunction(AIFilterView filterView) {
        this.filterView = filterView;
    }

    // Renders the view's current filter offscreen and returns the resulting bitmap.
    @Override
    public Object apply(Object o) {
        String url = (String) o;
        int index = AIFilterView.DEFAULT_INDEX;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap = BitmapUtils.normalize(BitmapFactory.decodeFile(url, options));
        OffscreenSurface surface = new OffscreenSurface(bitmap.getWidth(), bitmap.getHeight());
        surface.renderer = filterView.renderer;
        // The surface callbacks run before loadBitmap and onDrawFrame, so the renderer is set up
        // for this surface's size before it draws.
        surface.renderer.onSurfaceCreated(surface.gl, surface.config);
        surface.renderer.onSurfaceChanged(surface.gl, surface.width, surface.height);
        // applyFilter set filterIndex on the main thread before subscribing, so this picks up the
        // newly chosen filter.
        filterView.renderer.filterIndex = filterView.filterIndex;
        filterView.renderer.loadBitmap(bitmap);
        if (surface.renderer != null) {
            surface.renderer.onDrawFrame(surface.gl);
        }
        Bitmap result = surface.readPixels();
        surface.destroy();
        filterView.renderer.release();
        return result;
    }

}
