/*
 * When created, this service measures the time since a start time stored in shared preferences. If
 * the whole number of elapsed days is a positive multiple of 15, it sets shared AppState flags and
 * registers a receiver for screen-on and screen-off broadcasts. Otherwise it stops itself at once.
 * onDestroy unregisters the receiver, and the service offers no binding.
 */
package com.lorvitec.aigallery.androidgallery.findsimilar.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.ads.admob.AppState;
import com.ads.admob.ScreenStateReceiver;

import java.util.Calendar;
import java.util.Date;

public class AIScanDeviceLockMonitorService extends Service {

    public BroadcastReceiver screenReceiver;



    @Override
    public void onCreate() {

        super.onCreate();

        Log.e("onCreate", "---enable--service");

        Context context = getApplicationContext();

        Calendar calendar = Calendar.getInstance();

        // This is just the current time in milliseconds; wrapping it in a Date leaves the value
        // unchanged.
        long startTime = new Date(calendar.getTimeInMillis()).getTime();

        // Start time saved by the boot receiver, or 0 before any boot, which makes the span count
        // from the epoch.
        long endTime = new Date(context.getSharedPreferences("duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE).getLong("ALARM_INITIATE_TIME_IN_MILLISECOND", 0)).getTime();

        // The second, minute and hour parts are computed, but only diffDay decides the branch
        // below.
        long diffSecond = ((startTime - endTime) / 1000) % 60;
        long diffMinute = ((startTime - endTime) / (60 * 1000)) % 60;
        long diffHour = ((startTime - endTime) / (60 * 60 * 1000)) % 24;
        // Integer division drops partial days. For example, 15 days and 4 hours gives 15, and 15 %
        // 15 == 0 enables monitoring. Sixteen days gives 16, so the service stops. Anything under
        // one day gives 0, which the diffDay > 0 test excludes.
        long diffDay = (startTime - endTime) / (24 * 60 * 60 * 1000);

        // Monitor the screen only on every 15th day after the alarm was set up
        if (diffDay > 0 && (diffDay % 15 == 0) ) {

            AppState.monitorEnabled = true;

            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.setPriority(100000);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenReceiver = new ScreenStateReceiver();
            registerReceiver(screenReceiver, intentFilter);

            context = getApplicationContext();
            // No screen broadcast has arrived yet, so AppState.screenInteractive is seeded here
            // from the current power state.
            AppState.screenInteractive = ((PowerManager) getSystemService(Context.POWER_SERVICE)).isInteractive();
        } else {
            stopSelf();
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "------destroy--service---");
        try {
            // screenReceiver is assigned only on the monitoring branch, so after stopSelf it is
            // still null. Any exception unregisterReceiver raises then is swallowed by the empty
            // catch.
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
