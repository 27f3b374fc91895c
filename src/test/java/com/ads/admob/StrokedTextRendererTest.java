/*
 * Robolectric test with native graphics, so that drawn pixels can be read back. It shows that
 * StrokedTextRenderer.draw with false copies cacheAllTextBitmap into bitmapBounds. A 4 x 4 red
 * bitmap drawn into the rect from 10,10 to 20,20 is red at 15,15, and 5,5 stays transparent.
 */
package com.ads.admob;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Without the zoom flag the renderer draws its cached text bitmap into the given bounds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StrokedTextRendererTest {

    @Test
    public void drawsTheCachedTextBitmapIntoItsBounds() {
        StrokedTextRenderer renderer = new StrokedTextRenderer(RuntimeEnvironment.getApplication());
        renderer.cacheAllTextBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        renderer.cacheAllTextBitmap.eraseColor(Color.RED);
        renderer.bitmapBounds = new Rect(10, 10, 20, 20);
        Bitmap target = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);

        renderer.draw(new Canvas(target), false);

        assertEquals(Color.RED, target.getPixel(15, 15));
        // A pixel value of 0 is fully transparent, so nothing was drawn outside the bounds.
        assertEquals(0, target.getPixel(5, 5));
    }
}
