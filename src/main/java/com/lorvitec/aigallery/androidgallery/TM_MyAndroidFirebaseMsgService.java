/*
 * Turns each incoming Firebase Cloud Messaging message that has a notification payload into a
 * local notification. The notification is titled with the app name, shows the payload body and
 * opens AISplashActivity when tapped. Messages without that payload are only logged.
 */
package com.lorvitec.aigallery.androidgallery;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AISplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ads.admob.TextBuilder;

public class TM_MyAndroidFirebaseMsgService extends FirebaseMessagingService {
    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only messages that carry a notification payload are shown; only its body is shown.
        Log.d("MyAndroidFCMService", TextBuilder.of("From: ").append(remoteMessage.getFrom()).toString());
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification == null) {
            return;
        }
        Log.d("MyAndroidFCMService", "Notification Message Body: " + notification.getBody());
        String body = notification.getBody();
        Intent intent = new Intent(this, AISplashActivity.class);
        intent.addFlags(67108864);
        // The flag value passed to PendingIntent differs from API 31 on. Request code 0 with the
        // same intent gives back the same PendingIntent on each message.
        PendingIntent activity = Build.VERSION.SDK_INT >= 31 ? PendingIntent.getActivity(getApplicationContext(), 0, intent, 33554432) : PendingIntent.getActivity(getApplicationContext(), 0, intent, 134217728);
        Uri defaultUri = RingtoneManager.getDefaultUri(2);
        // From Android 8 a notification is shown only on an existing channel.
        NotificationManagerCompat.from(this).createNotificationChannel(new NotificationChannelCompat.Builder("push", NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(getString(R.string.app_name)).build());
        // The channel id must match the id of the channel created just above.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "push");
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
        notificationBuilder.setContentText(body);
        // The notification is removed when the user taps it.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultUri);
        notificationBuilder.setContentIntent(activity);
        ((NotificationManager) getSystemService("notification")).notify(0, notificationBuilder.build());
    }
}
