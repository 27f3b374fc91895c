package com.lorvitec.aigallery.androidgallery.rotate;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Rotates images for the rotate tool and keeps the last result for the editor screen.
 */
public final class RotateEditor {
    /** The last image the tool produced; null until the tool has been applied. */
    public static Bitmap editedBitmap;

    private RotateEditor() {
    }

    /** Returns source turned clockwise by degrees; a quarter turn swaps width and height. */
    public static Bitmap rotate(Bitmap source, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
