package com.ads.admob;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Window helper for the custom dialogs; 0 (transparent) lets a dialog layout draw its own
 * rounded background.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Fills the window background with the given ARGB colour.
     */
    public static void setBackgroundColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
