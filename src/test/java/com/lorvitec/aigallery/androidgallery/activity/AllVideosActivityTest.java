/*
 * Drives the all-videos screen in Robolectric against a seeded media index. setUp runs the three
 * index services to fill the static AlbumData lists, then opens AllVideosActivity. Each test taps
 * cells found through the static recyclerView and timelineAdapter. The select and chooseAction
 * helpers both go through the static actionMode, so a selection must be opened by select before
 * chooseAction runs. The seeded grid has seven rows, a day header before each day's videos:
 * header, today.mp4, header, old.mp4, older.3gp, header, trip.mkv. Positions used later in a test
 * follow from the rows its earlier steps removed.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static com.lorvitec.aigallery.androidgallery.service.TestMediaStore.at;
import static com.lorvitec.aigallery.androidgallery.service.TestMediaStore.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.admob.AlbumData;
import com.ads.admob.AppPrefs;
import com.ads.admob.FileOperations;
import com.ads.admob.LockPinState;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.service.AILoadDataServiceNewtag;
import com.lorvitec.aigallery.androidgallery.service.AIPhotoAlbumService;
import com.lorvitec.aigallery.androidgallery.service.AIVideoAlbumService;
import com.lorvitec.aigallery.androidgallery.service.TestMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/** All videos, a day-headed grid of AlbumData.videoList with a selection action mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AllVideosActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * camera holds the three seeded videos; trips holds one photo and one video and is the album
     * the first move targets.
     */
    private File camera, trips;
    private AllVideosActivity screen;

    @Before
    public void setUp() {
        TestMediaStore.install();
        // Runs every AsyncTask inline on the calling thread, so the screen's background loads and
        // file operations are done when the next statement runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // AlbumData and actionMode are static and outlive a single test, so each test starts them
        // empty; a previous test's videos or open selection would otherwise shift the positions
        // asserted below.
        AlbumData.videoList.clear();
        AlbumData.buckets.clear();
        AlbumData.newMediaList = new ArrayList<>();
        AllVideosActivity.actionMode = null;
        // Albums the screen creates go under rootPath (Kept in the copy test), and the private
        // folder is a dot-directory inside it.
        AlbumData.rootPath = new File(app.getExternalFilesDir(null), "GalleryLotus").getAbsolutePath();
        AlbumData.privatePath = AlbumData.rootPath + "/.galLotusLocked";
        camera = TestMediaStore.folder("DCIM/Camera");
        TestMediaStore.addVideo(camera, "today.mp4", at(0, 10));
        TestMediaStore.addVideo(camera, "old.mp4", at(4, 10));
        TestMediaStore.addVideo(camera, "older.3gp", at(4, 9));
        // the copy/move picker lists the photo albums
        trips = TestMediaStore.folder("Pictures/Trips");
        TestMediaStore.addImage(trips, "trip.jpg", at(9, 10));
        TestMediaStore.addVideo(trips, "trip.mkv", at(9, 10));
        // the index services (MediaIndexServicesTest) ran before the screen opens
        Robolectric.buildService(AILoadDataServiceNewtag.class).create().startCommand(0, 1);
        Robolectric.buildService(AIPhotoAlbumService.class).create().startCommand(0, 1);
        Robolectric.buildService(AIVideoAlbumService.class).create().startCommand(0, 1);
        // Delivers what the services posted to the main looper before the activity is built, so
        // the screen opens on filled lists.
        shadowOf(Looper.getMainLooper()).idle();
        screen = Robolectric.buildActivity(AllVideosActivity.class, new Intent(app, AllVideosActivity.class)).setup().get();
        // Lets the first layout pass bind the grid's view holders, which cell() reads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the bound view of an adapter position; a position with no laid-out holder fails the
     * assertion, and the tall h1000dp screen set on the class lets all seven rows be laid out.
     */
    private static View cell(int position) {
        RecyclerView.ViewHolder holder = AllVideosActivity.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("no cell at " + position, holder);
        return holder.itemView;
    }

    @Test
    public void gridShowsDaysWithNewBadgesAndATapPlaysTheVideoAndMarksItSeen() {
        // Seven rows: three day headers and the four videos; trip.jpg is a photo and stays out of
        // this grid.
        assertEquals(7, AllVideosActivity.timelineAdapter.getItemCount());
        assertEquals(day(at(0, 10)), ((TextView) cell(0).findViewById(R.id.ktxtHeader)).getText().toString());
        // Row 1 is today.mp4, shown with the new badge and the video marker, while old.mp4 at row
        // 3 has no badge.
        assertEquals(View.VISIBLE, cell(1).findViewById(R.id.txtNew).getVisibility());
        assertEquals(View.VISIBLE, cell(1).findViewById(R.id.kpackivVideo).getVisibility());
        assertEquals(day(at(4, 10)), ((TextView) cell(2).findViewById(R.id.ktxtHeader)).getText().toString());
        assertEquals(View.GONE, cell(3).findViewById(R.id.txtNew).getVisibility());

        cell(1).findViewById(R.id.kpackivSplash).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/*", player.getType());
        assertTrue(player.getData().toString().endsWith("today.mp4"));
        // The seen-marking is checked only after the looper runs, since it reaches the cell after
        // the viewer intent is started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, cell(1).findViewById(R.id.txtNew).getVisibility());
        // The first entry of the media list saved in AppPrefs is no longer new, and the
        // Recentlotus preferences hold today's date in FileOperations.dateFormat.
        assertFalse(AppPrefs.loadMediaList(app).get(0).isNew());
        String today = FileOperations.dateFormat.format(Calendar.getInstance().getTime());
        assertEquals(today, app.getSharedPreferences("Recentlotus", Context.MODE_PRIVATE).getString("mydatelotus", null));
    }

    /** Long-presses the first cell and taps the second: both are selected in the action mode. */
    private static void select(int first, int second) {
        cell(first).findViewById(R.id.kpackivSplash).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        cell(second).findViewById(R.id.kpackivSplash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The action mode's title is the selection count.
        assertEquals("2", AllVideosActivity.actionMode.getTitle().toString());
    }

    /**
     * Needs an open action mode, so select must run first; the looper is idled so the chosen
     * action's effects are visible to the caller.
     */
    private static void chooseAction(int menuId) {
        AllVideosActivity.actionMode.getMenu().performIdentifierAction(menuId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectionMovesIntoAPickedAlbumThenCopiesIntoANewlyNamedOne() {
        // Rows 1 and 3 are today.mp4 and old.mp4.
        select(1, 3);
        // The copy entry opens an album picker whose move and copy buttons decide which operation
        // runs.
        chooseAction(R.id.menu_copy);
        GridView albums = ShadowDialog.getLatestDialog().findViewById(R.id.lvFolder);
        albums.performItemClick(null, AlbumPicker.indexOfAlbum("Trips"), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ktvMove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both files leave Camera, and their media index rows follow them to Trips.
        for (String name : new String[]{"today.mp4", "old.mp4"}) {
            assertTrue(name, new File(trips, name).exists());
            assertFalse(name, new File(camera, name).exists());
            assertEquals(name, 0, TestMediaStore.rowsFor(new File(camera, name).getAbsolutePath()));
            assertEquals(name, 1, TestMediaStore.rowsFor(new File(trips, name).getAbsolutePath()));
        }
        // the grid shows what is left, so the next selection picks the files shown
        assertEquals(5, AllVideosActivity.timelineAdapter.getItemCount());
        assertEquals(null, AllVideosActivity.actionMode);

        // Removing rows 1 and 3 keeps the day headers around them, so the grid is header, header,
        // older.3gp, header, trip.mkv, and rows 2 and 4 are the two videos left.
        select(2, 4);
        chooseAction(R.id.menu_copy);
        // The new album Kept is the target of the copy below.
        AlbumPicker.createAlbum("Kept");
        ShadowDialog.getLatestDialog().findViewById(R.id.ktvCopy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File kept = new File(AlbumData.rootPath, "Kept");
        for (String file : new String[]{"older.3gp", "trip.mkv"}) {
            assertTrue(file, new File(kept, file).exists());
            assertEquals(file, 1, TestMediaStore.rowsFor(new File(kept, file).getAbsolutePath()));
        }
        // Copy leaves the original in Camera, and videoList keeps its five rows.
        assertTrue(new File(camera, "older.3gp").exists());
        assertEquals(5, AlbumData.videoList.size());
    }

    @Test
    public void deleteRemovesTheFilesAndPrivateAsksForAPinFirstThenHidesThem() {
        // Rows 1 and 6 are today.mp4 and trip.mkv; the delete runs with no confirmation step.
        select(1, 6);
        chooseAction(R.id.menu_delete);
        assertFalse(new File(camera, "today.mp4").exists());
        assertFalse(new File(trips, "trip.mkv").exists());
        assertEquals(0, TestMediaStore.rowsFor(new File(trips, "trip.mkv").getAbsolutePath()));
        // the grid shows what is left, so the next selection picks the files shown
        assertEquals(5, AlbumData.videoList.size());
        assertEquals(5, AllVideosActivity.timelineAdapter.getItemCount());
        assertEquals(null, AllVideosActivity.actionMode);

        // no PIN yet ("OneTimelotus" is "0"): the PIN set-up opens and nothing moves
        select(2, 3);
        chooseAction(R.id.menu_private);
        assertEquals(AISetLockPinActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("AllVideos", LockPinState.callerScreen);
        assertTrue(new File(camera, "old.mp4").exists());

        // with a PIN set, the selection goes into the private folder
        AppPrefs.putStringPref(app, "OneTimelotus", "1");
        // The action mode stays open through the PIN detour, so the same selection is acted on
        // without a new select.
        chooseAction(R.id.menu_private);
        for (String file : new String[]{"old.mp4", "older.3gp"}) {
            assertTrue(file, new File(AlbumData.privatePath, file).exists());
            assertFalse(file, new File(camera, file).exists());
        }
        // Five rows minus the two hidden videos leaves three: the day headers, which stay even
        // when their day is empty.
        assertEquals(3, AllVideosActivity.timelineAdapter.getItemCount());
        assertEquals(null, AllVideosActivity.actionMode);
    }
}
