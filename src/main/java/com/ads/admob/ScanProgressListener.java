package com.ads.admob;

/**
 * Receives the progress of the whole-storage duplicate scan. args[0] is the phase ("scanning" or
 * "sorting") and args[1] its value: the number of files read so far, or a status text.
 */
public interface ScanProgressListener {

    void onScanProgress(String... args);

    void onScanFinished();
}
