/*
 * Checks runtime permissions and starts the background loading services. hasAllPermissions picks
 * one of two permission lists by API level and reports whether none is denied.
 * startBackgroundServices makes a databases folder under the app's external files directory, then
 * starts each of four services whose static running or loading flag is false, so services already
 * marked as running are not started again.
 */
package com.ads.admob;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.service.AILoadDataMomentService;
import com.lorvitec.aigallery.androidgallery.service.AILoadDataServiceNewtag;
import com.lorvitec.aigallery.androidgallery.service.AIPhotoAlbumService;
import com.lorvitec.aigallery.androidgallery.service.AIVideoAlbumService;

import java.io.File;
import java.util.ArrayList;

public class PermissionHelper {

    /**
     * Used on API 33 and above, where media reads use READ_MEDIA_IMAGES and READ_MEDIA_VIDEO.
     */
    public static String[] permissionsAndroid13 = {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
    };
    /**
     * Used below API 33, where storage access uses the external storage permissions.
     */
    public static String[] permissionsLegacy = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * checkSelfPermission returns 0 for granted, so each non-zero result is collected as denied.
     * The method returns true only when nothing was collected. Example: on API 34 with CAMERA
     * denied, the list holds CAMERA and the result is false.
     */
    public static boolean hasAllPermissions(Activity activity) {
        ArrayList<String> permisstionsTemp = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 33) {
            for (String str2 : permissionsAndroid13) {
                if (ContextCompat.checkSelfPermission(activity, str2) != 0) {
                    permisstionsTemp.add(str2);
                    Log.d("Gallerypermission", "add--" + str2);
                }
            }
        } else {
            for (String str2 : permissionsLegacy) {
                if (ContextCompat.checkSelfPermission(activity, str2) != 0) {
                    permisstionsTemp.add(str2);
                    Log.d("Gallerypermission", "add--" + str2);
                }
            }
        }

        if (!permisstionsTemp.isEmpty()) {
            Log.d("Gallerypermission", "access other permisson");
            return false;
        } else {
            return true;
        }
    }


    public static void startBackgroundServices(Activity activity) {
        Log.d("PermissionLog", "init data");

        String mFolderName = activity.getResources().getString(R.string.app_name);
        // The folder is named by the app_name string, with /databases/ below it; mkdirs also
        // creates any missing parent folders.
        File mFolder = new File(activity.getExternalFilesDir(mFolderName) + "/databases/");
        if (!mFolder.exists()) {
            mFolder.mkdir();
            mFolder.mkdirs();
        }
        Log.d("MakeDirec", "--" + mFolder.getAbsolutePath());

        // An IllegalArgumentException from any start is logged, and the services after it in this
        // block are not started.
        try {
            Log.e("AlarmReceiver", "try block exceute");
            if (!AILoadDataMomentService.isRunning) {
                Log.d("AlarmReceiver", "LoadDataMomentService init");
                activity.startService(new Intent(activity, AILoadDataMomentService.class));
            }
            if (!AILoadDataServiceNewtag.isRunning) {
                Log.d("AlarmReceiver", "LoadDataServiceNewtag init");
                activity.startService(new Intent(activity, AILoadDataServiceNewtag.class));
            }
            if (!AIPhotoAlbumService.isLoading) {
                Log.d("AlarmReceiver", "PhotoAlbumService  init");
                activity.startService(new Intent(activity, AIPhotoAlbumService.class));
            }
            if (!AIVideoAlbumService.isLoading) {
                Log.d("AlarmReceiver", "VideoAlbumService init");
                activity.startService(new Intent(activity, AIVideoAlbumService.class));
            }
        } catch (IllegalArgumentException e) {
            Log.e("AlarmReceiver", "Onstart : IllegalArgumentException");
            e.printStackTrace();
        }
    }
}
