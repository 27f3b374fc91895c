package com.lorvitec.aigallery.androidgallery.findsimilar.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.ads.admob.AppSettings;
import com.ads.admob.AppState;
import com.ads.admob.DocumentStore;
import com.ads.admob.DuplicateAudioFragment;
import com.ads.admob.DuplicatePhotoFragment;
import com.ads.admob.DuplicateVideosFragment;
import com.ads.admob.OtherStore;
import com.lorvitec.aigallery.androidgallery.activity.ViewerFixture;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test fixture of the duplicate finder: writes files to the device storage, runs the app's scan screen
 * to its end and opens the results screen with the Intent the scan started. The finder keeps its
 * results in statics, which outlive a test in Robolectric, so they are cleared first as on a fresh start.
 */
public final class DuplicateFinderFixture {

    private DuplicateFinderFixture() {
    }

    /** Clears the finder's static state and runs AsyncTasks on the calling thread. */
    public static void freshStart() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ViewerFixture.forgetFileProviderRoots();
        AppState.resetScan();
        AppState.photoFilesToDelete.clear();
        AppState.filesToDelete.clear();
        AppState.audioFilesToDelete.clear();
        AppState.documentFilesToDelete.clear();
        AppState.otherFilesToDelete.clear();
        AppState.selectedTab = 0;
        AppState.tabsOpened = false;
        AppState.imageDialogShown = AppState.videoDialogShown = AppState.audioDialogShown = false;
        AppState.documentDialogShown = AppState.otherDialogShown = false;
        AppSettings.photoDuplicateCount = AppSettings.videoDuplicateCount = AppSettings.audioDuplicateCount = 0;
        AppSettings.documentDuplicateCount = AppSettings.otherDuplicateCount = 0;
        DuplicatePhotoFragment.allGroups = DuplicatePhotoFragment.savedGroups = null;
        DuplicatePhotoFragment.checkedStates.clear();
        DuplicatePhotoFragment.savedPosition = DuplicatePhotoFragment.savedOffset = -1;
        DocumentStore.allGroups = DocumentStore.groups = null;
        DocumentStore.selectionMap.clear();
        DuplicateVideosFragment.allGroups = DuplicateVideosFragment.groups = null;
        DuplicateVideosFragment.selectionState.clear();
        DuplicateAudioFragment.groups = DuplicateAudioFragment.selectedItems = null;
        DuplicateAudioFragment.checkedState.clear();
        OtherStore.groups = OtherStore.otherGroups = null;
        OtherStore.expandedStates.clear();
    }

    public static File write(String relative, String content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relative);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    /** Runs the scan screen to its end and returns the Intent it opened the results with. */
    public static Intent scan() {
        AIScanScanningActivity scanning = Robolectric.buildActivity(AIScanScanningActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent results = shadowOf(scanning).getNextStartedActivity();
        assertNotNull("the scan opened no screen", results);
        return results;
    }

    /** Scans, then opens the results screen as the scan asked. */
    public static ActivityController<AIScanDisplayDuplicateMediaActivity> scanAndOpenResults() {
        ActivityController<AIScanDisplayDuplicateMediaActivity> results =
                Robolectric.buildActivity(AIScanDisplayDuplicateMediaActivity.class, scan()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }
}
