package com.lorvitec.aigallery.androidgallery.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ads.admob.AppPrefs;

/**
 * Target of the daily alarm set by AITabActivity: allows the "new photos" notification again
 * ("isfire"), which NetworkChangeReceiver clears each time it posts it, so it is posted at most
 * once a day.
 */
public class AIAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppPrefs.setFireEnabled(context, true);
    }
}
