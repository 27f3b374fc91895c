/*
 * Holds a default direction of 0 and a helper that asks TextUtils for the layout direction of a
 * given locale.
 */
package com.ads.admob;

import android.text.TextUtils;

import java.util.Locale;

public final class LayoutDirectionCompat {

    public static final int defaultDirection;

    static {
        defaultDirection = 0;
        new Locale("", "");
    }

    public static class LocaleApi {
        public static int getLayoutDirection(Locale locale) {
            return TextUtils.getLayoutDirectionFromLocale(locale);
        }
    }
}
