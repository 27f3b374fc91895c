/*
 * Abstract hook that turns a File into a name string, with one shared static instance slot.
 */
package com.ads.admob;

import java.io.File;

public abstract class FileNamer {
    public static FileNamer instance;

    public abstract String resolveName(File file);
}
