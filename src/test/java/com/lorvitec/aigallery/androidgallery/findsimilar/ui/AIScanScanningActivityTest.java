/*
 * Tests the scanning screen while its AsyncTask is held back. holdBackgroundWork calls freshStart
 * first, then overrides the executor again, so the scan's background work is queued in a list
 * instead of run at once. runScan then runs that single task and steps the main looper one message
 * at a time, reading the progress notification after each step, so that short-lived texts are
 * caught before the scan clears them. The tests cover grouping by content and type, the
 * AppSettings counts, the notification and wake lock at the end, the kill service when the user
 * leaves, stopping on back, and a rescan replacing the last totals.
 */
package com.lorvitec.aigallery.androidgallery.findsimilar.ui;

import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ads.admob.AppSettings;
import com.ads.admob.AppState;
import com.ads.admob.ImageItem;
import com.ads.admob.LockPrefs;
import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;
import com.lorvitec.aigallery.androidgallery.findsimilar.service.AIScanKillNotificationsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The scan groups same-content files per media type, shows its progress, and opens the results. */
@RunWith(RobolectricTestRunner.class)
public class AIScanScanningActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /** The scan's background work, held back until the test runs it. */
    private final List<Runnable> background = new ArrayList<>();

    @Before
    public void holdBackgroundWork() {
        DuplicateFinderFixture.freshStart();
        // This must come after freshStart, which installs a synchronous executor; the later
        // override wins and holds the task in background.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    /** Runs the held scan, then the main looper one message at a time; returns each text notification 0 showed. */
    private List<String> runScan() {
        // Exactly one task is expected: the scan started by the activity's setup.
        assertEquals(1, background.size());
        // Removing the task before running it keeps a later runScan in the same test from running
        // it twice.
        background.remove(0).run();
        List<String> shown = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Stepping one message at a time, rather than idling, lets the loop see notification text
        // that a later message replaces or cancels.
        while (!looper.isIdle()) {
            looper.runOneTask();
            Notification n = shadowOf(notifications).getNotification(AIScanScanningActivity.NOTIFICATION_ID);
            // A null result, whether nothing was posted yet or it was already cancelled, adds no
            // entry.
            if (n != null) {
                shown.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
            }
        }
        return shown;
    }

    /**
     * Paths are collected as a set so the check ignores the order of items in a group.
     */
    private static Set<String> paths(List<ImageItem> items) {
        Set<String> paths = new HashSet<>();
        for (ImageItem item : items) {
            paths.add(item.path);
        }
        return paths;
    }

    @Test
    public void scanGroupsCopiesByContentAndOpensTheImagesTab() throws Exception {
        // a and b share content; c has the same length but other bytes, so equal size alone must
        // not group it, and z.txt has the mp3 bytes but is not audio, so it must stay out of the
        // audio group.
        File a = write("DCIM/a.jpg", "same photo bytes");
        File b = write("Pictures/b.jpg", "same photo bytes");
        write("Pictures/c.jpg", "diff photo bytes"); // same size, other content
        write("Music/x.mp3", "song");
        write("Download/y.mp3", "song");
        write("Download/z.txt", "song");          // same bytes, other type

        // Setup starts the scan, but its work waits in background until runScan.
        AIScanScanningActivity screen = Robolectric.buildActivity(AIScanScanningActivity.class).setup().get();
        List<String> shown = runScan();

        // Six files were written, hence "Scanning 6 files..."; shown.toString() as the message
        // lists every text that was seen.
        assertTrue(shown.toString(), shown.contains("Scanning 6 files..."));
        // At the end the notification is cancelled and the wake lock released.
        assertNull(shadowOf(notifications).getNotification(AIScanScanningActivity.NOTIFICATION_ID));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AIScanDisplayDuplicateMediaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("images", next.getStringExtra("tS"));
        assertTrue(screen.isFinishing());

        // Expected is one photo group of a and b, labelled with its extension, one audio group of
        // two files, and no documents.
        assertEquals(1, AppState.photoGroups.size());
        assertEquals(Set.of(a.getAbsolutePath(), b.getAbsolutePath()), paths(AppState.photoGroups.get(0).items));
        assertEquals(".jpg", AppState.photoGroups.get(0).label);
        assertEquals(1, AppState.audioGroups.size());
        assertEquals(2, AppState.audioGroups.get(0).items.size());
        assertTrue(AppState.documentGroups.isEmpty());
        assertEquals(1, AppSettings.photoDuplicateCount);
        assertEquals(1, AppSettings.audioDuplicateCount);
        // photoTotalSize is the formatted size of the single extra copy, b.length().
        assertEquals(AppState.formatSize(b.length()), AppSettings.photoTotalSize);
    }

    @Test
    public void leavingWhileScanningKeepsTheNotificationThroughTheKillService() {
        // Binding to the kill service returns the binder of a real service instance created here.
        ComponentName kill = new ComponentName(app, AIScanKillNotificationsService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(kill,
                Robolectric.buildService(AIScanKillNotificationsService.class).create().get().onBind(null));
        ActivityController<AIScanScanningActivity> controller =
                Robolectric.buildActivity(AIScanScanningActivity.class).setup();

        // userLeaving acts like pressing Home while the scan is still held in background and so
        // still running.
        controller.userLeaving();
        shadowOf(Looper.getMainLooper()).idle();

        // The notification stays up, the kill service is started, and exactly one connection is
        // bound to it.
        assertNotNull(shadowOf(notifications).getNotification(AIScanScanningActivity.NOTIFICATION_ID));
        assertEquals(kill, shadowOf(app).getNextStartedService().getComponent());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void backAndYesStopsTheScanAndReturnsToTheTabs() throws Exception {
        write("DCIM/a.jpg", "same");
        write("DCIM/b.jpg", "same");
        AIScanScanningActivity screen = Robolectric.buildActivity(AIScanScanningActivity.class).setup().get();

        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AITabActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The positive answer records the stop in LockPrefs.
        assertTrue(LockPrefs.isScanStopped(app));
        // The held scan still runs after the stop, but it must open no results and leave
        // photoGroups empty.
        runScan();
        assertNull("a stopped scan opened the results", shadowOf(screen).getNextStartedActivity());
        assertTrue(AppState.photoGroups.isEmpty());
    }

    @Test
    public void aRescanKeepsNoTotalsOfTheLastScan() throws Exception {
        write("DCIM/a.jpg", "photo");
        File copy = write("DCIM/b.jpg", "photo");
        Robolectric.buildActivity(AIScanScanningActivity.class).setup();
        runScan();
        assertEquals(1, AppSettings.photoDuplicateCount);

        // With the copy deleted the second scan finds no duplicates, so the count and the total
        // size must fall to 0 rather than keep the first scan's values.
        assertTrue(copy.delete());
        Robolectric.buildActivity(AIScanScanningActivity.class).setup();
        runScan();

        assertTrue(AppState.photoGroups.isEmpty());
        assertEquals(0, AppSettings.photoDuplicateCount);
        assertEquals(AppState.formatSize(0), AppSettings.photoTotalSize);
    }
}
