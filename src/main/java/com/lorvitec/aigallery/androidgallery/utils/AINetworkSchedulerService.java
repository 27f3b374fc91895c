package com.lorvitec.aigallery.androidgallery.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Build;
import android.widget.RemoteViews;

import com.lorvitec.aigallery.R;

/**
 * Job (id 0, scheduled by AITabActivity) that listens for connectivity changes while it runs.
 * Its NetworkChangeReceiver posts the "new photos" notification through it: the receiver gets
 * the current state as soon as it is registered, and again on each change.
 */
public class AINetworkSchedulerService extends JobService implements NetworkChangeReceiver.ServiceHost {
    /** Notification channel of the "new photos" notification. */
    public String channelId = "new_photos";
    public NetworkChangeReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new NetworkChangeReceiver(this);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The job keeps running, and listening, until the system stops it.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        unregisterReceiver(receiver);
        return true;
    }

    /** Creates the channel channelId (API 26 and up; earlier versions have no channels). */
    public void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    context.getString(R.string.notification_channel_new_photos), NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    /**
     * Shows the image file at path in the image view viewId of views, decoded at a reduced size
     * (about 256 px on the shorter side) to keep the notification small. A file that cannot be
     * decoded leaves the view as it is.
     */
    public void setImageFromPath(String path, RemoteViews views, int viewId) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sampleSize = 1;
        while (bounds.outWidth / (sampleSize * 2) >= 256 && bounds.outHeight / (sampleSize * 2) >= 256) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            views.setImageViewBitmap(viewId, bitmap);
        }
    }
}
