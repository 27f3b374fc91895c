/*
 * Gets the id from the intent and cancels that notification only when an id was supplied.
 */
package com.lorvitec.aigallery.androidgallery.utils;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Cancels the notification whose id comes in the "notificationId" extra.
 */
public class AINotificationCancelReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 stands for a missing extra, so this receiver never cancels a notification with id -1.
        int notificationId = intent.getIntExtra("notificationId", -1);
        if (notificationId != -1) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
        }
    }
}
