/*
 * Drives the app's main tab screen under Robolectric. It checks what the screen builds on start,
 * its menu and drawer actions, and its new-album, sort, exit and auto-start dialogs. It also
 * covers the camera and overlay-permission results, the job the screen schedules, and the alarm it
 * arms once. Statics on the screen, the PIN state and the ad manager outlive each activity, so
 * they are reset around every test. The start helper empties the launch, service and dialog
 * records left by settling, so each later read of those belongs to the action under test. PIN
 * typing and media-index service runs reuse helpers from other test classes.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ads.admob.AdManager;
import com.ads.admob.AlbumData;
import com.ads.admob.LockPinState;
import com.ads.admob.MainTabFragment;
import com.ads.admob.MomentFragment;
import com.google.android.gms.ads.nativead.NativeAd;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;
import com.lorvitec.aigallery.androidgallery.service.AIPhotoAlbumService;
import com.lorvitec.aigallery.androidgallery.service.AIVideoAlbumService;
import com.lorvitec.aigallery.androidgallery.service.MediaIndexServicesTest;
import com.lorvitec.aigallery.androidgallery.service.TestMediaStore;
import com.lorvitec.aigallery.androidgallery.utils.AIAlarmReceiver;
import com.lorvitec.aigallery.androidgallery.utils.AINetworkSchedulerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.List;

/** The home/tab screen and what it opens, and the scheduling side of the "new photos" job and the daily alarm. */
@RunWith(RobolectricTestRunner.class)
public class AITabActivityTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the screen and runs everything posted to the main looper before the queues are
     * cleared.
     */
    private static AITabActivity start() {
        AITabActivity screen = Robolectric.buildActivity(AITabActivity.class).setup().get();
        idle();
        // drop what the pages started on their own
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        // Album loading on start begins services. Clearing them lets the sort test's two
        // next-service reads see only the reload after OK.
        shadowOf(screen).clearStartedServices();
        // After this, getLatestDialog returns null until the test itself shows a dialog.
        ShadowDialog.reset();
        return screen;
    }

    @Before
    public void clearStatics() {
        // The state code is asserted after a page change, exitDialog is read by the exit tests,
        // and a cached native ad changes which exit dialog back shows. The test without an ad
        // expects none cached.
        AITabActivity.lastStateCode = 0;
        AITabActivity.exitDialog = null;
        LockPinState.callerScreen = "";
        AdManager.nativeAd1 = AdManager.nativeAd2 = AdManager.nativeAd3 = null;
    }

    /**
     * Cleared again afterwards, so the fake ads set here do not stay on the shared manager for
     * test classes run later.
     */
    @After
    public void dropNativeAds() {
        AdManager.nativeAd1 = AdManager.nativeAd2 = AdManager.nativeAd3 = null;
    }

    @Test
    public void homeShowsTheTabPagerSetsTheAlbumPathsAndRecordsTheNetworkState() {
        AITabActivity screen = start();

        Fragment home = screen.getSupportFragmentManager().findFragmentById(R.id.main_container_wrapper);
        assertTrue(home instanceof MainTabFragment);
        // The home fragment's pager has three pages. After selecting index 2, lastStateCode reads
        // 2, so the screen records the selected page.
        assertEquals(3, MainTabFragment.pager.getAdapter().getCount());
        MainTabFragment.pager.setCurrentItem(2);
        assertEquals(2, AITabActivity.lastStateCode);

        String documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        // Both album paths are built under the public documents directory, the locked one inside
        // the root one.
        assertEquals(documents + "/GalleryLotus", AlbumData.rootPath);
        assertEquals(documents + "/GalleryLotus/.galLotusLocked", AlbumData.privatePath);
        // Start clears the first-run flag; it defaults to true when absent, so false means it was
        // written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("firstnew", true));
        // no banner (no fill): its strip is hidden, and the camera button stays at the bottom
        assertEquals(View.GONE, screen.findViewById(R.id.main_layout).getVisibility());
        View fab = screen.findViewById(R.id.fabCamera);
        // With the banner strip gone, the camera button sits exactly one bottom margin above its
        // parent's bottom. For a parent 1000 px high and a 48 px margin, its bottom is expected at
        // 952.
        assertEquals(((View) fab.getParent()).getHeight() - ((ViewGroup.MarginLayoutParams) fab.getLayoutParams()).bottomMargin, fab.getBottom());

        // the connectivity receivers it registers store the state and, on reconnect, resume the
        // screen again (immersive flags back)
        screen.getWindow().getDecorView().setSystemUiVisibility(0);
        // The UI flags were zeroed just before, so the value read after the broadcast shows the
        // receiver resumed the screen and set them again. The stored connectivity key shows that
        // the state was saved.
        screen.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        assertTrue(app().getSharedPreferences("com.lorvitec.aigallery", 0).contains("isconnectedlotus"));
        assertEquals(4098, screen.getWindow().getDecorView().getSystemUiVisibility());
    }

    /**
     * Builds a fresh screen on each call, so a preference written between calls is read on that
     * start. The menu is invalidated after moving to the album tab (index 2), so the item's
     * visibility reflects that tab.
     */
    private static boolean sortEntryShownOnTheAlbumTab() {
        AITabActivity screen = start();
        MainTabFragment.pager.setCurrentItem(2);
        screen.invalidateOptionsMenu();
        idle();
        return screen.optionsMenu.findItem(R.id.menuSorting).isVisible();
    }

    @Test
    public void theSortEntryIsHiddenOnceAdsAreRemoved() {
        assertTrue(sortEntryShownOnTheAlbumTab());
        // commit writes at once, before the second start reads the flag.
        app().getSharedPreferences("com.lorvitec.aigallery", 0).edit().putBoolean("adUpgrade_lotus", true).commit();
        assertFalse(sortEntryShownOnTheAlbumTab());
    }

    @Test
    public void aPhotoTakenWithTheCameraShowsInTheMomentTab() throws Exception {
        // The test media store is installed before start, and async tasks run inline on the
        // calling thread. Then the scan and reload finish before the assertions.
        TestMediaStore.install();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AITabActivity screen = start();
        AITabActivity.cameraFab.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", camera.intent.getAction());
        // The result must come back under request code 5000 for the screen to treat it as a camera
        // return.
        assertEquals(5000, camera.requestCode);

        // the camera app saves the photo and adds its media-store row
        File dcim = TestMediaStore.folder("DCIM/Camera");
        TestMediaStore.addImage(dcim, "IMG_1.jpg", TestMediaStore.at(0, 10));
        ShadowMediaScannerConnection.reset();
        // RESULT_OK for the camera request makes the screen ask for a scan of the external storage
        // root. The services it started are then run, so the moment tab reloads from the media
        // store.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths()
                .contains(Environment.getExternalStorageDirectory().getAbsolutePath()));
        MediaIndexServicesTest.runStartedServices(RuntimeEnvironment.getApplication());
        // The new photo appears as item 1 of the two the adapter holds.
        assertEquals(2, MomentFragment.adapter.getItemCount());
        assertEquals(new File(dcim, "IMG_1.jpg").getAbsolutePath(), ((AICustomMedia) MomentFragment.adapter.items.get(1)).getMediaPath());
    }

    /** Once a PIN is set up, every settings entry opens the PIN gate, which opens settings on that PIN. */
    @Test
    public void settingsEntriesOpenThePinGateOnceAPinIsSet() {
        AITabActivity screen = start();
        // With no PIN stored, the private entry opens PIN setup. Typing the same four digits
        // twice, then the answer step, stores the PIN the gate later checks.
        screen.findViewById(R.id.knav_private).performClick();
        AISetLockPinActivity setup = Robolectric.buildActivity(AISetLockPinActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        AISetLockPinActivityTest.type(setup, "2580");
        AISetLockPinActivityTest.type(setup, "2580");
        AISetLockPinActivityTest.answer(setup, 2, "Pune");

        // Three entry points must each reach the gate: the options menu, this screen's drawer view
        // and the separate drawer screen.
        shadowOf(screen).clickMenuItem(R.id.itm_setting);
        Intent gate = shadowOf(screen).getNextStartedActivity();
        assertEquals(AIPinLockScreenActivity.class.getName(), gate.getComponent().getClassName());
        screen.findViewById(R.id.knav_setting).performClick();
        assertEquals(AIPinLockScreenActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        drawer.findViewById(R.id.knav_setting).performClick();
        assertEquals(AIPinLockScreenActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());

        // Typing the stored PIN on the gate opens settings.
        AIPinLockScreenActivity lock = Robolectric.buildActivity(AIPinLockScreenActivity.class, gate).setup().get();
        AISetLockPinActivityTest.type(lock, "2580");
        assertEquals(AISettingActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    /** The dialog half; the copy is in CreateAlbumPhotosActivityTest. */
    @Test
    public void newAlbumDialogMakesTheFolderAndOpensThePhotoPicker() {
        AITabActivity screen = start();
        shadowOf(screen).clickMenuItem(R.id.menuCreateNew);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.txtNewAlbum);

        // an empty name keeps the dialog open
        dialog.findViewById(R.id.txtDialogConfirm).performClick();
        assertTrue(dialog.isShowing());
        assertNotNull(name.getError());
        assertNull(shadowOf(screen).getNextStartedActivity());

        name.setText("Trip");
        dialog.findViewById(R.id.txtDialogConfirm).performClick();
        assertFalse(dialog.isShowing());
        // The folder is made under the root path set at start. Its absolute path is handed to the
        // picker as folderPath.
        File folder = new File(AlbumData.rootPath, "Trip");
        assertTrue(folder.isDirectory());
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateAlbumPhotosActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(folder.getAbsolutePath(), picker.getStringExtra("folderPath"));
    }

    @Test
    public void sortDialogShowsTheSavedChoiceAndOkSavesTheNewOne() {
        AITabActivity screen = start();
        shadowOf(screen).clickMenuItem(R.id.menuSorting);
        RadioGroup type = screen.sortDialogView.findViewById(R.id.rbGroupType);
        RadioGroup order = screen.sortDialogView.findViewById(R.id.rbGroupOrder);
        // With nothing saved, the dialog preselects date and descending.
        assertEquals(R.id.rbDate, type.getCheckedRadioButtonId());
        assertEquals(R.id.rbDesc, order.getCheckedRadioButtonId());

        // Cancel keeps the saved choice
        type.check(R.id.rbSize);
        // Cancel after changing a radio writes no sort type, so the key is still absent.
        screen.sortDialogView.findViewById(R.id.txtCancel).performClick();
        assertFalse(app().getSharedPreferences("PrefSortTypeLotus", 0).contains("PrefSortTypeLotus"));

        shadowOf(screen).clickMenuItem(R.id.menuSorting);
        type = screen.sortDialogView.findViewById(R.id.rbGroupType);
        order = screen.sortDialogView.findViewById(R.id.rbGroupOrder);
        type.check(R.id.rbName);
        order.check(R.id.rbAsc);
        // OK saves the choices as the strings Name and Ascending, each in its own preferences file
        // under a key equal to that file's name. It then starts the photo album service before the
        // video album service, the order the two queue reads expect.
        screen.sortDialogView.findViewById(R.id.txtOk).performClick();
        assertEquals("Name", app().getSharedPreferences("PrefSortTypeLotus", 0).getString("PrefSortTypeLotus", null));
        assertEquals("Ascending", app().getSharedPreferences("PrefSortOrderLotus", 0).getString("PrefSortOrderLotus", null));
        // the albums are loaded again, sorted
        assertEquals(AIPhotoAlbumService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
        assertEquals(AIVideoAlbumService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());

        shadowOf(screen).clickMenuItem(R.id.menuSorting);
        // Reopening rebuilds sortDialogView, and the saved values preselect its radios.
        assertEquals(R.id.rbName, ((RadioGroup) screen.sortDialogView.findViewById(R.id.rbGroupType)).getCheckedRadioButtonId());
        assertEquals(R.id.rbAsc, ((RadioGroup) screen.sortDialogView.findViewById(R.id.rbGroupOrder)).getCheckedRadioButtonId());
    }

    /** No native ad cached. */
    @Test
    public void backClosesAnOpenDrawerElseAsksBeforeLeaving() {
        AITabActivity screen = start();
        // The false argument skips the animation, so the drawer is open at once. Back then only
        // closes it and shows no dialog.
        screen.drawerLayout.openDrawer(GravityCompat.START, false);
        screen.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());

        screen.drawerLayout.closeDrawer(GravityCompat.START, false);
        // other keys, such as volume, are left to the system
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // Both the back key and onBackPressed show the exit dialog. Cancel dismisses it and leaves
        // the screen running, while yes dismisses it and finishes the screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exitcancles).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exityess).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    /**
     * Returns a headline and null for every other field. It is set into nativeAd1, so back takes
     * the exit dialog's ad variant; Image here is NativeAd's nested type.
     */
    private static class FakeNativeAd extends NativeAd {
        public String getHeadline() { return "Ad"; }
        public String getBody() { return null; }
        public String getCallToAction() { return null; }
        public String getAdvertiser() { return null; }
        public String getStore() { return null; }
        public Double getStarRating() { return null; }
        public Image getIcon() { return null; }
    }

    /** With a native ad, the exit dialog offers rating until the user rated, then feedback. */
    @Test
    public void exitDialogOffersRatingThenFeedback() {
        AITabActivity screen = start();
        // Set after start, because the Before method clears the cached ads.
        AdManager.nativeAd1 = new FakeNativeAd();
        screen.onBackPressed();
        Dialog exit = AITabActivity.exitDialog;
        assertEquals(View.VISIBLE, exit.findViewById(R.id.rate_optionbox).getVisibility());
        assertEquals(View.GONE, exit.findViewById(R.id.feedback_optionbox).getVisibility());

        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app());
        // The first tap on rate only counts a launch (app_launch_count becomes 1). The second tap
        // opens the fragment tagged rate_dialog and dismisses the exit dialog.
        exit.findViewById(R.id.rate_optionbox).performClick();
        assertEquals(1, defaults.getInt("app_launch_count", 0));
        exit.findViewById(R.id.rate_optionbox).performClick();
        idle();
        DialogFragment rate = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("rate_dialog");
        assertNotNull(rate);
        assertFalse(exit.isShowing());

        ((AlertDialog) rate.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button stores show_rate_dialog_again and ratee 1, then opens the store
        // page. With ratee set, the next exit dialog swaps rating for feedback.
        idle();
        assertTrue(defaults.getBoolean("show_rate_dialog_again", false));
        assertEquals(1, app().getSharedPreferences("rate_dialog", 0).getInt("ratee", 0));
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());

        // An ad is put in the cache again before the second back, so that dialog also takes the ad
        // variant.
        AdManager.nativeAd1 = new FakeNativeAd();
        screen.onBackPressed();
        exit = AITabActivity.exitDialog;
        assertEquals(View.GONE, exit.findViewById(R.id.rate_optionbox).getVisibility());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.feedback_optionbox).getVisibility());
        exit.findViewById(R.id.feedback_optionbox).performClick();
        // Feedback sends a SENDTO intent whose mailto address is the screen's feedbackEmail.
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + screen.feedbackEmail, mail.getDataString());

        // The exit card dismisses the dialog and finishes the screen.
        exit.findViewById(R.id.cardExit).performClick();
        assertFalse(exit.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void autoStartPromptShowsOnceWhenTheMakersManagerIsInstalled() {
        // The brand is set before the first start. With the manager package not installed, that
        // start shows no prompt and leaves firstShow unwritten, so the one showing is not used up.
        ShadowBuild.setBrand("Xiaomi");
        start();
        assertNull("no vendor manager: no prompt", ShadowDialog.getLatestDialog());
        assertFalse(app().getSharedPreferences("Autostart", 0).contains("firstShow"));

        PackageInfo manager = new PackageInfo();
        manager.packageName = "com.miui.securitycenter";
        manager.applicationInfo = new ApplicationInfo();
        manager.applicationInfo.packageName = manager.packageName;
        // Once the manager package is installed, the next start shows the prompt and writes
        // firstShow as false.
        shadowOf(app().getPackageManager()).installPackage(manager);

        AITabActivity screen = Robolectric.buildActivity(AITabActivity.class).setup().get();
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(app().getSharedPreferences("Autostart", 0).getBoolean("firstShow", true));
        // Launches from this start are popped, so the next read is the one Allow makes.
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        // Allow opens the vendor's auto-start activity by explicit component and dismisses the
        // prompt.
        prompt.findViewById(R.id.llAllow).performClick();
        Intent vendor = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.miui.securitycenter", vendor.getComponent().getPackageName());
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", vendor.getComponent().getClassName());
        assertFalse(prompt.isShowing());

        // A third start, with firstShow already false, shows no dialog.
        ShadowDialog.reset();
        Robolectric.buildActivity(AITabActivity.class).setup();
        idle();
        assertNull("shown only once", ShadowDialog.getLatestDialog());
    }

    /** The overlay-permission screen is opened again until the permission is granted. */
    @Test
    public void overlayPermissionScreenReopensUntilGranted() {
        AITabActivity screen = start();
        ShadowSettings.setCanDrawOverlays(false);
        // With overlays not allowed, a cancelled result for request 5469 reopens the
        // manage-overlay settings for this package under the same code.
        shadowOf(screen).callOnActivityResult(5469, Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult again = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", again.intent.getAction());
        assertEquals("package:" + app().getPackageName(), again.intent.getDataString());
        assertEquals(5469, again.requestCode);

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(screen).callOnActivityResult(5469, Activity.RESULT_OK, null);
        // Once overlays are allowed, the result starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    /** The "new photos" job follows the screen; the daily alarm is set once per install. */
    @Test
    public void schedulesTheNewPhotosJobAndTheDailyAlarmOnce() {
        ActivityController<AITabActivity> controller = Robolectric.buildActivity(AITabActivity.class).setup();
        // Setup schedules job 0 for the network scheduler service, and stopping the screen stops
        // that service.
        JobInfo job = ((JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(0);
        assertEquals(AINetworkSchedulerService.class.getName(), job.getService().getClassName());
        controller.stop();
        assertEquals(AINetworkSchedulerService.class.getName(),
                shadowOf(controller.get()).getNextStoppedService().getComponent().getClassName());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Exactly one alarm is set: RTC_WAKEUP, repeating every 86400000 ms (24 h).
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm daily = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, daily.getType());
        assertEquals(86400000L, daily.getIntervalMs());
        // first due 11 hours from now, not at once
        assertTrue(daily.getTriggerAtMs() >= System.currentTimeMillis() + 39600000L - 60000L);
        assertEquals(AIAlarmReceiver.class.getName(),
                shadowOf(daily.operation).getSavedIntent().getComponent().getClassName());

        // a later start does not arm it again
        ((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).cancel(daily.operation);
        Robolectric.buildActivity(AITabActivity.class).setup();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
