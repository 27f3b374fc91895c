/*
 * Drives the messaging service through Robolectric with a hand-built messaging-event intent, then
 * checks what the notification manager's shadow recorded. Each test builds, creates and starts the
 * service once. The first test reads notification 0 and checks its text, its title (the app name),
 * the activity its content intent opens, and that its channel exists. The second test checks that
 * a message carrying only data extras leaves slot 0 empty.
 */
package com.lorvitec.aigallery.androidgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AISplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message is shown as notification 0 that opens the app. */
@RunWith(RobolectricTestRunner.class)
public class TM_MyAndroidFirebaseMsgServiceTest {

    @Test
    public void pushMessageIsShownAsANotificationThatOpensTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        // The body goes under the notification body key, so the service gets a message with a
        // notification part; "from" names the sender.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender")
                .putExtra("gcm.notification.body", "New filters are here");
        // startCommand(0, 1) starts the service with flags 0 and start id 1. The assertions below
        // read the manager with no looper idle, so they expect the notification to be posted
        // within this call.
        Robolectric.buildService(TM_MyAndroidFirebaseMsgService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The lookup is by id 0 with no tag, so a notification posted under another id or with a
        // tag would read as null here.
        Notification shown = shadowOf(manager).getNotification(0);
        assertNotNull(shown);
        assertEquals("New filters are here", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(app.getString(R.string.app_name), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The shadow of the content intent keeps the Intent it was built from, which names the
        // target activity class.
        assertEquals(AISplashActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // from Android 8 a notification is only shown on an existing channel
        assertNotNull("no channel", shown.getChannelId());
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
    }

    @Test
    public void aDataOnlyMessageShowsNoNotification() {
        Context app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender")
                .putExtra("offer", "filters");
        Robolectric.buildService(TM_MyAndroidFirebaseMsgService.class, message).create().startCommand(0, 1);

        // Null for id 0 means no notification was shown for the data-only payload.
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));
    }
}
