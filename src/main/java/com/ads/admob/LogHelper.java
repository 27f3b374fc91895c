/*
 * Logs at debug level the message text followed directly by the number.
 */
package com.ads.admob;

import android.util.Log;

public final class LogHelper {

    public static void logDebug(String message, int value, String tag) {
        Log.d(tag, message + value);
    }
}
