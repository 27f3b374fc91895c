package com.ads.admob;

import java.io.File;

/**
 * Told which folder the user picked as the destination of a copy.
 */
public interface OnFolderSelectedListener {
    void onFolderSelected(File folder, String path);
}
