package com.ads.admob;

/**
 * Joins two strings.
 */
public final class StringUtils2 {
    public static String concat(String s1, String s2) {
        // A null argument appears as "null", as with the + operator.
        return s1 + s2;
    }
}
