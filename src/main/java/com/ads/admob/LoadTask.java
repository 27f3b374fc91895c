/*
 * Callable that loads a typeface through FontCacheLoader.getTypeface with the stored path,
 * context, font request and mode.
 */
package com.ads.admob;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.concurrent.Callable;

public class LoadTask implements Callable {

    public final Context context;

    public final FontRequest options;

    public final int mode;

    public final String path;

    public LoadTask(String str, Context context, FontRequest fontRequest, int i) {
        this.path = str;
        this.context = context;
        this.options = fontRequest;
        this.mode = i;
    }

    @Override
    public Object call() {
        // Any Throwable, errors included, becomes a FontLoadResult with code -3, so the failure
        // reaches the caller as a result instead of an exception.
        try {
            return FontCacheLoader.getTypeface(this.path, this.context, this.options, this.mode);
        } catch (Throwable unused) {
            return new FontCacheLoader.FontLoadResult(-3);
        }
    }
}
