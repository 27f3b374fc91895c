/*
 * Thin static wrappers that forward to android.view.Gravity. They place a v1-by-v2 rectangle
 * inside a container, with or without offsets, and fit a rectangle to a display, taking RTL layout
 * direction into account.
 */
package com.ads.admob;

import android.graphics.Rect;
import android.view.Gravity;

public class GravityHelper {

    public static void applyGravity(int gravity, int v1, int v2, Rect container, int offsetX, int offsetY, Rect outRect, int layoutDirection) {
        Gravity.apply(gravity,v1,v2,container,offsetX,offsetY,outRect,layoutDirection);
    }

    public static void applyGravityInBounds(int gravity, int v1, int v2, Rect container, Rect outRect, int layoutDirection) {
        Gravity.apply(gravity,v1,v2,container,outRect,layoutDirection);
    }

    public static void applyDisplayGravity(int gravity, Rect display, Rect inoutRect, int layoutDirection) {
        Gravity.applyDisplay(gravity,display,inoutRect,layoutDirection);
    }


}
