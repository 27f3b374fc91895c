/*
 * concat joins four strings in order; a null argument appears as the text "null".
 */
package com.ads.admob;

public final class StringUtils {
    public static String concat(String s1, String s2, String s3, String s4) {
        return s1 + s2 + s3 + s4;
    }
}
