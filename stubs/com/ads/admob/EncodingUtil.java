/* Stand-in for the charset constant of Glide's DiskLruCache Util (package-private there): the
 * journal is read as US-ASCII, the only charset its line reader accepts. */
package com.ads.admob;

import java.nio.charset.Charset;

public final class EncodingUtil {
    public static final Charset SUPPORTED_CHARSET = Charset.forName("US-ASCII");

    private EncodingUtil() {
    }
}
