/*
 * Checks when AINetworkSchedulerService posts notification 150 after a connectivity broadcast.
 * Three camera images are inserted first, so the expected text can count them. Nothing is posted
 * before onStartJob. After the first post, a second connectivity change posts nothing until an
 * AIAlarmReceiver broadcast allows one more, and after onStopJob even a direct AIAlarmReceiver
 * call leads to no post.
 */
package com.lorvitec.aigallery.androidgallery.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AISplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * While the "new photos" job runs, a connectivity change posts notification 150 once;
 * the daily alarm allows the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Sends the connectivity broadcast, runs the main looper so registered receivers handle it,
     * then returns notification 150, or null if none was posted.
     */
    private static Notification postedAfterAConnectivityChange() {
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(150);
    }

    @Test
    public void connectivityChangePostsTheNewPhotosNotificationOncePerAlarm() {
        // Three JPEG rows under DCIM/Camera; the expanded text below must report this count of 3.
        for (int i = 1; i <= 3; i++) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera/");
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, "p" + i + ".jpg");
            row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        // The job is started with null parameters, so onStartJob must not need them.
        AINetworkSchedulerService service = Robolectric.buildService(AINetworkSchedulerService.class).create().get();
        assertNull("not listening before the job starts", postedAfterAConnectivityChange());
        service.onStartJob(null);

        Notification posted = postedAfterAConnectivityChange();
        assertNotNull(posted);
        assertNotNull(((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(posted.getChannelId()));
        // The notification's tap must open AISplashActivity.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(AISplashActivity.class.getName(), tap.getComponent().getClassName());
        // bigContentView is inflated into a throwaway FrameLayout so its text view can be read.
        View expanded = posted.bigContentView.apply(app(), new FrameLayout(app()));
        assertEquals("Your latest 3 photos have been organized.",
                ((TextView) expanded.findViewById(R.id.text_view_collapsed_2)).getText().toString());
        // The default is true, so only a stored false passes; posting must clear "isfire".
        assertFalse(app().getSharedPreferences("com.lorvitec.aigallery", 0).getBoolean("isfire", true));

        // once: a second change posts nothing until the daily alarm fires
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        assertNull(postedAfterAConnectivityChange());
        // The AIAlarmReceiver broadcast is what allows the next post.
        app().sendBroadcast(new Intent(app(), AIAlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(postedAfterAConnectivityChange());

        // the stopped job no longer listens
        service.onStopJob(null);
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The receiver is called directly here, so the null result shows that the stopped job
        // posts nothing, even with the alarm's effect applied.
        new AIAlarmReceiver().onReceive(app(), new Intent());
        assertNull(postedAfterAConnectivityChange());
    }
}
