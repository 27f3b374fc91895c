/*
 * Resizes a bitmap to the given width and to a height of value times factor, rounded to the
 * nearest pixel.
 */
package com.ads.admob;

import android.graphics.Bitmap;

public final class BitmapScaler {
   public static Bitmap scale(float value, float factor, Bitmap bitmap, int width, boolean filter) {
      return Bitmap.createScaledBitmap(bitmap, width, Math.round(value * factor), filter);
   }
}
