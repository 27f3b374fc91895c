package com.ads.admob;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Opens a phone maker's auto-start or battery settings screen, so the user can let the app start
 * in the background.
 */
public class AutoStartHelper {

    /** True when the given package is installed on the device. */
    public boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the activity className of packageName in a new task. Throws (for example
     * ActivityNotFoundException or SecurityException) when the screen cannot be opened, so the
     * caller can try the next one.
     */
    public void openComponent(Context context, String packageName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
