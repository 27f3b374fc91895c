/*
 * Checks CreateAlbumPhotosActivity's done action against a minimal media index provider registered
 * under MediaStore.AUTHORITY. photo() writes a file and inserts its row. The test then checks
 * cells in the picker's grid, runs the done entry of the action mode and polls the main looper
 * until the screen finishes. The assertions read the file system, the provider's path set,
 * AlbumData.allMediaList and the scanner's recorded paths to confirm that only the checked photo
 * lying outside the album moved.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.ads.admob.AlbumData;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The new album's picker moves the checked photos into the new folder. */
@RunWith(RobolectricTestRunner.class)
public class CreateAlbumPhotosActivityTest {

    /**
     * The device's media index reduced to the paths it lists (rows added and deleted by _data, as
     * the app does; Robolectric's own media provider deletes by row id only).
     */
    public static class MediaIndex extends ContentProvider {
        /**
         * Every path currently indexed; being a Set, inserting a path twice keeps one entry.
         */
        final Set<String> paths = new HashSet<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Keeps only the _data column; the returned uri ends with the set's size, so inserting
            // an already listed path returns the latest id again.
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The path comes from the first selection argument, matching a delete by _data; the
            // result is 1 only if that path was listed, otherwise 0.
            return paths.remove(args[0]) ? 1 : 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Querying is unsupported here and yields no cursor.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * Writes "photo <id>" as the file's bytes so a moved copy can be checked by content, indexes
     * the path, and returns the media entry with its folder set to the file's parent.
     */
    private static AICustomMedia photo(int id, File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("photo " + id).getBytes());
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return new AICustomMedia(id, 1, 0, "01 Jan 2024", "bucket", file.getParent(), file.getAbsolutePath());
    }

    @Test
    public void doneMovesTheCheckedPhotosIntoTheAlbumAndLeavesTheRest() throws Exception {
        // Replaces the media authority with MediaIndex for this test, so inserts and deletes by
        // path land in index.paths.
        MediaIndex index = Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // alreadyThere sits in the target album, so checking it tests that a photo is not moved
        // onto itself.
        File album = new File(Environment.getExternalStorageDirectory(), "Documents/GalleryLotus/Trip");
        AICustomMedia outside = photo(1, new File(camera, "a.jpg"));
        AICustomMedia alreadyThere = photo(2, new File(album, "b.jpg"));
        AICustomMedia unchecked = photo(3, new File(camera, "c.jpg"));
        // The order outside, alreadyThere, unchecked is the order the assertions expect for grid
        // positions 0 to 2.
        AlbumData.allMediaList = new ArrayList<>(Arrays.asList(outside, alreadyThere, unchecked));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateAlbumPhotosActivity.class)
                .putExtra("folderPath", album.getAbsolutePath());
        CreateAlbumPhotosActivity picker = Robolectric.buildActivity(CreateAlbumPhotosActivity.class, intent).setup().get();
        // a long press starts the selection; then the first two cells are checked
        picker.gridView.setItemChecked(0, true);
        picker.gridView.setItemChecked(1, true);
        // Clears scan requests recorded earlier so the scanner assertions see only what the done
        // action asked for.
        ShadowMediaScannerConnection.reset();
        picker.actionMode.getMenu().performIdentifierAction(R.id.menu_done, 0);
        // The done action completes asynchronously, so the loop waits up to 100 rounds of 50 ms,
        // five seconds, idling the looper each round to run the posted finish.
        for (int i = 0; i < 100 && !picker.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(picker.isFinishing());
        assertEquals("Completed", ShadowToast.getTextOfLatestToast());

        File moved = new File(album, "a.jpg");
        assertArrayEquals("photo 1".getBytes(), Files.readAllBytes(moved.toPath()));
        assertFalse(new File(outside.getMediaPath()).exists());
        assertTrue(index.paths.contains(moved.getAbsolutePath()));
        assertFalse(index.paths.contains(outside.getMediaPath()));
        assertTrue("a file already in the album stays", new File(alreadyThere.getMediaPath()).exists());
        assertTrue(index.paths.contains(alreadyThere.getMediaPath()));
        assertTrue(new File(unchecked.getMediaPath()).exists());
        // Only the moved photo leaves allMediaList; the other two keep their order.
        assertEquals(Arrays.asList(alreadyThere, unchecked), AlbumData.allMediaList);

        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(moved.getAbsolutePath()));
        // The scan of the whole storage root comes after a delay, so the looper is advanced two
        // seconds before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths()
                .contains(Environment.getExternalStorageDirectory().getAbsolutePath()));
    }
}
