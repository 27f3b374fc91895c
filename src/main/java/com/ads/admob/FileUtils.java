package com.ads.admob;

import java.io.File;
import java.util.Locale;

/**
 * File name tests of the place screens.
 */
public final class FileUtils {

    /** True when the file's name ends with the suffix, ignoring case: ".jpg", ".jpg.crypt". */
    public static boolean hasExtension(File file, String suffix) {
        return file.getName().toLowerCase(Locale.ROOT).endsWith(suffix.toLowerCase(Locale.ROOT));
    }
}
