package com.lorvitec.aigallery.androidgallery.findsimilar.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ads.admob.AppState;
import com.ads.admob.ScreenStateReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** J58: the monitor service watches the screen only when whole days since the alarm start are a positive multiple of 15. */
@RunWith(RobolectricTestRunner.class)
public class AIScanDeviceLockMonitorServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppState.monitorEnabled = false;
        AppState.screenInteractive = false;
    }

    /** Starts the service with the alarm start set days (and an hour) ago. */
    private ServiceController<AIScanDeviceLockMonitorService> startDaysAfterAlarm(long days) {
        long start = Calendar.getInstance().getTimeInMillis() - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(1);
        app.getSharedPreferences("duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE).edit()
                .putLong("ALARM_INITIATE_TIME_IN_MILLISECOND", start).commit();
        return Robolectric.buildService(AIScanDeviceLockMonitorService.class).create();
    }

    private List<ShadowApplication.Wrapper> screenOffReceivers() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)).toList();
    }

    @Test
    public void onlyEvery15thDayRegistersTheScreenReceiver() {
        for (long days : new long[]{0, 14, 29}) {
            ServiceController<AIScanDeviceLockMonitorService> off = startDaysAfterAlarm(days);
            assertTrue(days + " days", shadowOf(off.get()).isStoppedBySelf());
            assertTrue(screenOffReceivers().isEmpty());
            assertFalse(AppState.monitorEnabled);
            off.destroy();
        }

        ServiceController<AIScanDeviceLockMonitorService> on = startDaysAfterAlarm(30);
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
    }
}
