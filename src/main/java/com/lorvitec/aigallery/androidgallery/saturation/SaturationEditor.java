package com.lorvitec.aigallery.androidgallery.saturation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Changes the colour saturation of images for the saturation tool and keeps the last result for
 * the editor screen.
 */
public final class SaturationEditor {
    /** The last image the tool produced; null until the tool has been applied. */
    public static Bitmap editedBitmap;

    private SaturationEditor() {
    }

    /** 0 gives greys, 1 keeps the colours, values above 1 make them stronger. */
    public static ColorMatrix matrix(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    /** Draws source through {@link #matrix} into a new bitmap of the same size. */
    public static Bitmap apply(Bitmap source, float saturation) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix(saturation)));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
