package com.app.common;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Crops images for the crop tool and keeps the last crop for the editor screen, which saves it.
 */
public final class CropEditor {
    /** The last crop made; null until the crop tool has produced one. */
    public static Bitmap editedBitmap;

    private CropEditor() {
    }

    /** Returns the part of source inside area (in source pixels). */
    public static Bitmap crop(Bitmap source, Rect area) {
        return Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height());
    }
}
