package com.ads.admob;

/**
 * Joins two strings with a separator between them: ("a", "\n", "b") gives "a\nb".
 */
public final class TextJoiner {

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
