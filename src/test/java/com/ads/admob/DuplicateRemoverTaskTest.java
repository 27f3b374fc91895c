/*
 * Robolectric tests of locking duplicate photos. Locked files stay on disk, leave the group shown
 * on screen, are stored as image exceptions in LockPrefs and are skipped by later scans. They come
 * back only after the clear-exceptions menu item empties that list. Each test starts from
 * freshStart, writes files with the fixture, scans, and then goes through the lock button and its
 * confirmation dialog in lockMarkedPhotos.
 */
package com.ads.admob;

import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.freshStart;
import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.scan;
import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.scanAndOpenResults;
import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanDisplayDuplicateMediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Locked duplicates leave the results, are kept in LockPrefs and stay out of the next scan. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateRemoverTaskTest {

    /**
     * This is the application context from which LockPrefs is read.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        freshStart();
    }

    @Test
    public void lockedPhotosAreSavedAndLeftOutOfTheNextScanUntilCleared() throws Exception {
        File kept = write("DCIM/a.jpg", "photo");
        // This is the oldest of three identical files, so it stays unmarked and kept, while b and
        // c are locked.
        kept.setLastModified(1_000_000_000_000L);
        File b = write("DCIM/b.jpg", "photo");
        File c = write("Pictures/c.jpg", "photo");

        AIScanDisplayDuplicateMediaActivity screen = scanAndOpenResults().get();
        lockMarkedPhotos();

        Set<String> locked = new HashSet<>();
        for (ImageItem item : LockPrefs.getImageExceptions(app)) {
            locked.add(item.path);
        }
        // The paths are compared as a set, so the stored order does not matter.
        assertEquals(Set.of(b.getAbsolutePath(), c.getAbsolutePath()), locked);
        assertEquals(1, AppState.photoGroups.get(0).items.size());
        assertEquals(kept.getAbsolutePath(), AppState.photoGroups.get(0).items.get(0).path);
        assertTrue(b.exists());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());

        // scan runs without opening the results. With b and c locked, a.jpg has no copy left, so
        // no group forms.
        scan();
        assertTrue("locked copies came back in the next scan", AppState.photoGroups.isEmpty());

        // "clear exceptions" empties the lists, so the next scan finds the copies again
        shadowOf(screen).clickMenuItem(R.id.kaction_clear_exception);
        assertTrue(LockPrefs.getImageExceptions(app).isEmpty());
        scan();
        // Once the exceptions are cleared, all three files group together again.
        assertEquals(3, AppState.photoGroups.get(0).items.size());
    }

    /**
     * Lock is confirmed in its dialog, and the main looper is idled so that the lock work is done
     * before the caller checks.
     */
    private static void lockMarkedPhotos() {
        DuplicatePhotoFragment.rootView.findViewById(R.id.klock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.klockOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLaterLockAddsToTheLockedListInsteadOfReplacingIt() throws Exception {
        // Two distinct contents give two separate pairs, and each pair has one marked copy, so
        // each lock stores one path.
        write("DCIM/x1.jpg", "first photo");
        write("DCIM/x2.jpg", "first photo");
        scanAndOpenResults();
        lockMarkedPhotos();

        write("DCIM/y1.jpg", "second");
        write("DCIM/y2.jpg", "second");
        scanAndOpenResults();
        assertEquals(1, AppState.photoGroups.size()); // only the new copies
        lockMarkedPhotos();

        // A count of 2 shows that the second lock added to the first one's list; a replacement
        // would leave 1.
        assertEquals(2, LockPrefs.getImageExceptions(app).size());
        scan();
        assertTrue(AppState.photoGroups.isEmpty());
    }
}
