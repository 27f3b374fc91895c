/*
 * Robolectric tests of the duplicate-photo delete flow. Each test writes files through the
 * fixture, runs a scan, opens the results screen and then drives the delete button and its dialogs
 * by clicks. After each click it idles the main looper so that posted work has run before the
 * checks. The first test checks the files on disk, the media-store rows, the in-memory groups and
 * selection, the result dialog and the saved cleaned count. The second marks the app's volume as
 * removable and checks that the delete then goes through the document-tree picker, which stores a
 * tree URI only when it names the volume's root.
 */
package com.ads.admob;

import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.freshStart;
import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.scanAndOpenResults;
import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanDisplayDuplicateMediaActivity;
import com.lorvitec.aigallery.androidgallery.service.TestMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Deleting the marked duplicates removes those files and keeps each group's first copy. */
@RunWith(RobolectricTestRunner.class)
public class DeleteMediaTaskTest {

    @Before
    public void setUp() {
        // The tests read static state such as AppState and DuplicatePhotoFragment.rootView, so
        // each one starts from the fixture's fresh start rather than from what an earlier test
        // left behind.
        freshStart();
    }

    @Test
    public void deleteRemovesTheMarkedCopiesAndCountsThemCleaned() throws Exception {
        File kept = write("DCIM/a.jpg", "photo");
        // This time is older than that of the two copies written next, so with equal contents
        // a.jpg is the oldest copy of its group and the one the assertions expect to survive.
        kept.setLastModified(1_000_000_000_000L);
        File copy1 = write("DCIM/b.jpg", "photo");
        File copy2 = write("Pictures/c.jpg", "photo");
        File other = write("Pictures/d.jpg", "other"); // same size, other bytes: not a copy
        TestMediaStore.install();
        // Only kept and copy1 get media-store rows, so the row checks below show that an existing
        // row (copy1) is removed and the kept one stays at one.
        TestMediaStore.addImage(kept, kept.lastModified());
        TestMediaStore.addImage(copy1, copy1.lastModified());

        AIScanDisplayDuplicateMediaActivity screen = scanAndOpenResults().get();
        // Two of the three identical files are marked; the group's first copy is left unmarked.
        assertEquals(2, AppState.selectedImages.size());

        // Delete shows a confirmation AlertDialog, and its positive button starts the deletion.
        DuplicatePhotoFragment.rootView.findViewById(R.id.kdelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(kept.exists());
        assertTrue(other.exists());
        assertFalse(copy1.exists());
        assertFalse(copy2.exists());
        // The kept file still has exactly one row, and copy1's row is gone.
        assertEquals(1, TestMediaStore.rowsFor(kept.getAbsolutePath()));
        assertEquals(0, TestMediaStore.rowsFor(copy1.getAbsolutePath()));
        // The group shrinks from three items to the kept one, and the selection is emptied.
        assertEquals(1, AppState.photoGroups.get(0).items.size());
        assertEquals(0, AppState.selectedImages.size());

        Dialog result = ShadowDialog.getLatestDialog();
        // The dialog text is the title string followed by the number deleted, here 2 for copy1 and
        // copy2.
        assertEquals(AppState.imagesCleanedTitle + 2,
                ((TextView) result.findViewById(R.id.kcleaned_photo)).getText().toString());
        result.findViewById(R.id.dialogButtonok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After OK on the result dialog, the saved cleaned count is 2, the screen's counter shows
        // "2" and the duplicate count is back to 0.
        assertEquals(2, LockPrefs.getCleanedCount(RuntimeEnvironment.getApplication()));
        assertEquals("2", ((TextView) screen.findViewById(R.id.photos_cleaned)).getText().toString());
        assertEquals(0, AppSettings.photoDuplicateCount);
    }

    @Test
    public void withAnSdCardTheStorageTreeIsAskedUntilItsRootIsPicked() throws Exception {
        write("DCIM/a.jpg", "photo");
        write("DCIM/b.jpg", "photo");
        Context app = RuntimeEnvironment.getApplication();
        // the app's files dir lies on a removable volume: the card's root is the folder above Android/data
        File cardRoot = app.getExternalFilesDirs(null)[0].getParentFile().getParentFile().getParentFile();
        // With this volume marked removable, the delete below asks for a document tree instead of
        // deleting at once.
        ShadowEnvironment.setExternalStorageRemovable(app.getExternalFilesDirs(null)[0], true);
        // These are tree URIs for the card root (its name followed by ":") and for its DCIM
        // folder; only the first is accepted below.
        Uri cardTree = DocumentsContract.buildTreeDocumentUri(
                "com.android.externalstorage.documents", cardRoot.getName() + ":");
        Uri dcimTree = DocumentsContract.buildTreeDocumentUri(
                "com.android.externalstorage.documents", cardRoot.getName() + ":DCIM");

        AIScanDisplayDuplicateMediaActivity screen = scanAndOpenResults().get();
        DuplicatePhotoFragment.rootView.findViewById(R.id.kdelete).performClick();
        AlertDialog grant = (AlertDialog) ShadowDialog.getLatestDialog();
        // Here the positive button leads to the tree picker rather than to the deletion.
        grant.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The picker was started for a result, so its reply is delivered through receiveResult
        // with the same intent.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());

        // a folder below the card's root is refused and the picker opens again
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(dcimTree));
        shadowOf(Looper.getMainLooper()).idle();
        // A refused folder brings a toast and saves no tree URI.
        assertEquals(app.getString(R.string.Please_select_parent_external_storage_dir), ShadowToast.getTextOfLatestToast());
        assertNull(LockPrefs.getTreeUri(app));
        picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());

        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(cardTree));
        shadowOf(Looper.getMainLooper()).idle();
        // The root tree is stored as a string in LockPrefs, and the delete confirmation follows.
        assertEquals(cardTree.toString(), LockPrefs.getTreeUri(app));
        assertEquals(app.getString(R.string.DELETE_ALERT_TITLE),
                shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }
}
