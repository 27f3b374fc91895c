package com.lorvitec.aigallery.androidgallery.contrast;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Changes the contrast of images for the contrast tool and keeps the last result for the editor
 * screen.
 */
public final class ContrastEditor {
    /** The last image the tool produced; null until the tool has been applied. */
    public static Bitmap editedBitmap;

    private ContrastEditor() {
    }

    /**
     * Scales red, green and blue around mid grey (128): 1 keeps the image, 0 gives flat grey,
     * values above 1 spread light and dark apart. Alpha is kept.
     */
    public static ColorMatrix matrix(float contrast) {
        float offset = 128f * (1f - contrast);
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0});
    }

    /** Draws source through {@link #matrix} into a new bitmap of the same size. */
    public static Bitmap apply(Bitmap source, float contrast) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix(contrast)));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
