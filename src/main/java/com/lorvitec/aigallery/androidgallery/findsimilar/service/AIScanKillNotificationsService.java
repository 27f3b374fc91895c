/*
 * When created, this service cancels the notification posted under id 0. It returns START_STICKY
 * so the system restarts it after killing it. Clients that bind get a ServiceBinder exposing this
 * service instance.
 */
package com.lorvitec.aigallery.androidgallery.findsimilar.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class AIScanKillNotificationsService extends Service {

    public final IBinder binder = new ServiceBinder(this);

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {

        final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Only id 0 is cancelled; notifications posted under other ids stay.
        manager.cancel(0);

    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        return START_STICKY;
    }

    public class ServiceBinder extends Binder {

        public final Service service;

        public ServiceBinder(final Service service) {
            this.service = service;
        }
    }
}
