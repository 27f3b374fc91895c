/*
 * Storage path helpers. getExternalStoragePath probes six fixed SD-card mount points and returns
 * the first that exists, or else defers to StorageHelper.getStoragePath. isSelectedPathValid
 * compares a given name with the last segment of that path, and showToast shows a short toast.
 */
package com.ads.admob;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class StorageUtils {
    public static String getExternalStoragePath(Context context) {
        File file = new File("/ext_card/");
        File file2 = new File("/mnt/sdcard/external_sd/");
        File file3 = new File("/storage/extSdCard/");
        File file4 = new File("/mnt/extSdCard/");
        File file5 = new File("/mnt/external_sd/");
        File file6 = new File("/storage/sdcard1/");
        // Order matters: when several of these paths exist, the earliest one checked is returned.
        if (file.exists()) {
            return String.valueOf(file);
        }
        if (file2.exists()) {
            return String.valueOf(file2);
        }
        if (file3.exists()) {
            return String.valueOf(file3);
        }
        if (file4.exists()) {
            return String.valueOf(file4);
        }
        if (file5.exists()) {
            return String.valueOf(file5);
        }
        if (file6.exists()) {
            return String.valueOf(file6);
        }
        return StorageHelper.getStoragePath(context);
    }

    public static boolean isSelectedPathValid(Context context, String str) {
        String externalStoragePath = getExternalStoragePath(context);
        Log.e("isSelectedStIsProper", "---saf-df----" + str);
        // A null path from the fallback or a null name both give false.
        if (externalStoragePath == null || str == null) {
            return false;
        }
        // String.valueOf on a File drops the trailing slash, so "/storage/sdcard1" splits into "",
        // "storage" and "sdcard1", and only the name "sdcard1" matches.
        String[] split = externalStoragePath.split("\\/");
        for (int i = 0; i < split.length; i++) {
            Log.e("isSelkPathIsProper", "--sd-fasdf---sd-fasdf----" + split[i]);
        }
        Log.e("isSelecteIsProper", "--asd-fasdf-asdfasdfsadf-----" + str.equals(split[split.length - 1]));
        return str.equals(split[split.length - 1]);
    }

    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}
