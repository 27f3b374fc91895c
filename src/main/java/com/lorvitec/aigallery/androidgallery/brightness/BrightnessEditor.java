package com.lorvitec.aigallery.androidgallery.brightness;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Brightens or darkens images for the brightness tool and keeps the last result for the editor
 * screen.
 */
public final class BrightnessEditor {
    /** The last image the tool produced; null until the tool has been applied. */
    public static Bitmap editedBitmap;

    private BrightnessEditor() {
    }

    /** Adds brightness (-255 to 255) to the red, green and blue of every pixel; alpha is kept. */
    public static ColorMatrix matrix(float brightness) {
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});
    }

    /** Draws source through {@link #matrix} into a new bitmap of the same size. */
    public static Bitmap apply(Bitmap source, float brightness) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix(brightness)));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
