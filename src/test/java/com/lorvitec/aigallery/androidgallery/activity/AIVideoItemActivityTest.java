/*
 * Tests the screen that shows one video album's contents, reached by tapping a row on the video
 * albums tab. setUp builds a small media store: three videos in Movies/Clips and one in
 * DCIM/Trips. It then runs the two index services and opens the tab screen, so AlbumData and the
 * tab's list are filled before any test taps them. openAlbum hands the intent the tab started to
 * AIVideoItemActivity, and select and chooseAction drive the static action mode for copy, move,
 * delete and private. Each step idles the main looper so posted work is done before the assertions
 * run.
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
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.admob.AlbumData;
import com.ads.admob.AlbumFragment;
import com.ads.admob.AppPrefs;
import com.ads.admob.LockPinState;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.superCustomMediaNew;
import com.lorvitec.aigallery.androidgallery.service.AILoadDataServiceNewtag;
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

/** A video album's contents, opened from the video albums tab, with its selection action mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AIVideoItemActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * clips is the album every test opens (three videos, so three cells); trips is the second
     * video album and the copy target.
     */
    private File clips, trips;
    private AITabActivity tabs;
    private AIVideoItemActivity screen;
    private GridView grid;

    @Before
    public void setUp() {
        TestMediaStore.install();
        // Runs each AsyncTask's background work at once on the calling thread, so file operations
        // are finished when the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These AlbumData lists are static and outlive a test, so they start empty and the
        // services refill them for this test's files.
        AlbumData.bucketList.clear();
        AlbumData.currentMedia.clear();
        AlbumData.newMediaList = new ArrayList<>();
        // The action mode is a static field too; a mode left from another test would break the
        // null checks after each action.
        AIVideoItemActivity.actionMode = null;
        clips = TestMediaStore.folder("Movies/Clips");
        TestMediaStore.addVideo(clips, "v1.mp4", at(0, 10));
        TestMediaStore.addVideo(clips, "v2.mp4", at(3, 10));
        TestMediaStore.addVideo(clips, "v3.mkv", at(5, 10));
        trips = TestMediaStore.folder("DCIM/Trips");
        TestMediaStore.addVideo(trips, "t.mp4", at(9, 10));
        // Both services get one start command here, so their work runs before the tab screen is
        // built and reads the index.
        Robolectric.buildService(AILoadDataServiceNewtag.class).create().startCommand(0, 1);
        Robolectric.buildService(AIVideoAlbumService.class).create().startCommand(0, 1);
        tabs = Robolectric.buildActivity(AITabActivity.class).setup().get();
        // Lets the tab screen finish its posted loading, so the album list has rows to find.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the album row at position on the video albums tab and opens the screen it asks for. */
    private Intent openAlbum(int position) {
        // Returns null for a row that is not laid out, hence the assertNotNull and the tall
        // h1000dp screen in @Config.
        RecyclerView.ViewHolder row = AlbumFragment.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull(row);
        row.itemView.performClick();
        // Takes the intent the row click asked for; building the activity from it gives the screen
        // the same extras the tab sent.
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        screen = Robolectric.buildActivity(AIVideoItemActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // gvAlbumItem is the grid the selection and item-click helpers below work on.
        grid = screen.findViewById(R.id.gvAlbumItem);
        return intent;
    }

    @Test
    public void anAlbumTappedOnTheVideoAlbumsTabShowsItsVideosAndATapOpensTheViewer() {
        Intent intent = openAlbum(0);
        assertEquals(AIVideoItemActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Clips", ((TextView) screen.findViewById(R.id.tvTooltitle)).getText().toString());
        assertEquals(3, grid.getAdapter().getCount());
        // The first video gets the "new" badge and the third does not.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.txtNew).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.txtNew).getVisibility());

        int opened = AlbumData.currentMedia.get(0).getMediaId();
        // at() gives seconds, so it is scaled by 1000 to match the millisecond taken time stored
        // for the first video.
        assertEquals(at(0, 10) * 1000, AlbumData.currentMedia.get(0).getMediaTakenMilli());
        // Clicks position 0 as the grid's item listener would see it, which opens the viewer for
        // v1.mp4.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(AIShowImageActivityAI.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets type 4 from this screen, position 0 and the file's absolute path as
        // image_name.
        assertEquals(4, viewer.getIntExtra("image_type", -1));
        assertEquals(0, viewer.getIntExtra(AlbumData.positionKey, -1));
        assertEquals(new File(clips, "v1.mp4").getAbsolutePath(), viewer.getStringExtra("image_name"));
        // opening takes the video off the saved "new" list
        for (superCustomMediaNew saved : AppPrefs.loadMediaList(app)) {
            assertFalse(saved.getMediaId() == opened);
        }
    }

    /** Checks the given cells, as long-press and taps do, which opens the selection mode. */
    private void select(int... positions) {
        for (int position : positions) {
            // Checking cells on the grid starts the selection action mode, so no long press is
            // needed.
            grid.setItemChecked(position, true);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The title is the count, a space and the "selected" string, e.g. "2 selected" after
        // select(0, 2).
        assertEquals(positions.length + " " + screen.getString(R.string.txtselected), AIVideoItemActivity.actionMode.getTitle().toString());
    }

    private static void chooseAction(int menuId) {
        // Runs the menu item as if it were tapped in the action bar, then the idle finishes any
        // posted work.
        AIVideoItemActivity.actionMode.getMenu().performIdentifierAction(menuId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectionCopiesIntoAPickedAlbumAndMovesIntoANewlyNamedOne() {
        openAlbum(0);
        select(0, 2);
        chooseAction(R.id.menu_copy);
        // the picker lists the video albums, Clips (3) then Trips (1)
        ShadowDialog.getLatestDialog().<GridView>findViewById(R.id.lvFolder).performItemClick(null, 1, 1);
        // Picking Trips copies at once; this screen's copy picker has no further confirm button.
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : new String[]{"v1.mp4", "v3.mkv"}) {
            assertTrue(name, new File(trips, name).exists() && new File(clips, name).exists());
            assertEquals(name, 1, TestMediaStore.rowsFor(new File(trips, name).getAbsolutePath()));
        }
        // A finished copy closes the action mode and clears the static field.
        assertEquals(null, AIVideoItemActivity.actionMode);

        // The copies went to Trips, so the grid still shows v1, v2 and v3, and positions 1 and 2
        // are v2.mp4 and v3.mkv.
        select(1, 2);
        chooseAction(R.id.menu_move);
        // The move goes to a new album named in the picker, which is created under
        // AlbumData.rootPath.
        AlbumPicker.createAlbum("Kept");
        shadowOf(Looper.getMainLooper()).idle();
        File kept = new File(AlbumData.rootPath, "Kept");
        for (String file : new String[]{"v2.mp4", "v3.mkv"}) {
            assertTrue(file, new File(kept, file).exists());
            assertFalse(file, new File(clips, file).exists());
        }
        // Only v1.mp4 is left, so the grid shrinks from three cells to one.
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void deleteLowersTheAlbumCountAndPrivateAsksForAPinFirstThenHidesTheRest() {
        openAlbum(0);
        select(0);
        chooseAction(R.id.menu_delete);
        assertFalse(new File(clips, "v1.mp4").exists());
        assertEquals(0, TestMediaStore.rowsFor(new File(clips, "v1.mp4").getAbsolutePath()));
        assertEquals(2, grid.getAdapter().getCount());
        // The album's count in bucketList drops from 3 to 2 along with the grid.
        assertEquals(2, AlbumData.bucketList.get(0).getCount());
        assertEquals(null, AIVideoItemActivity.actionMode);

        // no PIN yet ("OneTimelotus" is "0"): the PIN set-up opens and nothing moves
        select(0, 1);
        chooseAction(R.id.menu_private);
        assertEquals(AISetLockPinActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // LockPinState records which screen asked for the PIN.
        assertEquals("VideoAlbum", LockPinState.callerScreen);
        assertTrue(new File(clips, "v2.mp4").exists());

        // with a PIN set, the selection goes into the private folder and the emptied album closes
        AppPrefs.putStringPref(app, "OneTimelotus", "1");
        // The action mode from the PIN attempt is still open, so the same selection is used again
        // without selecting anew.
        chooseAction(R.id.menu_private);
        for (String file : new String[]{"v2.mp4", "v3.mkv"}) {
            assertTrue(file, new File(AlbumData.privatePath, file).exists());
            assertFalse(file, new File(clips, file).exists());
        }
        // Hiding the last two videos leaves the album empty, so the screen finishes.
        assertTrue(screen.isFinishing());
    }
}
