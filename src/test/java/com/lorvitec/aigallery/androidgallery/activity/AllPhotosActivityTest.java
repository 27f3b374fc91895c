/*
 * Tests the all-photos screen, a grid of AlbumData.mediaList in which a header cell opens each
 * day. setUp points rootPath and privatePath into the app's external files dir, adds four images
 * in DCIM/Camera and Pictures/Trips, runs the index services and opens AllPhotosActivity. cell
 * reads laid-out rows through the static recyclerView, and select and chooseAction use the static
 * actionMode. The resulting grid is header, today.jpg, header, old.jpg, older.png, header,
 * trip.jpg: seven cells, where old.jpg and older.png share one day. Adapter positions count the
 * headers, so the indexes the tests pass include them.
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

/** All photos, a day-headed grid of AlbumData.mediaList with a selection action mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AllPhotosActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File camera, trips;
    private AllPhotosActivity screen;

    @Before
    public void setUp() {
        TestMediaStore.install();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These AlbumData fields are static and outlive a test, so they are emptied before the
        // services refill them.
        AlbumData.mediaList.clear();
        AlbumData.buckets.clear();
        AlbumData.newMediaList = new ArrayList<>();
        AllPhotosActivity.actionMode = null;
        AlbumData.rootPath = new File(app.getExternalFilesDir(null), "GalleryLotus").getAbsolutePath();
        // Hidden files go to the .galLotusLocked folder under rootPath, which the private test
        // checks.
        AlbumData.privatePath = AlbumData.rootPath + "/.galLotusLocked";
        camera = TestMediaStore.folder("DCIM/Camera");
        TestMediaStore.addImage(camera, "today.jpg", at(0, 10));
        TestMediaStore.addImage(camera, "old.jpg", at(4, 10));
        // An hour before old.jpg, so both fall under one day header.
        TestMediaStore.addImage(camera, "older.png", at(4, 9));
        trips = TestMediaStore.folder("Pictures/Trips");
        TestMediaStore.addImage(trips, "trip.jpg", at(9, 10));
        // the index services (MediaIndexServicesTest) ran before the screen opens
        Robolectric.buildService(AILoadDataServiceNewtag.class).create().startCommand(0, 1);
        Robolectric.buildService(AIPhotoAlbumService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        screen = Robolectric.buildActivity(AllPhotosActivity.class, new Intent(app, AllPhotosActivity.class)).setup().get();
        // The screen loads posted work after setup, so the grid is filled only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View cell(int position) {
        // Returns null for a position not laid out; the h1000dp qualifier makes the screen tall
        // enough for all seven cells.
        RecyclerView.ViewHolder holder = AllPhotosActivity.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("no cell at " + position, holder);
        return holder.itemView;
    }

    @Test
    public void gridShowsDaysWithNewBadgesAndATapOpensTheViewerAndMarksTheItemSeen() {
        // Seven cells: three day headers and four photos.
        assertEquals(7, AllPhotosActivity.adapter.getItemCount());
        assertEquals(day(at(0, 10)), ((TextView) cell(0).findViewById(R.id.ktxtHeader)).getText().toString());
        assertEquals(View.VISIBLE, cell(1).findViewById(R.id.txtNew).getVisibility());
        assertEquals(day(at(4, 10)), ((TextView) cell(2).findViewById(R.id.ktxtHeader)).getText().toString());
        assertEquals(View.GONE, cell(3).findViewById(R.id.txtNew).getVisibility());

        cell(1).findViewById(R.id.kpackivSplash).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(AIShowImageActivityAI.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the adapter position, 1 here, which counts the header above today.jpg,
        // and image type 2.
        assertEquals(1, viewer.getIntExtra(AlbumData.positionKey, -1));
        assertEquals(2, viewer.getIntExtra("image_type", -1));
        assertEquals(new File(camera, "today.jpg").getAbsolutePath(), viewer.getStringExtra("image_name"));
        // Opening today.jpg, the first saved entry, clears its "new" mark in the saved media list.
        assertFalse(AppPrefs.loadMediaList(app).get(0).isNew());
        String today = FileOperations.dateFormat.format(Calendar.getInstance().getTime());
        // Opening also saves today's date, formatted with FileOperations.dateFormat, under
        // "mydatelotus".
        assertEquals(today, app.getSharedPreferences("Recentlotus", Context.MODE_PRIVATE).getString("mydatelotus", null));
    }

    /** Long-presses the first cell and taps the second: both are selected in the action mode. */
    private static void select(int first, int second) {
        cell(first).findViewById(R.id.kpackivSplash).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        cell(second).findViewById(R.id.kpackivSplash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike the video album screen, this title is the bare count.
        assertEquals("2", AllPhotosActivity.actionMode.getTitle().toString());
    }

    private static void chooseAction(int menuId) {
        AllPhotosActivity.actionMode.getMenu().performIdentifierAction(menuId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectionCopiesIntoAPickedAlbumThenMovesIntoANewlyNamedOne() {
        // Positions 1 and 3 are today.jpg and old.jpg.
        select(1, 3);
        chooseAction(R.id.menu_copy);
        GridView albums = ShadowDialog.getLatestDialog().findViewById(R.id.lvFolder);
        // indexOfAlbum looks up Trips by name, because the picker's order follows
        // AlbumData.buckets.
        albums.performItemClick(null, AlbumPicker.indexOfAlbum("Trips"), 0);
        // Here the picker only chooses the album; the copy or move button then decides what
        // happens.
        ShadowDialog.getLatestDialog().findViewById(R.id.ktvCopy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : new String[]{"today.jpg", "old.jpg"}) {
            assertTrue(name, new File(trips, name).exists() && new File(camera, name).exists());
            assertEquals(name, 1, TestMediaStore.rowsFor(new File(trips, name).getAbsolutePath()));
        }
        assertEquals(null, AllPhotosActivity.actionMode);

        // Positions 3 and 4 are old.jpg and older.png, the two photos the move should take.
        select(3, 4);
        chooseAction(R.id.menu_copy);
        AlbumPicker.createAlbum("Kept");
        // The move button in the picker moves the files out of Camera and updates the media store
        // rows for both paths.
        ShadowDialog.getLatestDialog().findViewById(R.id.ktvMove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File kept = new File(AlbumData.rootPath, "Kept");
        for (String file : new String[]{"old.jpg", "older.png"}) {
            assertTrue(file, new File(kept, file).exists());
            assertFalse(file, new File(camera, file).exists());
            assertEquals(file, 0, TestMediaStore.rowsFor(new File(camera, file).getAbsolutePath()));
            assertEquals(file, 1, TestMediaStore.rowsFor(new File(kept, file).getAbsolutePath()));
        }
        assertEquals(5, AlbumData.mediaList.size());
        assertEquals(5, AllPhotosActivity.adapter.getItemCount());
    }

    @Test
    public void deleteRemovesTheFilesAndPrivateAsksForAPinFirstThenHidesThem() {
        // Positions 1 and 6 are today.jpg and trip.jpg.
        select(1, 6);
        chooseAction(R.id.menu_delete);
        assertFalse(new File(camera, "today.jpg").exists());
        assertFalse(new File(trips, "trip.jpg").exists());
        assertEquals(0, TestMediaStore.rowsFor(new File(trips, "trip.jpg").getAbsolutePath()));
        // the grid shows what is left, so the next selection picks the files shown
        assertEquals(5, AlbumData.mediaList.size());
        // Only the two photo cells leave, so the count drops from 7 to 5; positions 2 and 3 then
        // hold old.jpg and older.png, which the private steps below select.
        assertEquals(5, AllPhotosActivity.adapter.getItemCount());
        assertEquals(null, AllPhotosActivity.actionMode);

        // no PIN yet ("OneTimelotus" is "0"): the PIN set-up opens and nothing moves
        select(2, 3);
        chooseAction(R.id.menu_private);
        assertEquals(AISetLockPinActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // LockPinState records the calling screen, so the PIN set-up knows where to return.
        assertEquals("AllPhotos", LockPinState.callerScreen);
        assertTrue(new File(camera, "old.jpg").exists());

        // with a PIN set, the selection goes into the private folder
        AppPrefs.putStringPref(app, "OneTimelotus", "1");
        // Selecting again here, unlike the video album screen, where the open mode is reused after
        // the PIN prompt.
        select(2, 3);
        chooseAction(R.id.menu_private);
        for (String file : new String[]{"old.jpg", "older.png"}) {
            assertTrue(file, new File(AlbumData.privatePath, file).exists());
            assertFalse(file, new File(camera, file).exists());
        }
        // With old.jpg and older.png hidden, three cells remain out of five.
        assertEquals(3, AllPhotosActivity.adapter.getItemCount());
        assertEquals(null, AllPhotosActivity.actionMode);
    }
}
