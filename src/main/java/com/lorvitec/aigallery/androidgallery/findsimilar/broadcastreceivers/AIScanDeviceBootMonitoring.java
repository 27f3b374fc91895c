/*
 * Handles the boot-completed broadcast by resetting and rescheduling the periodic scan service;
 * any other action is ignored. It stops any running instance, cancels the existing alarm and makes
 * sure the service component is enabled. It then records the start time in shared preferences and
 * sets a repeating wake-up alarm that starts the service.
 */
package com.lorvitec.aigallery.androidgallery.findsimilar.broadcastreceivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.lorvitec.aigallery.androidgallery.findsimilar.service.AIScanDeviceLockMonitorService;

public class AIScanDeviceBootMonitoring extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // This literal is the same value as Intent.ACTION_BOOT_COMPLETED.
        if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
            Log.e("bootscan", "---enter--to start----");

            Intent in = new Intent(context, AIScanDeviceLockMonitorService.class);
            context.stopService(in);

            PendingIntent pIntent = null;
            // From API 31 a PendingIntent must state its mutability, and FLAG_MUTABLE does so.
            // Older versions use FLAG_CANCEL_CURRENT, which replaces any earlier intent with
            // request code 12345.
            if (Build.VERSION.SDK_INT >= 31) {
                pIntent = PendingIntent.getService(context, 12345,
                        new Intent(context, AIScanDeviceLockMonitorService.class),
                        PendingIntent.FLAG_MUTABLE);
            } else {
                pIntent = PendingIntent.getService(context, 12345,
                        new Intent(context, AIScanDeviceLockMonitorService.class),
                        PendingIntent.FLAG_CANCEL_CURRENT);
            }

            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Uses the same request code and target, so any alarm left from an earlier schedule is
            // removed before the new one is set.
            alarm.cancel(pIntent);

            PackageManager lPackageManager = context.getPackageManager();
            // DONT_KILL_APP keeps the app process running while the component state changes.
            lPackageManager.setComponentEnabledSetting(new ComponentName(context, AIScanDeviceLockMonitorService.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            // AIScanDeviceLockMonitorService counts its 15-day periods from this start time.
            context.getSharedPreferences("duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE).edit().putLong("ALARM_INITIATE_TIME_IN_MILLISECOND", System.currentTimeMillis()).apply();

            // Start the scan service now and then roughly every 15 days.
            long interval = 15 * 24 * 60 * 60 * 1000;
            // The first trigger is the current wall-clock time, so the service starts at once. The
            // interval is 15 × 86,400,000 = 1,296,000,000 ms, and setInexactRepeating lets the
            // system shift each delivery.
            alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, pIntent);
        }
    }
}
