package com.ads.admob;

/**
 * String工具类。
 */
public final class StringUtils3 {

    /**
     * 依次拼接字符串、整数和字符串。
     *
     * @param str1 字符串1
     * @param sign 整数
     * @param str2 字符串2
     * @return 拼接结果
     */
    public static String concat(String str1, int sign, String str2) {
        // For example, concat("a", 5, "b") gives "a5b". A null string is appended as "null".
        return str1 + sign + str2;
    }
}
