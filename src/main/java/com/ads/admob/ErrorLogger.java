package com.ads.admob;

import android.util.Log;

/**
 * Logs a caught exception under a tag, after the caller's message.
 */
public final class ErrorLogger {

    public static void logError(Throwable error, StringBuilder message, String tag) {
        Log.e(tag, message.append(error.getMessage()).toString(), error);
    }

    public static void log(Throwable error, StringBuilder message, String tag) {
        logError(error, message, tag);
    }

    public static void logException(Throwable error, StringBuilder message, String tag) {
        logError(error, message, tag);
    }
}
