/*
 * Robolectric tests of the full-screen viewer opened on photo b from a ViewerFixture: page count
 * and title, the bars, the editor and video play intents, the private move, the editor's saved
 * image, and delete and rename. Actions run through view clicks or shadow menu clicks.
 * ViewerFixture.idle() then lets posted work finish before the tests check files on disk, the
 * content resolver's recorded statements, the static AlbumData and mediaList lists, and toasts. As
 * in the share tests, the class hooks set NO_FAKE_MEDIA_PROVIDER to "false" and clear it after the
 * class.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ads.admob.AlbumData;
import com.ads.admob.AppPrefs;
import com.ads.admob.LockPinState;
import com.ads.admob.PrivateMediaDbHelper;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

/** The full-screen viewer, and delete and rename in it. */
@RunWith(RobolectricTestRunner.class)
public class AIShowImageActivityAITest {

    /**
     * A new fixture per test gives every test the same three photos a, b and c.
     */
    private ViewerFixture fx;

    @BeforeClass
    public static void withoutFakeMediaProvider() {
        // Holds for every test in this class and is removed once the class finishes.
        System.setProperty(ViewerFixture.NO_FAKE_MEDIA_PROVIDER, "false");
    }

    @AfterClass
    public static void restoreFakeMediaProvider() {
        System.clearProperty(ViewerFixture.NO_FAKE_MEDIA_PROVIDER);
    }

    @Before
    public void setUp() {
        fx = new ViewerFixture();
    }

    /**
     * Reads the toolbar title, which the viewer sets to the shown file's name.
     */
    private static String title(AIShowImageActivityAI viewer) {
        return ((TextView) viewer.findViewById(R.id.packtvTitle)).getText().toString();
    }

    @Test
    public void opensOnTheTappedPhotoAndItsBarsStartEditorAndPinSetup() {
        AIShowImageActivityAI viewer = ViewerFixture.open(fx.b);
        // b is the second photo; the day header before the photos is not a page
        assertEquals(3, viewer.viewPager.getAdapter().getCount());
        // Opening on b lands on page 1 of the three pages a, b and c.
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals("b.jpg", title(viewer));

        // the bars start hidden; a tap on the photo shows them
        assertEquals(View.GONE, viewer.operationBar.getVisibility());
        // A tap on the photo view toggles the bars from GONE to VISIBLE, showing both the
        // operation bar and the toolbar.
        viewer.findViewById(R.id.packphotoView).performClick();
        assertEquals(View.VISIBLE, viewer.operationBar.getVisibility());
        assertEquals(View.VISIBLE, viewer.toolbar.getVisibility());

        // Edit starts AIEditPhotoActivity and passes the shown photo's absolute path as
        // "inputUrl".
        viewer.findViewById(R.id.kpackllEdit).performClick();
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(AIEditPhotoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(fx.b.getAbsolutePath(), edit.getStringExtra("inputUrl"));

        // no PIN set yet (OneTimelotus "0"): private opens the PIN setup and moves nothing
        viewer.findViewById(R.id.packllPrivate).performClick();
        // The PIN setup screen is told it was called from "ShowImage", and b stays on disk.
        Intent pin = shadowOf(viewer).getNextStartedActivity();
        assertEquals(AISetLockPinActivity.class.getName(), pin.getComponent().getClassName());
        assertEquals("ShowImage", LockPinState.callerScreen);
        assertTrue(fx.b.exists());
    }

    @Test
    public void videoPageIsNotEditedAndItsPlayMarkPlaysIt() {
        // Media entry 1 is b; type 3 makes it a video page.
        fx.media.get(1).setMediaType(3);
        AIShowImageActivityAI viewer = ViewerFixture.open(fx.b);
        // Edit on a video starts nothing and only shows a toast.
        viewer.findViewById(R.id.kpackllEdit).performClick();
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertEquals("video can not edit", ShadowToast.getTextOfLatestToast());

        // Only pages the ViewPager has laid out exist as children, so the loop takes the first one
        // whose play mark is visible, which is b's page.
        View play = null;
        for (int i = 0; i < viewer.viewPager.getChildCount() && play == null; i++) {
            View mark = viewer.viewPager.getChildAt(i).findViewById(R.id.kpackivVideo);
            play = mark.getVisibility() == View.VISIBLE ? mark : null;
        }
        play.performClick();
        Intent player = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/*", player.getType());
        assertTrue(player.getData().getPath().endsWith("/b.jpg"));
    }

    @Test
    public void privateMovesTheShownPhotoIntoTheVaultButKeepsItWhenTheCopyFails() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // "1" here means a PIN is already set, so private moves the photo at once instead of
        // opening PIN setup.
        app.getSharedPreferences("com.lorvitec.aigallery", Context.MODE_PRIVATE).edit()
                .putString("OneTimelotus", "1").commit();
        AIShowImageActivityAI viewer = ViewerFixture.open(fx.b);
        // a layout still due (as when a thumbnail arrives) runs before the task's result
        viewer.viewPager.requestLayout();
        // idle() runs the move task and its result on the main thread.
        viewer.findViewById(R.id.packllPrivate).performClick();
        ViewerFixture.idle();
        // The vault copy keeps b's bytes and name, the original is deleted, and mediaList drops
        // from 3 to 2.
        assertEquals("b.jpg", ViewerFixture.content(new File(AlbumData.privatePath, "b.jpg")));
        assertFalse(fx.b.exists());
        assertEquals(2, AIShowImageActivityAI.mediaList.size());
        assertEquals(app.getString(R.string.toastprivate), ShadowToast.getTextOfLatestToast());

        // a vault folder that cannot be made (a file stands in its way): the photo stays
        AlbumData.privatePath = fx.a.getAbsolutePath() + "/vault";
        viewer.viewPager.setCurrentItem(0);
        viewer.findViewById(R.id.packllPrivate).performClick();
        ViewerFixture.idle();
        // a keeps its content and mediaList stays at 2, so a failed copy removes nothing.
        assertEquals("a.jpg", ViewerFixture.content(fx.a));
        assertEquals(2, AIShowImageActivityAI.mediaList.size());
    }

    @Test
    public void onResumeAddsTheEditorsSavedImageAndMarksItNewWithinThreeDays() {
        // The editor's saved image sits in the app root folder; lastSavedPath makes the viewer's
        // resume pick it up.
        File saved = ViewerFixture.photo(new File(AlbumData.rootPath), "IMG_1.jpg");
        AIPackEditPhotoFragment.lastSavedPath = saved.getAbsolutePath();
        Context app = RuntimeEnvironment.getApplication();

        // The last visit is set ten days back.
        Calendar lastVisit = Calendar.getInstance();
        lastVisit.add(Calendar.DATE, -10);
        AppPrefs.setRecentDate(app, lastVisit.getTime());
        // Answers the viewer's MediaStore.Files query with the rows from filesRow; each open gets
        // its own cursor.
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Files.getContentUri("external"), filesRow(saved));
        ViewerFixture.open(fx.b);
        // The saved image is put first in both albumMedia and allMediaList.
        assertEquals(saved.getAbsolutePath(), AlbumData.albumMedia.get(0).getMediaPath());
        assertEquals(saved.getAbsolutePath(), AlbumData.allMediaList.get(0).getMediaPath());
        // saved today, ten days after the last visit: not "new"
        assertTrue(AlbumData.newMediaList.isEmpty());

        // With the last visit today, the saved image lands in newMediaList and is flagged isNew.
        AppPrefs.setRecentDate(app, Calendar.getInstance().getTime());
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Files.getContentUri("external"), filesRow(saved));
        ViewerFixture.open(fx.b);
        assertEquals(1, AlbumData.newMediaList.size());
        assertEquals(saved.getAbsolutePath(), AlbumData.newMediaList.get(0).getMediaPath());
        assertTrue(AlbumData.newMediaList.get(0).isNew());
    }

    /** MediaStore.Files answer: an older photo first, then the editor's saved image. */
    private RoboCursor filesRow(File saved) {
        // Columns match those the viewer reads; the saved image's datetaken is the current time.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList("_id", "_data", "media_type", "datetaken", "bucket_id",
                "bucket_display_name"));
        cursor.setResults(new Object[][]{
                {1, fx.a.getAbsolutePath(), 1, 1_700_000_000_000L, "cam", "Camera"},
                {9, saved.getAbsolutePath(), 1, System.currentTimeMillis(), "root", "GalleryLotus"}});
        return cursor;
    }

    @Test
    public void deleteRemovesTheShownFileItsRowAndFavoriteAndClosesAfterTheLastPage() {
        PrivateMediaDbHelper db = new PrivateMediaDbHelper(RuntimeEnvironment.getApplication());
        // A favorite row for b must be removed by the delete along with the file.
        db.getWritableDatabase().execSQL("INSERT INTO favorite(media_id, _data) VALUES (2, ?)",
                new Object[]{fx.b.getAbsolutePath()});
        AIShowImageActivityAI viewer = ViewerFixture.open(fx.b);

        viewer.findViewById(R.id.kpackllDelete).performClick();
        ViewerFixture.idle();
        assertFalse(fx.b.exists());
        assertTrue(fx.a.exists() && fx.c.exists());
        // The MediaStore row is deleted by path: the external files Uri with "_data=?" and b's
        // absolute path.
        ShadowContentResolver.DeleteStatement row = shadowOf(viewer.getContentResolver()).getDeleteStatements().get(0);
        assertEquals(MediaStore.Files.getContentUri("external"), row.getUri());
        assertEquals("_data=?", row.getWhere());
        assertEquals(Collections.singletonList(fx.b.getAbsolutePath()), Arrays.asList(row.getSelectionArgs()));
        // The favorite table is empty afterwards.
        try (Cursor favorite = db.getReadableDatabase().rawQuery("SELECT * FROM favorite", null)) {
            assertEquals(0, favorite.getCount());
        }
        db.close();
        assertEquals(viewer.getString(R.string.toastdelete), ShadowToast.getTextOfLatestToast());
        // The pager shrinks from 3 to 2 pages, and the viewer stays open because pages remain.
        assertEquals(2, viewer.viewPager.getAdapter().getCount());
        assertFalse(viewer.isFinishing());

        // c is now the last page: deleting it closes the viewer
        viewer.viewPager.setCurrentItem(1);
        // idle() lets the delete of the last remaining page finish, which then closes the viewer.
        viewer.findViewById(R.id.kpackllDelete).performClick();
        ViewerFixture.idle();
        assertFalse(fx.c.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void renameKeepsTheExtensionAndUpdatesFileRowAndTitle() {
        AIShowImageActivityAI viewer = ViewerFixture.open(fx.b);
        shadowOf(viewer).clickMenuItem(R.id.menu_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The field is prefilled with the name minus its extension: "b.jpg" gives "b".
        EditText name = dialog.findViewById(R.id.packtvRename);
        assertEquals("b", name.getText().toString());

        name.setText("trip");
        dialog.findViewById(R.id.packtvDialogConfirm).performClick();
        // Only the base name changes, and the file stays in the camera folder.
        File renamed = new File(fx.camera, "trip.jpg");
        assertTrue(renamed.exists());
        assertFalse(fx.b.exists());
        // The MediaStore row gets the new path in "_data", selected by b's old path.
        ShadowContentResolver.UpdateStatement row = shadowOf(viewer.getContentResolver()).getUpdateStatements().get(0);
        assertEquals(renamed.getAbsolutePath(), row.getContentValues().getAsString("_data"));
        assertEquals(Collections.singletonList(fx.b.getAbsolutePath()), Arrays.asList(row.getSelectionArgs()));
        assertEquals("trip.jpg", title(viewer));
        // The entry at page 1 of mediaList now points at the renamed file.
        assertEquals(renamed.getAbsolutePath(), AIShowImageActivityAI.mediaList.get(1).getMediaPath());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void renameRefusesAnEmptyNameAndOneAlreadyTaken() throws Exception {
        AIShowImageActivityAI viewer = ViewerFixture.open(fx.b);
        shadowOf(viewer).clickMenuItem(R.id.menu_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.packtvRename);

        // An empty name sets an error on the field and leaves the dialog open.
        name.setText("");
        dialog.findViewById(R.id.packtvDialogConfirm).performClick();
        assertEquals("Image name can not be empty!", String.valueOf(name.getError()));
        assertTrue(dialog.isShowing());

        // "a" would become a.jpg, which exists, so a toast refuses it; both files keep their bytes
        // and the title is unchanged.
        name.setText("a");
        dialog.findViewById(R.id.packtvDialogConfirm).performClick();
        assertEquals("Try different name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("a.jpg", ViewerFixture.content(fx.a));
        assertEquals("b.jpg", ViewerFixture.content(fx.b));
        assertEquals("b.jpg", title(viewer));
    }
}
