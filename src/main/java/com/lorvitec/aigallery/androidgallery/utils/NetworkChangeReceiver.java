/*
 * Handles each connectivity broadcast: it logs whether a network is up, then, when the preference
 * gate allows it, turns the gate off and posts a custom photo notification. The host must be an
 * AINetworkSchedulerService, which supplies preferences, the channel, its id and image loading.
 * Both RemoteViews get a headline plus either a count of the latest photos or a fallback line.
 * Above API 23 the expanded view also shows up to three thumbnails. Tapping opens AISplashActivity
 * with the notification id as an extra.
 */
package com.lorvitec.aigallery.androidgallery.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ads.admob.AppPrefs;
import com.ads.admob.FileOperations;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AISplashActivity;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Posts a photo summary notification with id 150 on a connectivity broadcast, but only while the
 * "isfire" flag in the "com.lorvitec.aigallery" preferences reads true.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Typed only as the empty ServiceHost interface; onReceive casts it to
     * AINetworkSchedulerService, so any other implementation fails there.
     */
    public ServiceHost host;

    public NetworkChangeReceiver(ServiceHost host){
        this.host=host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean isConnected;
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as disconnected, while a network that is still connecting
        // counts as connected. isConnected only feeds the log below; the notification path does
        // not depend on it.
        isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        AINetworkSchedulerService networkSchedulerService= (AINetworkSchedulerService) host;
        // A null host fails here with NullPointerException before any preference is read.
        Objects.requireNonNull(networkSchedulerService);
        Log.e("AlarmReceiver", "onNetworkConnectionChanged: " +isConnected );


        SharedPreferences pref = networkSchedulerService.getSharedPreferences("com.lorvitec.aigallery", Context.MODE_PRIVATE);
        // A missing key reads as true, so this branch runs whenever the key has never been
        // written.
        if (pref.getBoolean("isfire", true)){
            Log.e("AlarmReceiver", "onNetworkConnectionChanged: getIsFire if" );

            // The call is made before the try, so an exception while building the notification
            // does not undo it.
            AppPrefs.setFireEnabled(networkSchedulerService, false);

            try {
                NotificationManager notificationManagerCompat= (NotificationManager) networkSchedulerService.getSystemService(Context.NOTIFICATION_SERVICE);
                // Any notification already shown with this id is removed before the new one is
                // posted.
                notificationManagerCompat.cancel(150);

                // The channel is created before the builder below uses
                // networkSchedulerService.channelId.
                networkSchedulerService.createNotificationChannel(networkSchedulerService);
                ArrayList<AICustomMedia> arrayListPhotos = FileOperations.getLatestPhotos(networkSchedulerService);
                // The latest photos drive the count text and the first thumbnails; the last-three
                // list fills only the slots the latest list cannot.
                ArrayList<AICustomMedia> arrayListLastThreePhotos = FileOperations.getLastThreePhotos(networkSchedulerService);

                Log.e("AlarmReceiver:", "arrayListPhotos: "+arrayListPhotos.size()+" arrayListLastThreePhotos: "+arrayListLastThreePhotos.size() );

                long when = System.currentTimeMillis();

                // Get the Notification manager
                NotificationManager notificationManager = (NotificationManager)
                        networkSchedulerService.getSystemService(Context.NOTIFICATION_SERVICE);

                RemoteViews contentView = new RemoteViews(networkSchedulerService.getPackageName(),
                        R.layout.ai_notification_collapsed);
                RemoteViews contentViewExpandable = new RemoteViews(networkSchedulerService.getPackageName(),
                        R.layout.ai_notification_expanded);

                boolean isImageLessThanSDKModule = false;
                // Up to API 23 the thumbnail row is hidden, and the flag set here skips every
                // setImageFromPath call below; above API 23 the row is shown.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M){
                    contentViewExpandable.setViewVisibility(R.id.llImages, View.GONE);
                    isImageLessThanSDKModule = true;
                }else {
                    contentViewExpandable.setViewVisibility(R.id.llImages, View.VISIBLE);
                }


                // With no latest photos, fallback text is used. Thumbnails then come from the
                // last-three list, but only when it has at least three entries; otherwise the
                // slots keep their layout content.
                if (arrayListPhotos.size() <= 0){

                    contentView.setTextViewText(R.id.text_view_collapsed_1, "A new great moment");
                    contentView.setTextViewText(R.id.text_view_collapsed_2, "See your best Photos.");

                    contentViewExpandable.setTextViewText(R.id.text_view_collapsed_1, "A new great moment");
                    contentViewExpandable.setTextViewText(R.id.text_view_collapsed_2, "See your best Photos.");

                    if (!isImageLessThanSDKModule && arrayListLastThreePhotos.size() >= 3){
                        networkSchedulerService.setImageFromPath(arrayListLastThreePhotos.get(0).getMediaPath(), contentViewExpandable, R.id.image_view_expanded1);
                        networkSchedulerService.setImageFromPath(arrayListLastThreePhotos.get(1).getMediaPath(), contentViewExpandable, R.id.image_view_expanded2);
                        networkSchedulerService.setImageFromPath(arrayListLastThreePhotos.get(2).getMediaPath(), contentViewExpandable, R.id.image_view_expanded3);
                    }
                } else {

                    if (arrayListPhotos.size() > 0){

                        int mInt = arrayListPhotos.size();
                        // Example: 5 latest photos give "Your latest 5 photos have been
                        // organized."
                        String mStrCount  =   "Your latest "+ mInt +" photos have been organized.";

                        contentView.setTextViewText(R.id.text_view_collapsed_1, "A new great moment");
                        contentView.setTextViewText(R.id.text_view_collapsed_2, mStrCount);

                        contentViewExpandable.setTextViewText(R.id.text_view_collapsed_1, "A new great moment");
                        contentViewExpandable.setTextViewText(R.id.text_view_collapsed_2, mStrCount);

                        if (!isImageLessThanSDKModule){
                            networkSchedulerService.setImageFromPath(arrayListPhotos.get(0).getMediaPath(), contentViewExpandable, R.id.image_view_expanded1);
                        }
                    }


                    if (!isImageLessThanSDKModule){
                        // Slot 2 takes the second latest photo when there is one; otherwise it
                        // uses index 1 of the last-three list. If that list has fewer than 2
                        // entries, get throws, the catch below runs and nothing is posted.
                        if (arrayListPhotos.size() > 1) {
                            networkSchedulerService.setImageFromPath(arrayListPhotos.get(1).getMediaPath(), contentViewExpandable, R.id.image_view_expanded2);
                        }else if (arrayListPhotos.size() <= 1){
                            networkSchedulerService.setImageFromPath(arrayListLastThreePhotos.get(1).getMediaPath(), contentViewExpandable, R.id.image_view_expanded2);

                        }
                    }

                    if (!isImageLessThanSDKModule){
                        // Slot 3 works the same way. For example, with 2 latest photos, slots 1
                        // and 2 hold them and slot 3 shows index 2 of the last-three list, which
                        // then needs at least 3 entries.
                        if (arrayListPhotos.size() > 2) {
                            networkSchedulerService.setImageFromPath(arrayListPhotos.get(2).getMediaPath(), contentViewExpandable, R.id.image_view_expanded3);
                        }else if (arrayListPhotos.size() <= 2){
                            networkSchedulerService.setImageFromPath(arrayListLastThreePhotos.get(2).getMediaPath(), contentViewExpandable, R.id.image_view_expanded3);
                        }
                    }
                }


                Intent notificationIntent = new Intent(networkSchedulerService, AISplashActivity.class);
                // NEW_TASK is required to start an activity from a non-activity context, and
                // CLEAR_TASK clears any existing task before the splash starts.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationIntent.putExtra("notificationId",150);

                final PendingIntent pIntent;
                // From API 31 a PendingIntent must declare its mutability, so FLAG_MUTABLE is
                // given there. Below that, FLAG_CANCEL_CURRENT replaces any earlier PendingIntent
                // with request code 0 for an equal intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pIntent = PendingIntent.getActivity(networkSchedulerService, 0, notificationIntent, PendingIntent.FLAG_MUTABLE);
                }else {
                    pIntent = PendingIntent.getActivity(networkSchedulerService, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                }
                Intent intentNew = new Intent(networkSchedulerService, AINotificationCancelReceiver.class);
                int notificationId=150;
                intentNew.putExtra("notificationId",notificationId);


                Uri  defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(networkSchedulerService,networkSchedulerService.channelId);
                mBuilder.setSmallIcon(R.drawable.ic_launcher);
                // PRIORITY_MAX applies below API 26; from API 26 the channel's importance decides
                // instead, and the same holds for the sound and vibration set below.
                mBuilder.setPriority(Notification.PRIORITY_MAX);
                mBuilder.setCustomContentView(contentView); // This is the content that will be shown in the statusbar
                mBuilder.setCustomBigContentView(contentViewExpandable); // This is what will be shown when the notification is expanded
                mBuilder.setContentText("Tap to view them");
                mBuilder.setStyle(new NotificationCompat.BigTextStyle());
                // Auto-cancel removes the notification when its content intent is tapped.
                mBuilder.setAutoCancel(true);
                mBuilder.setTicker("Tap to view them");
                // The pattern alternates off and on durations: wait 1000 ms, then vibrate 1000 ms.
                long[] vibratePattern = {1000L, 1000L};
                mBuilder.setVibrate(vibratePattern);
                mBuilder.setSound(defaultSoundUri);
                mBuilder.setContentIntent(pIntent);
                // The VIEW action reuses pIntent, so it opens the splash exactly as tapping the
                // body does.
                mBuilder.addAction(android.R.drawable.ic_menu_view, "VIEW", pIntent);

                notificationManager.notify(150, mBuilder.build()); // Do this to display the
                // notification

                Log.e("AlarmReceiver", "NetworkSchedule:" + "notification notified");
            }catch (Exception ex){
                // Any failure before notify is logged and swallowed, so the broadcast finishes
                // normally and no notification appears.
                Log.e("AlarmReceiver", "onNetworkConnectionChanged: Exception========"+ex.getMessage() );
                ex.printStackTrace();
            }
        }else {
            Log.e("AlarmReceiver", "onNetworkConnectionChanged: getIsFire else" );

        }
    }

    /**
     * Marker type for the receiver's host. It declares no methods, so onReceive reaches the
     * service's members only through a cast.
     */
    public interface ServiceHost {
    }
}
