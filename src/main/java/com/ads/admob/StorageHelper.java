package com.ads.admob;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Finds the removable storage (SD card) of the device, whose files can only be deleted through a
 * storage-access tree the user grants.
 */
public final class StorageHelper {

    /**
     * Root path of the first removable storage volume that is mounted, for example
     * "/storage/1A2B-3C4D", or null when the device has none.
     */
    public static String getStoragePath(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        for (File dir : dirs) {
            if (dir == null || !Environment.isExternalStorageRemovable(dir)) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int androidDir = path.indexOf("/Android/data");
            return androidDir > 0 ? path.substring(0, androidDir) : path;
        }
        return null;
    }
}
