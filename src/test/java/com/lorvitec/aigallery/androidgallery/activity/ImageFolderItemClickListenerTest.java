/*
 * Exercises the photo viewer's copy and move menu entries. Each test opens AIShowImageActivityAI
 * on a ViewerFixture photo, opens the folder dialog from the menu and taps an album. It then
 * checks the files, the statements Robolectric's ShadowContentResolver recorded, the scanner
 * paths, the toast and the static lists. setUp gives AlbumData.buckets two albums in a fixed
 * order, the fixture's camera folder at position 0 and Pictures at position 1, so a tap on 0
 * targets the folder the photo already lives in.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ads.admob.AlbumData;
import com.lorvitec.aigallery.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Copy / move of the viewer's photo to an album through the folder dialog. */
@RunWith(RobolectricTestRunner.class)
public class ImageFolderItemClickListenerTest {

    private ViewerFixture fx;
    /**
     * A second album holding only p.jpg; copies and moves land here.
     */
    private File pictures;

    @BeforeClass
    public static void withoutFakeMediaProvider() {
        // Set once for the class and cleared after it, so the property never reaches other test
        // classes.
        System.setProperty(ViewerFixture.NO_FAKE_MEDIA_PROVIDER, "false");
    }

    @AfterClass
    public static void restoreFakeMediaProvider() {
        System.clearProperty(ViewerFixture.NO_FAKE_MEDIA_PROVIDER);
    }

    @Before
    public void setUp() {
        fx = new ViewerFixture();
        pictures = ViewerFixture.dir("Pictures");
        ViewerFixture.photo(pictures, "p.jpg");
        // Order matters: bucket 0 is the camera album holding the shown photo, bucket 1 is
        // Pictures.
        AlbumData.buckets.add(ViewerFixture.album(fx.camera, "a.jpg"));
        AlbumData.buckets.add(ViewerFixture.album(pictures, "p.jpg"));
    }

    /** Opens the menu's folder dialog and taps the album at position. */
    private static Dialog pickAlbum(AIShowImageActivityAI viewer, int menuItem, int position) {
        // Each call opens a fresh dialog from the menu, and the latest shown dialog is the one
        // read.
        shadowOf(viewer).clickMenuItem(menuItem);
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView albums = picker.findViewById(R.id.lvFolder);
        // Exactly the two buckets from setUp are offered.
        assertEquals(2, albums.getAdapter().getCount());
        albums.performItemClick(null, position, position);
        // Lets the copy or move started by the tap complete before the caller checks the files.
        ViewerFixture.idle();
        return picker;
    }

    @Test
    public void copyPutsTheShownPhotoIntoTheTappedAlbumAndMediaStore() throws Exception {
        AIShowImageActivityAI viewer = ViewerFixture.open(fx.b);
        // The menu is tapped once here to check the dialog title, then again inside pickAlbum,
        // which opens a second dialog.
        shadowOf(viewer).clickMenuItem(R.id.menu_copy);
        assertEquals(viewer.getString(R.string.menycopyto),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ktvCopyTitle)).getText().toString());

        Dialog picker = pickAlbum(viewer, R.id.menu_copy, 1);
        File copy = new File(pictures, "b.jpg");
        // Both files reading b.jpg shows a byte copy was made while the source stayed in place.
        assertEquals("b.jpg", ViewerFixture.content(copy));
        assertEquals("b.jpg", ViewerFixture.content(fx.b));
        assertFalse(picker.isShowing());
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(viewer.getContentResolver()).getInsertStatements();
        // The copy is inserted as an image row whose _data column is the new path.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.get(0).getUri());
        assertEquals(copy.getAbsolutePath(), rows.get(0).getContentValues().getAsString("_data"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getAbsolutePath()));
        assertEquals(viewer.getString(R.string.toastcopy), ShadowToast.getTextOfLatestToast());
        // A copy leaves the viewer's list at its three photos.
        assertEquals(3, AIShowImageActivityAI.mediaList.size());
    }

    @Test
    public void moveTakesTheShownPhotoOutOfItsAlbumAndTheLists() throws Exception {
        // allMediaList is filled so the test can see the moved photo taken out of it.
        AlbumData.allMediaList.addAll(fx.media);
        AIShowImageActivityAI viewer = ViewerFixture.open(fx.b);
        shadowOf(viewer).clickMenuItem(R.id.menu_move);
        assertEquals(viewer.getString(R.string.moveto),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ktvCopyTitle)).getText().toString());

        pickAlbum(viewer, R.id.menu_move, 1);
        File moved = new File(pictures, "b.jpg");
        assertEquals("b.jpg", ViewerFixture.content(moved));
        assertFalse(fx.b.exists());
        // The media store row is deleted by path: the first selection argument is the original
        // file's path.
        ShadowContentResolver.DeleteStatement gone = shadowOf(viewer.getContentResolver()).getDeleteStatements().get(0);
        assertEquals(fx.b.getAbsolutePath(), gone.getSelectionArgs()[0]);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(moved.getAbsolutePath()));
        // The moved photo leaves both the viewer's list and allMediaList, so each drops to 2.
        assertEquals(2, AIShowImageActivityAI.mediaList.size());
        assertEquals(2, AlbumData.allMediaList.size());
        assertFalse(AlbumData.allMediaList.contains(fx.media.get(1)));
        assertEquals(viewer.getString(R.string.toastmove), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyOrMoveIntoTheAlbumThePhotoIsInLeavesIt() throws Exception {
        AIShowImageActivityAI viewer = ViewerFixture.open(fx.b);
        // Position 0 is the album b.jpg is already in, so neither the move nor the copy touches
        // the file or the media store.
        pickAlbum(viewer, R.id.menu_move, 0);
        assertEquals("b.jpg", ViewerFixture.content(fx.b));
        assertEquals(3, AIShowImageActivityAI.mediaList.size());

        pickAlbum(viewer, R.id.menu_copy, 0);
        assertEquals("b.jpg", ViewerFixture.content(fx.b));
        assertTrue(shadowOf(viewer.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void createNewAlbumNeedsANameAndMakesItUnderTheAppRoot() throws Exception {
        AIShowImageActivityAI viewer = ViewerFixture.open(fx.b);
        shadowOf(viewer).clickMenuItem(R.id.menu_copy);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tvCreateNew).performClick();
        assertFalse(picker.isShowing());
        Dialog create = ShadowDialog.getLatestDialog();
        EditText name = create.findViewById(R.id.txtNewAlbum);
        // An empty name only sets an error on the field; the dialog stays open for another try.
        create.findViewById(R.id.txtDialogConfirm).performClick();
        assertEquals("Album name can not be empty!", String.valueOf(name.getError()));
        assertTrue(create.isShowing());

        // A valid name creates the folder under AlbumData.rootPath and runs the chosen action, a
        // copy here, so b.jpg stays where it was.
        name.setText("Trips");
        create.findViewById(R.id.txtDialogConfirm).performClick();
        ViewerFixture.idle();
        File trips = new File(AlbumData.rootPath, "Trips");
        assertEquals("b.jpg", ViewerFixture.content(new File(trips, "b.jpg")));
        assertTrue(fx.b.exists());
        assertFalse(create.isShowing());

        // moving into a new album of an existing name reuses that folder
        viewer.viewPager.setCurrentItem(2);
        shadowOf(viewer).clickMenuItem(R.id.menu_move);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCreateNew).performClick();
        create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.txtNewAlbum)).setText("Trips");
        create.findViewById(R.id.txtDialogConfirm).performClick();
        ViewerFixture.idle();
        // Trips already exists from the copy; the move puts c.jpg beside b.jpg in it.
        assertEquals("c.jpg", ViewerFixture.content(new File(trips, "c.jpg")));
        assertTrue(new File(trips, "b.jpg").exists());
        assertFalse(fx.c.exists());
    }
}
