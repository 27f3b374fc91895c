/*
 * Drives the duplicate results screen through the shared fixture. Each test starts from
 * freshStart, writes same-content files to external storage, then lets scanAndOpenResults run the
 * scan synchronously and open the results with the Intent the scan started. Assertions read the
 * finder's static fields directly: tab recycler views, overlays and AppState.selectedTab. The
 * tests cover the summary dialog's counts and its jump to the document tab, a scan in a later
 * session, and the confirmation on back.
 */
package com.lorvitec.aigallery.androidgallery.findsimilar.ui;

import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.freshStart;
import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.scanAndOpenResults;
import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ads.admob.AppState;
import com.ads.admob.DocumentStore;
import com.ads.admob.DuplicatePhotoFragment;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The results screen sums up the scan and lists each media type's duplicate groups in its tab. */
@RunWith(RobolectricTestRunner.class)
public class AIScanDisplayDuplicateMediaActivityTest {

    @Before
    public void setUp() {
        // Static results outlive a test under Robolectric, so without this reset a group, count or
        // first-visit flag from an earlier test would leak into these assertions.
        freshStart();
    }

    @Test
    public void summaryLeadsToTheDocumentTabWhichListsTheGroup() throws Exception {
        // The counts are extra copies per type: two identical photos give a media count of 1, and
        // three identical reports in different folders give a document count of 2.
        write("DCIM/a.jpg", "photo");
        write("DCIM/b.jpg", "photo");
        write("Download/r1.pdf", "report");
        write("Documents/r2.pdf", "report");
        write("Documents/r3.pdf", "report");

        // get() returns the activity after setup and after the fixture has idled the main looper,
        // so the summary dialog is already shown.
        AIScanDisplayDuplicateMediaActivity screen = scanAndOpenResults().get();

        // The summary is the newest dialog shown while the results screen set up, so its views are
        // looked up on the dialog rather than on the activity.
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals("1", ((TextView) summary.findViewById(R.id.ktv_media_count)).getText().toString());
        assertEquals("2", ((TextView) summary.findViewById(R.id.ktv_document_count)).getText().toString());
        // the images tab lists the photo group
        assertEquals(1, DuplicatePhotoFragment.recyclerView.getAdapter().getItemCount());

        // Idling after the click lets the posted page change and the fragment's setup finish
        // before the pager and the tab are checked.
        summary.findViewById(R.id.ktr_document).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Page index 3 is the document tab, and AppState.selectedTab must agree with the pager.
        assertEquals(3, screen.viewPager.getCurrentItem());
        assertEquals(3, AppState.selectedTab);
        assertEquals(1, DocumentStore.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, DocumentStore.recyclerView.getVisibility());
        // first visit: the coach overlay shows over the document tab only
        assertEquals(View.VISIBLE, AIScanDisplayDuplicateMediaActivity.overlayLayout.getVisibility());
        assertEquals(View.VISIBLE, DocumentStore.overlayLayout.getVisibility());
        assertEquals(View.GONE, DuplicatePhotoFragment.imageOverlayScreen.getVisibility());
    }

    @Test
    public void aScanInALaterSessionStillListsTheImageGroups() throws Exception {
        // Same bytes in two different folders still form one image group.
        write("DCIM/a.jpg", "photo");
        write("Pictures/b.jpg", "photo");
        // the first session's images tab clears the persisted first-visit flag
        scanAndOpenResults();
        assertEquals(1, DuplicatePhotoFragment.recyclerView.getAdapter().getItemCount());

        // freshStart clears only statics and does not touch any persisted store, so this second
        // scan runs as a later session with the first-visit flag already cleared.
        freshStart();
        scanAndOpenResults();
        assertEquals(View.VISIBLE, DuplicatePhotoFragment.recyclerView.getVisibility());
        assertEquals(1, DuplicatePhotoFragment.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void backAsksFirstAndYesReturnsToTheTabs() throws Exception {
        // No files are written, yet the fixture's scan asserts that it opened the results screen,
        // so an empty scan must still open it.
        AIScanDisplayDuplicateMediaActivity screen = scanAndOpenResults().get();

        // Back does not leave at once: it raises an AlertDialog, and only its positive button
        // starts AITabActivity and finishes this screen.
        screen.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AITabActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
