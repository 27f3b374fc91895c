/*
 * Appends a source's text to a builder.
 */
package com.ads.admob;

public final class TextAppender {

    public static String appendTo(TextSource source, StringBuilder stringBuilder) {
        stringBuilder.append(source.text());
        // Returns everything the builder holds, not only the text just appended.
        return stringBuilder.toString();
    }
}
