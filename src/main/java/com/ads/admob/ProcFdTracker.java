/*
 * Holds a volatile static instance slot, an enabled flag that starts true, an open count, and the
 * /proc/self/fd directory.
 */
package com.ads.admob;

import java.io.File;

public final class ProcFdTracker {
    public static final File fdDirectory;
    public static volatile ProcFdTracker instance;
    public volatile boolean enabled;
    public volatile int openCount;

    public ProcFdTracker() {
        this.enabled = true;
    }

    static {
        fdDirectory = new File("/proc/self/fd");
    }
}
