package com.ads.admob;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.DuplicateActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen on/off receiver of the periodic duplicate check (registered by
 * AIScanDeviceLockMonitorService on every 15th day). It keeps AppState.screenInteractive up to
 * date. The first time the screen goes off while AppState.monitorEnabled is set, it checks the
 * storage for duplicates in the background, into the table allFilesInfoTableNotificationLotus,
 * and when some are found posts a notification that opens the duplicate finder.
 */
public class ScreenStateReceiver extends BroadcastReceiver {
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            AppState.screenInteractive = true;
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            AppState.screenInteractive = false;
            if (AppState.monitorEnabled) {
                // One check per monitoring period.
                AppState.monitorEnabled = false;
                final Context appContext = context.getApplicationContext();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int found = countDuplicates(appContext);
                        if (found > 0) {
                            notifyDuplicates(appContext, found);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Runs the storage check into the notification table and returns the number of duplicate files
     * it found (copies beyond the first of each set), as DuplicateFilesDbHelper counts them in
     * AppSettings.*NotificationCount.
     */
    public static int countDuplicates(Context context) {
        DuplicateFilesDbHelper.photoNotificationCount = 0;
        DuplicateFilesDbHelper.videoNotificationCount = 0;
        DuplicateFilesDbHelper.audioNotificationCount = 0;
        DuplicateFilesDbHelper.documentNotificationCount = 0;
        DuplicateFilesDbHelper.otherNotificationCount = 0;
        AppSettings.photoNotificationCount = 0;
        AppSettings.videoNotificationCount = 0;
        AppSettings.audioNotificationCount = 0;
        AppSettings.documentNotificationCount = 0;
        AppSettings.otherNotificationCount = 0;
        List<File> files = new ArrayList<>();
        for (File root : DuplicateFilesScanTask.storageRoots(context)) {
            DuplicateFilesScanTask.collectFiles(root, files, null);
        }
        DuplicateFilesDbHelper helper = new DuplicateFilesDbHelper(context);
        String table = DuplicateFilesScanTask.NOTIFICATION_TABLE;
        DuplicateFilesScanTask.fillTable(helper, table, files, DuplicateFilesScanTask.lockedPaths(context), null);
        for (String[] set : DuplicateFilesScanTask.duplicateSets(helper, table)) {
            helper.reloadNotificationCategory(context, DuplicateFilesScanTask.setQuery(table, set[0], set[1]),
                    DuplicateFilesScanTask.mediaType(set[1]));
        }
        return AppSettings.photoNotificationCount + AppSettings.videoNotificationCount + AppSettings.audioNotificationCount
                + AppSettings.documentNotificationCount + AppSettings.otherNotificationCount;
    }

    /**
     * Posts "found duplicate files" on channel "1"; tapping it opens the duplicate finder.
     */
    public static void notifyDuplicates(Context context, int found) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("1", "RDFR", NotificationManager.IMPORTANCE_LOW));
        }
        Intent open = new Intent(context, DuplicateActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1")
                .setSmallIcon(R.drawable.ic_launcher_new)
                .setContentTitle("Duplicate File Remover")
                .setContentText(found + " duplicate files found. Tap to review them.")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
