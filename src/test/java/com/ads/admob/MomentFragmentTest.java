/*
 * Robolectric tests of the moment timeline on the tab screen. setUp fills a TestMediaStore with
 * three files in DCIM/Camera and one in Pictures/Trips, resets the static AlbumData lists and the
 * action mode, starts the tab activity and runs the three index services so the timeline gets its
 * data. The tests pick cells by adapter position: a long-press opens an action mode, a tap adds to
 * it, and a menu action copies, moves, deletes or hides the selection. The files, media-store
 * rows, AlbumData.mediaItems and the adapter count are then checked. The tall h1000dp screen lets
 * every position be laid out, since findViewHolderForAdapterPosition only finds bound cells.
 */
package com.ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.lorvitec.aigallery.androidgallery.service.TestMediaStore.at;
import static com.lorvitec.aigallery.androidgallery.service.TestMediaStore.day;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AISetLockPinActivity;
import com.lorvitec.aigallery.androidgallery.activity.AIShowImageActivityAI;
import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;
import com.lorvitec.aigallery.androidgallery.service.AILoadDataMomentService;
import com.lorvitec.aigallery.androidgallery.service.AILoadDataServiceNewtag;
import com.lorvitec.aigallery.androidgallery.service.AIPhotoAlbumService;
import com.lorvitec.aigallery.androidgallery.service.TestMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;

/** The moment timeline (home tab 0). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MomentFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<AITabActivity> controller;
    private AITabActivity tabs;
    /**
     * These are the two album folders made in setUp, from which the tests build expected paths.
     */
    private File camera, trips;


    @Before
    public void setUp() {
        TestMediaStore.install();
        // AsyncTasks run at once on the calling thread, so their work is done by the time the
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The album data and the action mode are static, so they are reset here; otherwise an
        // earlier test's items or selection would show in this one.
        AlbumData.mediaItems.clear();
        AlbumData.buckets.clear();
        AlbumData.newMediaList = new ArrayList<>();
        MomentFragment.actionMode = null;
        camera = TestMediaStore.folder("DCIM/Camera");
        TestMediaStore.addImage(camera, "today.jpg", at(0, 10));
        TestMediaStore.addVideo(camera, "clip.mp4", at(0, 9));
        TestMediaStore.addImage(camera, "old.jpg", at(4, 10));
        trips = TestMediaStore.folder("Pictures/Trips");
        TestMediaStore.addImage(trips, "trip.jpg", at(9, 10));

        // setup() runs create, start and resume, so the fragment's views exist before the services
        // deliver data.
        controller = Robolectric.buildActivity(AITabActivity.class).setup();
        tabs = controller.get();
        // the index services (MediaIndexServicesTest) push their data to the timeline shown by the tab screen
        startService(AILoadDataMomentService.class);
        startService(AILoadDataServiceNewtag.class);
        startService(AIPhotoAlbumService.class);
        // Idling delivers what the services posted to the main thread, which fills the adapter.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void startService(Class<? extends Service> cls) {
        // The service is created and then given one start command with start id 1.
        Robolectric.buildService(cls).create().startCommand(0, 1);
    }

    /**
     * Only cells the RecyclerView has laid out have a holder, and a null holder fails the test
     * with the position.
     */
    private static View cell(int position) {
        RecyclerView.ViewHolder holder = MomentFragment.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("no cell at " + position, holder);
        return holder.itemView;
    }

    @Test
    public void timelineShowsDayHeadersAndNewBadgesAndATapOpensTheViewer() {
        // There are seven positions, a header for each day and the files under it: 0 header, 1
        // today.jpg, 2 clip.mp4, 3 header, 4 old.jpg, 5 header, 6 trip.jpg. The tests below pick
        // cells from this order.
        assertEquals(7, MomentFragment.adapter.getItemCount());
        assertEquals(day(at(0, 10)), ((TextView) cell(0).findViewById(R.id.ktxtHeader)).getText().toString());
        assertEquals(View.VISIBLE, cell(1).findViewById(R.id.txtNew).getVisibility());
        assertEquals(View.VISIBLE, cell(2).findViewById(R.id.kpackivVideo).getVisibility());
        assertEquals(day(at(4, 10)), ((TextView) cell(3).findViewById(R.id.ktxtHeader)).getText().toString());
        assertEquals(View.GONE, cell(4).findViewById(R.id.txtNew).getVisibility());

        cell(1).findViewById(R.id.kpackivSplash).performClick();
        Intent viewer = shadowOf(tabs).getNextStartedActivity();
        assertEquals(AIShowImageActivityAI.class.getName(), viewer.getComponent().getClassName());
        // The extra carries adapter position 1, which counts the day header above the file.
        assertEquals(1, viewer.getIntExtra(AlbumData.positionKey, -1));
        assertEquals(0, viewer.getIntExtra("image_type", -1));
        assertEquals(new File(camera, "today.jpg").getAbsolutePath(), viewer.getStringExtra("image_name"));
        // back from the viewer, the opened item is no longer new, and that is saved
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, cell(1).findViewById(R.id.txtNew).getVisibility());
        assertFalse(AppPrefs.loadMediaList(app).get(0).isNew());
    }

    /** Long-presses the first cell and taps the second: both are selected in the action mode. */
    private static void select(int first, int second) {
        // The idle between the two lets the action mode's start finish before the tap, and the
        // title then shows the count of selected items.
        cell(first).findViewById(R.id.kpackivSplash).performLongClick();
        assertNotNull(MomentFragment.actionMode);
        shadowOf(Looper.getMainLooper()).idle();
        cell(second).findViewById(R.id.kpackivSplash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", MomentFragment.actionMode.getTitle().toString());
    }

    private static void chooseAction(int menuId) {
        // The menu item runs as if tapped; after each action checked below, the action mode is
        // null.
        MomentFragment.actionMode.getMenu().performIdentifierAction(menuId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int indexOfAlbum(String name) {
        for (int i = 0; i < AlbumData.buckets.size(); i++) {
            if (AlbumData.buckets.get(i).getBucketName().equals(name)) {
                return i;
            }
        }
        // A missing album fails the test instead of returning -1.
        throw new AssertionError("no album " + name);
    }

    @Test
    public void selectionCopiesIntoAPickedAlbumAndRegistersTheCopies() {
        // Cells 1 and 4 are today.jpg and old.jpg, both from DCIM/Camera.
        select(1, 4);
        chooseAction(R.id.menu_copy);
        assertEquals(null, MomentFragment.actionMode);
        Dialog albums = ShadowDialog.getLatestDialog();
        GridView grid = albums.findViewById(R.id.lvFolder);
        // The grid's positions follow AlbumData.buckets, so the Trips index is the cell to click.
        grid.performItemClick(null, indexOfAlbum("Trips"), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ktvCopy).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        for (String name : new String[]{"today.jpg", "old.jpg"}) {
            File copy = new File(trips, name);
            // A copy leaves the source in place and adds one media-store row for the new file.
            assertTrue(name, copy.exists() && new File(camera, name).exists());
            assertEquals(name, 1, TestMediaStore.rowsFor(copy.getAbsolutePath()));
        }
        assertEquals(7, AlbumData.mediaItems.size());
    }

    @Test
    public void selectionMovesIntoANewlyNamedAlbum() {
        // Cells 2 and 4 are clip.mp4 and old.jpg.
        select(2, 4);
        chooseAction(R.id.menu_copy);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCreateNew).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.txtNewAlbum)).setText("Kept");
        name.findViewById(R.id.txtDialogConfirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ktvMove).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File kept = new File(AlbumData.rootPath, "Kept");
        for (String file : new String[]{"clip.mp4", "old.jpg"}) {
            assertTrue(file, new File(kept, file).exists());
            assertFalse(file, new File(camera, file).exists());
            // A move removes the source's media-store row and adds one for the new path.
            assertEquals(file, 0, TestMediaStore.rowsFor(new File(camera, file).getAbsolutePath()));
            assertEquals(file, 1, TestMediaStore.rowsFor(new File(kept, file).getAbsolutePath()));
        }
        assertEquals(5, AlbumData.mediaItems.size());
        assertEquals(5, MomentFragment.adapter.getItemCount());
    }

    @Test
    public void deleteRemovesTheFilesAndPrivateAsksForAPinFirstThenHidesThem() {
        // Cells 1 and 6 are today.jpg and trip.jpg.
        select(1, 6);
        chooseAction(R.id.menu_delete);
        assertFalse(new File(camera, "today.jpg").exists());
        assertFalse(new File(trips, "trip.jpg").exists());
        assertEquals(0, TestMediaStore.rowsFor(new File(camera, "today.jpg").getAbsolutePath()));
        // the grid shows what is left, so the next selection picks the files shown
        assertEquals(5, AlbumData.mediaItems.size());
        assertEquals(5, MomentFragment.adapter.getItemCount());
        assertEquals(null, MomentFragment.actionMode);

        // no PIN yet ("OneTimelotus" is "0"): the PIN set-up opens and nothing moves
        select(1, 3);
        chooseAction(R.id.menu_private);
        assertEquals(AISetLockPinActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Moment", LockPinState.callerScreen);
        assertTrue(new File(camera, "old.jpg").exists());

        // with a PIN set, the selection goes into the private folder
        AppPrefs.putStringPref(app, "OneTimelotus", "1");
        // The action mode is still open, so the action runs again on the same two items without
        // selecting them again.
        chooseAction(R.id.menu_private);
        for (String file : new String[]{"clip.mp4", "old.jpg"}) {
            assertTrue(file, new File(AlbumData.privatePath, file).exists());
            assertFalse(file, new File(camera, file).exists());
        }
        assertEquals(3, MomentFragment.adapter.getItemCount());
        assertEquals(null, MomentFragment.actionMode);
    }

    /** Two files of one name from two albums, moved to the private folder together, are both kept. */
    @Test
    public void privateKeepsTwoSelectedFilesOfTheSameName() {
        // A second old.jpg is added in Trips, and the moment service is run again so the timeline
        // lists it.
        TestMediaStore.addImage(trips, "old.jpg", at(9, 9));
        startService(AILoadDataMomentService.class);
        shadowOf(Looper.getMainLooper()).idle();
        AppPrefs.putStringPref(app, "OneTimelotus", "1");
        // Cells 4 and 7 hold the two old.jpg files, as the check on both folders shows.
        select(4, 7);
        chooseAction(R.id.menu_private);
        assertFalse(new File(camera, "old.jpg").exists() || new File(trips, "old.jpg").exists());
        // Two .jpg files in the private folder show that the second file did not overwrite the
        // first.
        assertEquals(2, new File(AlbumData.privatePath).list((dir, name) -> name.endsWith(".jpg")).length);
    }
}
