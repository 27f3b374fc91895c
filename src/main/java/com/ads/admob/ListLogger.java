package com.ads.admob;

import android.util.Log;

import java.util.List;

/**
 * Logs the size of a list under a tag, after the caller's message: "size---" and a list of 5
 * log "size---5".
 */
public final class ListLogger {

    public static void logSize(List<?> list, StringBuilder message, String tag) {
        Log.d(tag, message.append(list.size()).toString());
    }

    public static void log(List<?> list, StringBuilder message, String tag) {
        logSize(list, message, tag);
    }

    public static void logList(List<?> list, StringBuilder message, String tag) {
        logSize(list, message, tag);
    }

    public static void logWithSize(List<?> list, StringBuilder message, String tag) {
        logSize(list, message, tag);
    }

    public static void appendList(List<?> list, StringBuilder message, String tag) {
        logSize(list, message, tag);
    }
}
