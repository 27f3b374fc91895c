/*
 * Checks the extension filter round trip. The results menu opens AIScanFilterActivity with the
 * current tab's file type, and the filter lists one row per extension found by the scan. Apply
 * stores the ticked extensions in DuplicatePhotoFragment.checkedStates and starts the results
 * screen again on the images tab. A results screen rebuilt from that Intent must list only groups
 * of ticked extensions and mark only their copies for deletion. The second test ticks a row and
 * scrolls so that row's view is reused, then checks the tick stays with the first extension.
 */
package com.lorvitec.aigallery.androidgallery.findsimilar.ui;

import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.freshStart;
import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.scanAndOpenResults;
import static com.lorvitec.aigallery.androidgallery.findsimilar.ui.DuplicateFinderFixture.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.admob.AppState;
import com.ads.admob.DuplicatePhotoFragment;
import com.ads.admob.ImageGroup;
import com.lorvitec.aigallery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

/** The extension filter limits a results tab to the ticked extensions. */
@RunWith(RobolectricTestRunner.class)
public class AIScanFilterActivityTest {

    @Before
    public void setUp() {
        // The checkedStates map and the groups are statics, so each test needs them cleared before
        // it runs.
        freshStart();
    }

    @Test
    public void tickingPngShowsOnlyThePngDuplicates() throws Exception {
        // Two jpg copies and two png copies with different bytes make two image groups, one per
        // extension.
        write("DCIM/a.jpg", "jpeg bytes");
        write("DCIM/b.jpg", "jpeg bytes");
        write("DCIM/a.png", "png").setLastModified(1_000_000_000_000L); // oldest: the copy kept
        // This newer png is the copy the test expects in AppState.selectedImages once the filter
        // is applied.
        File pngCopy = write("Pictures/b.png", "png");

        AIScanDisplayDuplicateMediaActivity results = scanAndOpenResults().get();
        assertEquals(2, DuplicatePhotoFragment.recyclerView.getAdapter().getItemCount());

        // clickMenuItem calls the activity's menu handler directly, and the Intent it starts is
        // read back instead of launched.
        shadowOf(results).clickMenuItem(R.id.kaction_filter);
        Intent open = shadowOf(results).getNextStartedActivity();
        // The filter learns which tab it serves from the fileType extra, which is "image" for the
        // images tab.
        assertEquals("image", open.getStringExtra("fileType"));
        AIScanFilterActivity filter = Robolectric.buildActivity(AIScanFilterActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = filter.findViewById(R.id.krecycler_view_filter);
        // One row per extension present in the image groups: .jpg and .png.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Only children that are laid out can be visited, and the row is matched by its label, so
        // the test does not depend on row order.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.AIScanExtension)).getText().toString().equals(".png")) {
                ((CheckBox) rows.getChildAt(i).findViewById(R.id.extension_checkbox)).setChecked(true);
            }
        }
        filter.findViewById(R.id.kapply).performClick();

        // Map equality means only the ticked .png may have an entry; a false entry for the
        // unticked .jpg would also fail.
        assertEquals(Map.of(".png", true), DuplicatePhotoFragment.checkedStates);
        Intent back = shadowOf(filter).getNextStartedActivity();
        assertEquals(AIScanDisplayDuplicateMediaActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("images", back.getStringExtra("tS"));
        assertTrue(filter.isFinishing());

        // A new results screen built from the returned Intent rereads checkedStates and the static
        // groups.
        Robolectric.buildActivity(AIScanDisplayDuplicateMediaActivity.class, back).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Of the two groups only the png group passes the filter.
        assertEquals(1, DuplicatePhotoFragment.recyclerView.getAdapter().getItemCount());
        ImageGroup shown = DuplicatePhotoFragment.allGroups.get(0);
        assertEquals(".png", shown.label);
        // only the shown group's copies are marked for deletion
        assertEquals(1, AppState.selectedImages.size());
        // a.png is the oldest and kept, so the newer png copy is the single selection.
        assertEquals(pngCopy.getAbsolutePath(), AppState.selectedImages.get(0).path);
    }

    @Test
    public void aTickStaysWhenTheListIsScrolled() throws Exception {
        // Ten extensions with two identical files each give ten rows and enough rows that the list
        // must reuse row views while scrolling.
        String[] extensions = {".bmp", ".cr2", ".crw", ".dng", ".gif", ".jpg", ".kdc", ".orf", ".pcd", ".png"};
        for (String extension : extensions) {
            write("DCIM/a" + extension, "photo" + extension);
            write("Pictures/b" + extension, "photo" + extension);
        }
        AIScanDisplayDuplicateMediaActivity results = scanAndOpenResults().get();
        shadowOf(results).clickMenuItem(R.id.kaction_filter);
        AIScanFilterActivity filter = Robolectric.buildActivity(AIScanFilterActivity.class,
                shadowOf(results).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = filter.findViewById(R.id.krecycler_view_filter);
        assertEquals(extensions.length, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        String ticked = ((TextView) first.findViewById(R.id.AIScanExtension)).getText().toString();
        // performClick toggles the checkbox as a tap would, unlike the direct setChecked in the
        // first test.
        first.findViewById(R.id.extension_checkbox).performClick();
        // the ticked row's view is reused for rows further down
        rows.scrollBy(0, rows.getHeight());
        // Idling lets the scroll's layout and view rebinding finish before Apply is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.kapply).performClick();

        // Exactly the first row's extension may be ticked; a reused view that carried its tick to
        // a lower row would add a second entry.
        assertEquals(Map.of(ticked, true), DuplicatePhotoFragment.checkedStates);
    }
}
