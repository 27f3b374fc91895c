/*
 * Drives the permission screen from a state where nothing has been granted. setUp gives the shadow
 * environment a primary external storage and sets all-files access to MODE_DEFAULT. Tests then set
 * the app-op or grant runtime permissions through shadows, before building the activity or after
 * it. They check which settings page, permission request, dialog, service or next screen follows.
 * HR_AppOpenManager.skipNextShow is a static flag, so it is cleared before every test.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

import com.ads.admob.PermissionHelper;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.ads.HR_AppOpenManager;
import com.lorvitec.aigallery.androidgallery.service.AIPhotoAlbumService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The permission screen gets all-files access and the runtime permissions, then opens the intro. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * The Robolectric application for the current test; its shadow records granted permissions and
     * started services.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HR_AppOpenManager.skipNextShow = false;
        // as on a device: a primary external storage, and all-files access not given yet
        ShadowEnvironment.addExternalDir("storage");
        allFilesAccess(AppOpsManager.MODE_DEFAULT);
    }

    /** What the system's all-files access switch sets for this app. */
    private void allFilesAccess(int mode) {
        // Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package. MODE_ALLOWED
        // counts as access given, and MODE_DEFAULT leaves it off.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    @Test
    public void allowOpensThisAppsAllFilesAccessPageAndSkipsTheNextAppOpenAd() {
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();

        // Without all-files access, Allow first opens the system settings page for this package
        // and requests no runtime permission.
        screen.findViewById(R.id.ktvAllowMedia).performClick();

        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());
        // skipNextShow is already true when the screen leaves for the settings page.
        assertTrue(HR_AppOpenManager.skipNextShow);
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void withAllFilesAccessAllowRequestsOnlyTheMissingRuntimePermissions() {
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        // CAMERA is already held, so it must be left out of the request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();

        screen.findViewById(R.id.ktvAllowMedia).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Request code 10 is the one the denial test feeds back into onRequestPermissionsResult.
        assertEquals(10, request.requestCode);
        // The missing permissions are requested in exactly this order, with CAMERA absent.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, request.requestedPermissions);
    }

    @Test
    public void aPermanentlyDeniedPermissionShowsTheDialogThatOpensAppSettings() {
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
        int denied = PackageManager.PERMISSION_DENIED;

        // denied once more, the system would still explain it: no dialog
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);
        // The callback is called directly with both results denied, so no system dialog is
        // involved.
        screen.onRequestPermissionsResult(10, asked, new int[]{denied, denied});
        assertNull(ShadowDialog.getLatestDialog());

        // "don't ask again": only settings can grant it
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, false);
        screen.onRequestPermissionsResult(10, asked, new int[]{denied, denied});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's pager has three pages.
        assertEquals(3, ((ViewPager) dialog.findViewById(R.id.photos_viewpager)).getAdapter().getCount());

        dialog.findViewById(R.id.tvContinue).performClick();

        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
        // The settings intent carries FLAG_ACTIVITY_NEW_TASK, and Continue also dismisses the
        // dialog.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void returningWithEveryPermissionStartsTheMediaServicesAndOpensTheIntro() {
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity screen = controller.get();
        // Right after setup nothing is held, so the screen neither moves on nor finishes.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        // the user grants everything in the system screens and comes back
        shadowOf(app).grantPermissions(PermissionHelper.permissionsAndroid13);
        // The permissions change while the activity is already running, so this pause and resume
        // is what makes the screen see them and move on.
        controller.pause().resume();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        boolean photoIndexStarted = false;
        // Drains the recorded service starts and notes whether AIPhotoAlbumService was among them;
        // other services may start as well.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            photoIndexStarted |= started.getComponent().getClassName().equals(AIPhotoAlbumService.class.getName());
        }
        assertTrue(photoIndexStarted);
    }
}
