package com.lorvitec.aigallery.androidgallery.findsimilar.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.ads.admob.AppState;
import com.ads.admob.ScreenStateReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * From the boot broadcast, the monitor service the boot's alarm starts watches the screen only when whole days
 * since that boot are a positive multiple of 15. The boot receiver is instrumented, so it reads Robolectric's device
 * clock, which the test sets back to the day of the boot; the service counts up to the JVM's own clock, today.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lorvitec.aigallery.androidgallery.findsimilar.broadcastreceivers")
public class AIScanDeviceLockMonitorServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppState.monitorEnabled = false;
        AppState.screenInteractive = false;
    }

    /** Boots the device days (and an hour) ago, then starts the service as the alarm the boot set starts it today. */
    private ServiceController<AIScanDeviceLockMonitorService> startDaysAfterBoot(long days) {
        assertTrue(SystemClock.setCurrentTimeMillis(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(1)));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        PendingIntent alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;
        return Robolectric.buildService(AIScanDeviceLockMonitorService.class, shadowOf(alarm).getSavedIntent()).create();
    }

    private List<ShadowApplication.Wrapper> screenOffReceivers() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)).toList();
    }

    @Test
    public void onlyEvery15thDayAfterBootRegistersTheScreenReceiver() {
        ServiceController<AIScanDeviceLockMonitorService> on = startDaysAfterBoot(30);
        assertFalse(shadowOf(on.get()).isStoppedBySelf());
        assertTrue(AppState.monitorEnabled);
        assertTrue(AppState.screenInteractive);
        List<ShadowApplication.Wrapper> receivers = screenOffReceivers();
        assertEquals(1, receivers.size());
        BroadcastReceiver receiver = receivers.get(0).broadcastReceiver;
        assertTrue(receiver instanceof ScreenStateReceiver);
        assertTrue(receivers.get(0).intentFilter.hasAction(Intent.ACTION_SCREEN_ON));
        assertEquals(100000, receivers.get(0).intentFilter.getPriority());
        on.destroy();
        assertTrue(screenOffReceivers().isEmpty());

        // the device clock only runs forward, so later boots come nearer to today
        for (long days : new long[]{29, 14, 0}) {
            ServiceController<AIScanDeviceLockMonitorService> off = startDaysAfterBoot(days);
            assertTrue(days + " days", shadowOf(off.get()).isStoppedBySelf());
            assertTrue(screenOffReceivers().isEmpty());
            off.destroy();
        }
    }
}
