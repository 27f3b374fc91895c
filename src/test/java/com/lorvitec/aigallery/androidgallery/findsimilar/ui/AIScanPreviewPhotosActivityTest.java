/*
 * Covers the preview of one duplicate photo. A click on a file in the images tab starts
 * AIScanPreviewPhotosActivity with the ImageItem and the group size as extras, and the preview
 * shows the file's name, type, size and path. Share must wrap an ACTION_SEND in a chooser whose
 * stream Uri comes from the app's FileProvider. Delete asks through an AlertDialog before it
 * removes the file and updates the static groups and counts. The helpers previewIntent and
 * deleteFromPreview let the second test delete twice with different answers.
 */
package com.lorvitec.aigallery.androidgallery.findsimilar.ui;

import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.freshStart;
import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.scanAndOpenResults;
import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.admob.AppSettings;
import com.ads.admob.AppState;
import com.ads.admob.DuplicatePhotoFragment;
import com.ads.admob.ImageItem;
import com.ads.admob.LockPrefs;
import com.lorvitec.aigallery.androidgallery.service.TestMediaStore;
import com.lorvitec.aigallery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A duplicate's preview shows its details, shares it through the FileProvider and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class AIScanPreviewPhotosActivityTest {

    /**
     * The preview Intent is read from this application's shadow, because the tab's item click
     * starts it there rather than on the results activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        freshStart();
    }

    @Test
    public void previewOfACopyShowsItSharesItAndDeletesIt() throws Exception {
        // The older file is the one kept, so the newer b.jpg is the copy that gets previewed.
        write("DCIM/a.jpg", "photo").setLastModified(1_000_000_000_000L);
        File copy = write("Pictures/b.jpg", "photo");
        // Installed after the files are written and before the scan in both tests.
        TestMediaStore.install();
        scanAndOpenResults();

        // the second file of the first group, as listed on the images tab
        RecyclerView files = DuplicatePhotoFragment.recyclerView.getChildAt(0).findViewById(R.id.krv_images);
        // Child 1 of the group's inner list is the copy, not the kept original.
        files.getChildAt(1).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AIScanPreviewPhotosActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(copy.getAbsolutePath(), ((ImageItem) open.getSerializableExtra("packScanImageItem")).path);
        // totalNumberOfFiles is the size of the clicked group: two files.
        assertEquals(2, open.getIntExtra("totalNumberOfFiles", 0));

        AIScanPreviewPhotosActivity preview = Robolectric.buildActivity(AIScanPreviewPhotosActivity.class, open).setup().get();
        assertEquals("b.jpg", ((TextView) preview.findViewById(R.id.kfileName)).getText().toString());
        assertEquals("jpg", ((TextView) preview.findViewById(R.id.fileType)).getText().toString());
        // "photo" is five UTF-8 bytes, which is why the size reads 5 B.
        assertEquals("5 B", ((TextView) preview.findViewById(R.id.kfileSize)).getText().toString());
        assertEquals(copy.getAbsolutePath(), ((TextView) preview.findViewById(R.id.kpath)).getText().toString());

        preview.findViewById(R.id.share).performClick();
        // The chooser wraps the real send Intent, so the stream is read from its EXTRA_INTENT.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lorvitec.aigallery.fileprovider", shared.getAuthority());
        // The Uri path keeps the file's relative storage path as its tail.
        assertTrue(shared.getPath().endsWith("/Pictures/b.jpg"));

        preview.findViewById(R.id.previewDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After Yes the file is gone, its group shrinks to one item, the photo duplicate count
        // drops from 1 to 0, and LockPrefs.getLaunchCount is expected to read 1.
        assertFalse(copy.exists());
        assertEquals(1, AppState.photoGroups.get(0).items.size());
        assertEquals(0, AppSettings.photoDuplicateCount);
        assertEquals(1, LockPrefs.getLaunchCount(app));
    }

    /**
     * Clicks file index file of group index group on the images tab and returns the Intent that
     * click started; only rows already laid out can be reached.
     */
    private Intent previewIntent(int group, int file) {
        RecyclerView files = DuplicatePhotoFragment.recyclerView.getChildAt(group).findViewById(R.id.krv_images);
        files.getChildAt(file).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Builds a preview for the Intent, presses Delete, answers the dialog with the given button,
     * then idles so the delete's posted work finishes.
     */
    private static void deleteFromPreview(Intent open, int button) {
        AIScanPreviewPhotosActivity preview = Robolectric.buildActivity(AIScanPreviewPhotosActivity.class, open).setup().get();
        preview.findViewById(R.id.previewDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDeleteAnsweredNoLeavesThatFileOutOfTheNextDelete() throws Exception {
        // Three identical photos where a is oldest and b older than c; the test expects index 1 to
        // pick b and index 2 to pick c.
        write("DCIM/a.jpg", "photo").setLastModified(1_000_000_000_000L);
        File b = write("DCIM/b.jpg", "photo");
        b.setLastModified(1_100_000_000_000L);
        File c = write("DCIM/c.jpg", "photo");
        TestMediaStore.install();
        scanAndOpenResults();

        // Answering No must leave b in place.
        deleteFromPreview(previewIntent(0, 1), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(b.exists());

        // The second delete, answered Yes, may remove only c; b must not stay queued from the
        // delete that was cancelled.
        deleteFromPreview(previewIntent(0, 2), DialogInterface.BUTTON_POSITIVE);
        assertTrue("the file answered No to was deleted", b.exists());
        assertFalse(c.exists());
    }
}
