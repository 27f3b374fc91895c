package com.ads.admob;

import android.graphics.Bitmap;

/**
 * Brings a decoded photo to the editor's working size.
 */
public final class BitmapUtils {

    /**
     * Fits the bitmap into a 1000 x 1000 box with its aspect kept, the size the editor works at
     * (AIPackEditPhotoFragment.loadScaledBitmap): 4000 x 3000 gives 1000 x 750.
     */
    public static Bitmap normalize(Bitmap bitmap) {
        float factor = Math.min(1000.0f / bitmap.getWidth(), 1000.0f / bitmap.getHeight());
        return BitmapScaler.scale(factor, bitmap.getHeight(), bitmap, Math.round(bitmap.getWidth() * factor), true);
    }
}
