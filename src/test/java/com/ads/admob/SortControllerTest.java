/*
 * Robolectric test of the sort dialog on the duplicate results. Three identical photos with
 * different modification times are scanned, and the group order is checked against the saved
 * default. Then the name choice is picked and confirmed. The test checks that the choice is saved
 * in LockPrefs, that the group in DuplicatePhotoFragment.allGroups is reordered and that the list
 * gets a new adapter.
 */
package com.ads.admob;

import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.freshStart;
import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.scanAndOpenResults;
import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanDisplayDuplicateMediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The sort dialog of the results reorders each duplicate group's files and keeps the choice. */
@RunWith(RobolectricTestRunner.class)
public class SortControllerTest {

    @Before
    public void setUp() {
        freshStart();
    }

    /**
     * These are the file names of a group's items in their order, which is what the assertions
     * compare.
     */
    private static List<String> names(ImageGroup group) {
        List<String> names = new ArrayList<>();
        for (ImageItem item : group.items) {
            names.add(new File(item.path).getName());
        }
        return names;
    }

    @Test
    public void photosComeOldestFirstAndTheNameChoiceReordersThem() throws Exception {
        // The times rise in the order b, c, a, so date order and name order differ.
        write("DCIM/b.jpg", "photo").setLastModified(1_000_000_000_000L);
        write("DCIM/c.jpg", "photo").setLastModified(1_100_000_000_000L);
        write("DCIM/a.jpg", "photo").setLastModified(1_200_000_000_000L);

        AIScanDisplayDuplicateMediaActivity screen = scanAndOpenResults().get();
        // saved order at first: date ascending, so the oldest copy is first and kept
        assertEquals(List.of("b.jpg", "c.jpg", "a.jpg"), names(DuplicatePhotoFragment.allGroups.get(0)));
        // The adapter is kept here to check that confirming the sort sets a new one rather than
        // reusing this one.
        RecyclerView.Adapter<?> before = DuplicatePhotoFragment.recyclerView.getAdapter();

        shadowOf(screen).clickMenuItem(R.id.kaction_sort_by);
        Dialog sort = ShadowDialog.getLatestDialog();
        // Picking knameDown saves AppState.sortNameAsc and orders the group a, b, c.
        sort.findViewById(R.id.knameDown).performClick();
        sort.findViewById(R.id.ksortOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AppState.sortNameAsc, LockPrefs.getSortOrder(RuntimeEnvironment.getApplication()));
        assertEquals(List.of("a.jpg", "b.jpg", "c.jpg"), names(DuplicatePhotoFragment.allGroups.get(0)));
        assertNotSame(before, DuplicatePhotoFragment.recyclerView.getAdapter());
        // OK also closes the dialog.
        assertFalse(sort.isShowing());
    }
}
