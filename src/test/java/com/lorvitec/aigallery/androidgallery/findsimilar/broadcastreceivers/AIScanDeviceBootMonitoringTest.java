/*
 * Sends ACTION_BOOT_COMPLETED to the app and checks what its receiver leaves behind: the monitor
 * service component enabled, a stop request for that service, and exactly one repeating RTC_WAKEUP
 * alarm that starts the service through a PendingIntent.
 */
package com.lorvitec.aigallery.androidgallery.findsimilar.broadcastreceivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.lorvitec.aigallery.androidgallery.findsimilar.service.AIScanDeviceLockMonitorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** After boot the background duplicate check is enabled and scheduled every 15 days. */
@RunWith(RobolectricTestRunner.class)
public class AIScanDeviceBootMonitoringTest {

    @Test
    public void bootEnablesTheMonitorServiceAndRepeatsItEvery15Days() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName monitor = new ComponentName(app, AIScanDeviceLockMonitorService.class);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast to the manifest receiver before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(monitor));
        // The receiver asks to stop the monitor service, so getNextStoppedService names it.
        assertEquals(monitor, shadowOf(app).getNextStoppedService().getComponent());
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // 15 days in milliseconds: 15×24×60×60×1000 = 1,296,000,000.
        assertEquals(15L * 24 * 60 * 60 * 1000, alarm.interval);
        // The alarm starts the service directly through a service PendingIntent, with request code
        // 12345.
        assertTrue(shadowOf(alarm.operation).isService());
        assertEquals(monitor, shadowOf(alarm.operation).getSavedIntent().getComponent());
        assertEquals(12345, shadowOf(alarm.operation).getRequestCode());
    }
}
