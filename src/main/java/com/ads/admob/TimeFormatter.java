/*
 * Appends AppState.formatSize of the value to the builder and returns all of the builder's text.
 */
package com.ads.admob;

public final class TimeFormatter {

    public static String format(long durationMs, StringBuilder builder) {
        builder.append(AppState.formatSize(durationMs));
        return builder.toString();
    }
}
