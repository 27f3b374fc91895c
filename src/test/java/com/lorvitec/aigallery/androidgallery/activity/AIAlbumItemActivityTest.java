/*
 * Seeds the test media store with two folders, runs the two loading services and sets up the tab
 * activity. It then reaches the album screen by tapping a row on the albums list and starting
 * whatever activity that tap requested. Album lists, album media and the action mode live in
 * static fields, so setUp clears them before each test. The tests read the static action mode to
 * tell whether the selection mode is open. The helpers run in the order openAlbum, select,
 * chooseAction, and each idles the main looper so posted work lands before the asserts.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static com.lorvitec.aigallery.androidgallery.service.TestMediaStore.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.admob.AlbumData;
import com.ads.admob.AppPrefs;
import com.ads.admob.LockPinState;
import com.ads.admob.VideoMomentFragment;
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
import java.util.Date;

/** An image album's contents, opened from the albums tab, with its selection action mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AIAlbumItemActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Camera holds three images and Trips holds one; the tests look for files in these folders
     * after copy, move and delete.
     */
    private File camera, trips;
    private AITabActivity tabs;
    /**
     * Set by openAlbum, together with grid; both are null until it has run.
     */
    private AIAlbumItemActivity screen;
    private GridView grid;

    @Before
    public void setUp() {
        TestMediaStore.install();
        // Runs AsyncTask bodies on the calling thread, so loads and file work finish inside the
        // call that starts them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ViewerFixture.forgetFileProviderRoots();
        // These lists outlive a test; without clearing, albums and media from an earlier test
        // would add to counts such as 3 and 2 checked below.
        AlbumData.buckets.clear();
        AlbumData.albumMedia.clear();
        AlbumData.newMediaList = new ArrayList<>();
        // select and chooseAction read this static mode, and several tests assert it is null once
        // closed, so it must start null.
        AIAlbumItemActivity.actionMode = null;
        camera = TestMediaStore.folder("DCIM/Camera");
        // at(...) yields seconds, as the details test multiplies it by 1000 to build a Date.
        TestMediaStore.addImage(camera, "a.jpg", at(0, 10));
        TestMediaStore.addImage(camera, "b.jpg", at(3, 10));
        TestMediaStore.addImage(camera, "c.png", at(5, 10));
        trips = TestMediaStore.folder("Pictures/Trips");
        TestMediaStore.addImage(trips, "t.jpg", at(9, 10));
        // Both services run to completion before the tab activity is set up, so what they load is
        // there when its lists are first drawn.
        Robolectric.buildService(AILoadDataServiceNewtag.class).create().startCommand(0, 1);
        Robolectric.buildService(AIPhotoAlbumService.class).create().startCommand(0, 1);
        tabs = Robolectric.buildActivity(AITabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the album row at position on the albums tab and opens the screen it asks for. */
    private Intent openAlbum(int position) {
        // Returns null for a row that is not laid out, which the assert turns into a clear
        // failure; the h1000dp qualifier gives the screen height to lay rows out.
        RecyclerView.ViewHolder row = VideoMomentFragment.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull(row);
        row.itemView.performClick();
        // The tap only records the requested intent in the shadow; the test builds the album
        // screen from that intent itself.
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        screen = Robolectric.buildActivity(AIAlbumItemActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        grid = screen.findViewById(R.id.gvAlbumItem);
        return intent;
    }

    @Test
    public void anAlbumTappedOnTheAlbumsTabShowsItsMediaAndATapOpensTheViewer() {
        // Position 0 is the Camera album, as the asserts below show.
        Intent intent = openAlbum(0);
        assertEquals(AIAlbumItemActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Camera", intent.getStringExtra(AlbumData.bucketNameKey));
        assertEquals("Camera", ((TextView) screen.findViewById(R.id.tvTooltitle)).getText().toString());
        // Three cells: a.jpg, b.jpg and c.png from Camera.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.txtNew).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.txtNew).getVisibility());

        // Taps the third cell, at position 2 with id 2.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(AIShowImageActivityAI.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets index 2 into the shared static album media, and that entry must be c.png
        // for it to open the tapped file.
        assertEquals(1, viewer.getIntExtra("image_type", -1));
        assertEquals(2, viewer.getIntExtra(AlbumData.positionKey, -1));
        assertTrue(AlbumData.albumMedia.get(2).getMediaPath().endsWith("c.png"));
    }

    @Test
    public void aPhotoOpenedFromAnAlbumShowsItsFilesDateInDetails() {
        openAlbum(0);
        // Cell 1 is b.jpg, dated at(3, 10), which is the date the details dialog must show.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        AIShowImageActivityAI viewer = Robolectric.buildActivity(AIShowImageActivityAI.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu click goes through the activity's options handling, which opens the details
        // dialog read below.
        shadowOf(viewer).clickMenuItem(R.id.menu_detail);
        TextView time = ShadowDialog.getLatestDialog().findViewById(R.id.packtvTimeAns);
        // The viewer's own dateFormat formats the expected value, so it matches the shown text
        // whatever format that uses.
        assertEquals(viewer.dateFormat.format(new Date(at(3, 10) * 1000)), time.getText().toString());
    }

    /** Checks the given cells, as long-press and taps do, which opens the selection mode. */
    private void select(int... positions) {
        for (int position : positions) {
            // Checking cells goes through the grid's choice callbacks, which the assert below
            // expects to have opened the static action mode.
            grid.setItemChecked(position, true);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The title is the count, a space, then the selected label; select(0, 2) expects "2 "
        // followed by the txtselected string.
        assertEquals(positions.length + " " + screen.getString(R.string.txtselected), AIAlbumItemActivity.actionMode.getTitle().toString());
    }

    private static void chooseAction(int menuId) {
        // Runs the menu item's action as if tapped, with flags 0.
        AIAlbumItemActivity.actionMode.getMenu().performIdentifierAction(menuId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectionCopiesIntoAPickedAlbumAndMovesIntoANewlyNamedOne() {
        openAlbum(0);
        select(0, 2);
        chooseAction(R.id.menu_copy);
        // the picker lists the photo albums, Camera (3) then Trips (1)
        ShadowDialog.getLatestDialog().<GridView>findViewById(R.id.lvFolder).performItemClick(null, 1, 1);
        // Idling lets the copy finish and the action mode close before the files are checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : new String[]{"a.jpg", "c.png"}) {
            assertTrue(name, new File(trips, name).exists() && new File(camera, name).exists());
            // Each copy gets exactly one media store row under its new path.
            assertEquals(name, 1, TestMediaStore.rowsFor(new File(trips, name).getAbsolutePath()));
        }
        // Copying closes the mode but leaves the sources, so Camera still shows 3 cells.
        assertEquals(null, AIAlbumItemActivity.actionMode);
        assertEquals(3, grid.getAdapter().getCount());

        // After the copy the grid still holds a, b and c at 0, 1 and 2, so this selects b.jpg and
        // c.png.
        select(1, 2);
        chooseAction(R.id.menu_move);
        // Answers the picker with a new album name, so the move goes into rootPath/Kept.
        AlbumPicker.createAlbum("Kept");
        shadowOf(Looper.getMainLooper()).idle();
        File kept = new File(AlbumData.rootPath, "Kept");
        for (String file : new String[]{"b.jpg", "c.png"}) {
            assertTrue(file, new File(kept, file).exists());
            assertFalse(file, new File(camera, file).exists());
        }
        // With b and c moved out, only a.jpg is left, at index 0 of the shared album media.
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(AlbumData.albumMedia.get(0).getMediaPath().endsWith("a.jpg"));
    }

    @Test
    public void deleteLowersTheAlbumCountAndPrivateAsksForAPinFirstThenHidesTheRest() {
        openAlbum(0);
        // Deleting a.jpg removes the file and its media store row, and lowers the Camera bucket's
        // count from 3 to 2.
        select(0);
        chooseAction(R.id.menu_delete);
        assertFalse(new File(camera, "a.jpg").exists());
        assertEquals(0, TestMediaStore.rowsFor(new File(camera, "a.jpg").getAbsolutePath()));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(2, AlbumData.buckets.get(0).getCount());
        assertEquals(null, AIAlbumItemActivity.actionMode);

        // no PIN yet ("OneTimelotus" is "0"): the PIN set-up opens and nothing moves
        select(0, 1);
        // The selection is b.jpg and c.png after the delete. It must stay open after this refused
        // attempt, since the second try below chooses the action again without selecting.
        chooseAction(R.id.menu_private);
        assertEquals(AISetLockPinActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The album screen records itself in the static callerScreen when it opens the PIN set-up.
        assertEquals("PhotoAlbum", LockPinState.callerScreen);
        assertTrue(new File(camera, "b.jpg").exists());

        // with a PIN set, the selection goes into the private folder and the emptied album closes
        AppPrefs.putStringPref(app, "OneTimelotus", "1");
        // Same action mode as before, because the refused attempt did not close it.
        chooseAction(R.id.menu_private);
        for (String file : new String[]{"b.jpg", "c.png"}) {
            assertTrue(file, new File(AlbumData.privatePath, file).exists());
            assertFalse(file, new File(camera, file).exists());
        }
        // Moving the last two items empties Camera, and the screen finishes.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void selectAllThenShareSendsEveryItemThroughTheFileProvider() {
        openAlbum(0);
        select(1);
        // Select-all checks every cell, so one selected becomes 3.
        chooseAction(R.id.menu_select);
        assertEquals("3 " + screen.getString(R.string.txtselected), AIAlbumItemActivity.actionMode.getTitle().toString());
        // Share sends all three items through a chooser and closes the action mode.
        chooseAction(R.id.menu_share);

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, uris.size());
        for (Uri uri : uris) {
            assertEquals("content", uri.getScheme());
            // Each stream must be a content URI from the app's file provider authority, not a file
            // URI.
            assertEquals("com.lorvitec.aigallery.fileprovider", uri.getAuthority());
        }
        assertEquals(null, AIAlbumItemActivity.actionMode);
    }
}
