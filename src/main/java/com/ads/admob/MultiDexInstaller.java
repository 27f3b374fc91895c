/*
 * Makes MultiDex.install run at most once per source APK, with installedFiles recording each APK
 * seen under its own lock. vmHasMultidex is worked out once, when the class loads, from the
 * java.vm.version property.
 */
package com.ads.admob;

import android.content.Context;

import androidx.multidex.MultiDex;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Installs the secondary dex files of an APK once, on a VM without native multidex (Dalvik
 * before 2.1). ART loads every dex itself.
 */
public final class MultiDexInstaller {
    public static final Set<File> installedFiles = new HashSet<>();
    public static final boolean vmHasMultidex = isMultidexCapable(System.getProperty("java.vm.version"));

    static boolean isMultidexCapable(String vmVersion) {
        if (vmVersion == null) {
            return false;
        }
        // "2.1.0" splits into 2 and 1, so the result is true; "1.6.0" gives false, and a version
        // that does not start with a digit fails to parse and gives false.
        String[] parts = vmVersion.split("[^0-9]+");
        try {
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void install(Context context, File sourceApk, File dataDir, String secondaryFolderName,
                               String prefsKeyPrefix, boolean reinstallOnPatchRecoverableException) {
        synchronized (installedFiles) {
            // add returns false for an APK already in the set, so later calls for the same file do
            // nothing.
            if (installedFiles.add(sourceApk)) {
                MultiDex.install(context);
            }
        }
    }
}
