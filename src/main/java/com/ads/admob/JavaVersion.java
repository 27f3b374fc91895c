/*
 * Works out the running Java major version once, when the class loads, from the java.version
 * property.
 */
package com.ads.admob;

public final class JavaVersion {
    public static final int majorVersion;

    static {
        String property = System.getProperty("java.version");
        int version;
        try {
            // The version is split on dots and underscores: "1.8.0_292" gives 1, so the second
            // part, 8, is used, while "17.0.1" gives 17 directly.
            String[] split = property.split("[._]");
            version = Integer.parseInt(split[0]);
            if (version == 1 && split.length > 1) {
                version = Integer.parseInt(split[1]);
            }
        } catch (NumberFormatException unused) {
            version = -1;
        }
        if (version == -1) {
            version = -1;
            // This fallback runs when the first part is not a plain number; only the leading
            // digits are kept, so "21-ea" yields 21.
            try {
                StringBuilder sb = new StringBuilder();
                for (int i2 = 0; i2 < property.length(); i2++) {
                    char charAt = property.charAt(i2);
                    if (!Character.isDigit(charAt)) {
                        break;
                    }
                    sb.append(charAt);
                }
                version = Integer.parseInt(sb.toString());
            } catch (NumberFormatException unused2) {
            }
        }
        // If neither parse succeeds, the version falls back to 6.
        majorVersion = version == -1 ? 6 : version;
    }
}
