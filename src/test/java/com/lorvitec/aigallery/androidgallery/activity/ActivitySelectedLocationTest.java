/*
 * Tests the screen that lists one city's cached media under day headers. Each test writes files
 * into DCIM/Trip and saves a record for each one with DatabaseHelper, as the places scan would. It
 * then opens ActivitySelectedLocation with the extra "city" set to "Lisbon". shown turns the
 * adapter's item list into text such as "[header] c.jpg a.jpg". laidOut gives the RecyclerView a
 * fixed size, so its children exist for clicks. The default time zone and the static AlbumData and
 * flag fields are set in setUp and restored in tearDown, because each test depends on them.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.admob.AlbumData;
import com.ads.admob.DatabaseHelper;
import com.ads.admob.LocationMediaAdapter;
import com.lorvitec.aigallery.androidgallery.service.TestMediaStore;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.AIBucket;
import com.lorvitec.aigallery.androidgallery.model.HeaderModel;
import com.lorvitec.aigallery.androidgallery.model.ModelListItems;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.TimeZone;

/** A place's media under day headers, searched, selected, deleted and made private. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySelectedLocationTest {
    /**
     * Epoch milliseconds on two different days; the tests add an hour or a second to keep a file
     * on the same day.
     */
    private static final long NOV_14_NOON = 1699963200000L;
    private static final long NOV_20_NOON = 1700481600000L;

    private File folder;
    private DatabaseHelper cache;

    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // Day headers come from these fixed instants, so UTC keeps them on the same day whatever
        // the host's zone is; tearDown puts the old zone back.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        TestMediaStore.install();
        // Both flags are static, so a value set in an earlier test is cleared before the screen
        // opens.
        LocationActivity.isTaskRunning = false;
        ActivitySelectedLocation.previewOpened = false;
        folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Trip");
        folder.mkdirs();
        cache = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The cache is opened once per test; cached() writes records through it and the assertions
        // read them back.
        cache.open();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // Tests change these static paths and the bucket list, so they are reset to keep later
        // tests from seeing them.
        AlbumData.rootPath = "";
        AlbumData.privatePath = "";
        AlbumData.buckets = new ArrayList<>();
        ActivitySelectedLocation.previewOpened = false;
    }

    /** A file of the place, as the places scan caches it. */
    private File cached(String name, long taken) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes, so a copy can be told apart by its length (3) from an empty file of the
            // same name.
            out.write(new byte[]{1, 2, 3});
        }
        // The record id is the name's hash, so each name gets its own record; city "Lisbon" is
        // what open() asks for, and taken is the time the day headers use.
        cache.saveMediaRecord(name.hashCode(), name, file.getAbsolutePath(), "3", "Trip", "5", folder.getAbsolutePath(),
                "", "Lisbon", "Lisboa", "Portugal", String.valueOf(taken), "img");
        return file;
    }

    private static ActivitySelectedLocation open() {
        // The screen reads the city from the "city" extra and shows only records saved with it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySelectedLocation.class).putExtra("city", "Lisbon");
        ActivitySelectedLocation screen = Robolectric.buildActivity(ActivitySelectedLocation.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static RecyclerView laidOut(ActivitySelectedLocation screen) {
        RecyclerView grid = screen.findViewById(R.id.ai_rvGallery);
        // Without a window the RecyclerView is never laid out; an exact 1000x4000 measure and
        // layout create child views for every item, so getChildAt(i) matches adapter position i.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 4000);
        return grid;
    }

    private static String shown(ActivitySelectedLocation screen) {
        StringBuilder text = new StringBuilder();
        for (ModelListItems item : screen.adapter.itemList) {
            // Headers print as their date in brackets and media as the bare file name, separated
            // by spaces.
            text.append(item instanceof HeaderModel ? "[" + ((HeaderModel) item).getDate() + "]" : new File(item.getAl_imagepath()).getName()).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void showsThePlaceUnderDayHeadersAndFiltersBySearch() throws Exception {
        cached("a.jpg", NOV_14_NOON);
        cached("b.jpg", NOV_20_NOON);
        cached("c.jpg", NOV_14_NOON + 3600_000L);

        ActivitySelectedLocation screen = open();

        // Two headers and three files: within the first day, c.jpg (an hour later than a.jpg)
        // comes before a.jpg, and b.jpg sits alone under the second day.
        assertEquals("[14 Nov 23] c.jpg a.jpg [20 Nov 23] b.jpg", shown(screen));
        RecyclerView grid = laidOut(screen);
        // The location line joins the record's three place fields with commas, after a leading
        // space.
        assertEquals(" Lisbon,Lisboa,Portugal", ((TextView) grid.getChildAt(0).findViewById(R.id.ktvLocation)).getText().toString());

        SearchView search = (SearchView) screen.optionsMenu.findItem(R.id.action_search).getActionView();
        // The filter ignores case ("B.JP" matches b.jpg) and drops the day headers that have no
        // match.
        search.setQuery("B.JP", false);
        assertEquals("[20 Nov 23] b.jpg", shown(screen));
        // An empty query brings the full list back.
        search.setQuery("", false);
        assertEquals("[14 Nov 23] c.jpg a.jpg [20 Nov 23] b.jpg", shown(screen));
    }

    @Test
    public void afterASearchATapOpensAndALongPressSelectsTheResultShown() throws Exception {
        File a = cached("a.jpg", NOV_14_NOON);
        File b = cached("b.jpg", NOV_20_NOON);
        File c = cached("c.jpg", NOV_14_NOON + 3600_000L);
        ActivitySelectedLocation screen = open();
        ((SearchView) screen.optionsMenu.findItem(R.id.action_search).getActionView()).setQuery("b.jp", false);
        // Laid out after the search, so the children are the filtered items.
        RecyclerView grid = laidOut(screen);

        // [20 Nov 23] b.jpg
        View result = grid.getChildAt(1).findViewById(R.id.kfrmAlbum);
        // Child 1 of the filtered list is b.jpg; in the unfiltered list position 1 is c.jpg, so
        // this shows that clicks use the list the grid shows.
        result.performClick();
        assertEquals("b.jpg", shadowOf(screen).getNextStartedActivity().getStringExtra("image_name"));
        // The long press selects the same filtered item, so the delete below removes only b.jpg.
        result.performLongClick();
        screen.findViewById(R.id.kivDelete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm button posted before the files are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(b.exists());
        assertTrue(a.exists() && c.exists());
    }

    @Test
    public void deletingTheOnlyPhotoOfADayRemovesItsFileRowAndHeader() throws Exception {
        File a = cached("a.jpg", NOV_14_NOON);
        File b = cached("b.jpg", NOV_20_NOON);
        ActivitySelectedLocation screen = open();
        RecyclerView grid = laidOut(screen);

        // long press on b.jpg (header, a.jpg, header, b.jpg) starts selection
        assertTrue(grid.getChildAt(3).findViewById(R.id.kfrmAlbum).performLongClick());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ai_llOptions).getVisibility());
        // The count reads selected over the number of media items: one of two.
        assertEquals("1/2", ((TextView) screen.findViewById(R.id.ktvCount)).getText().toString());

        screen.findViewById(R.id.kivDelete).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(b.exists());
        assertTrue(a.exists());
        // The record for b.jpg is deleted from the cache, and a.jpg's record stays.
        assertEquals(1, cache.getImagesByCity("Lisbon").size());
        // b.jpg's day loses its header once its only item is gone.
        assertEquals("[14 Nov 23] a.jpg", shown(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.ai_llOptions).getVisibility());
        String changed = PreferenceManager.getDefaultSharedPreferences(screen).getString("icdirlotus", "");
        // The folder's name is stored in quotes under "icdirlotus", so other screens know that
        // album changed.
        assertTrue(changed, changed.contains("\"Trip\""));
    }

    @Test
    public void privateMovesTheSelectedPhotosIntoTheLockedFolder() throws Exception {
        // privatePath is left empty, and the assertions expect the hidden files under
        // rootPath/.galLotusLocked.
        AlbumData.rootPath = new File(Environment.getExternalStorageDirectory(), "Documents/GalleryLotus").getAbsolutePath();
        AlbumData.privatePath = "";
        File a = cached("a.jpg", NOV_14_NOON);
        // One second later than a.jpg, so it is on the same day and listed first: [header, b.jpg,
        // a.jpg].
        File b = cached("b.jpg", NOV_14_NOON + 1000);
        ActivitySelectedLocation screen = open();
        RecyclerView grid = laidOut(screen);

        // [header, b.jpg, a.jpg]: long press b, tap a
        grid.getChildAt(1).findViewById(R.id.kfrmAlbum).performLongClick();
        // Once selection is on, a plain tap adds to it instead of opening the file.
        grid.getChildAt(2).findViewById(R.id.kfrmAlbum).performClick();
        assertEquals("2/2", ((TextView) screen.findViewById(R.id.ktvCount)).getText().toString());
        screen.findViewById(R.id.ivPrivate).performClick();

        File locked = new File(AlbumData.rootPath, ".galLotusLocked");
        assertTrue(new File(locked, "a.jpg").exists());
        assertTrue(new File(locked, "b.jpg").exists());
        assertFalse(a.exists());
        assertFalse(b.exists());
        // Hidden files leave the city cache, so the list turns empty, with no header left.
        assertEquals(0, cache.getImagesByCity("Lisbon").size());
        assertEquals("", shown(screen));
        // Hiding files sets "isFolderChangedlotus", unlike delete and copy, which store the folder
        // name under "icdirlotus".
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("isFolderChangedlotus", false));
    }

    @Test
    public void tapOpensPhotosInThePreviewAndOtherMediaInAViewer() throws Exception {
        File photo = cached("a.jpg", NOV_14_NOON);
        cached("v.mp4", NOV_20_NOON);
        ActivitySelectedLocation screen = open();
        RecyclerView grid = laidOut(screen);

        // Child 1 is a.jpg (child 0 is its header); a photo opens the in-app preview with the
        // album name, the photo's own path as folder_path and its file name.
        grid.getChildAt(1).findViewById(R.id.kfrmAlbum).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(LocationPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("Trip", preview.getStringExtra("folder_name"));
        assertEquals(photo.getAbsolutePath(), preview.getStringExtra("folder_path"));
        assertEquals("a.jpg", preview.getStringExtra("image_name"));
        // The screen sets this static flag when it opens the preview; setUp and tearDown reset it.
        assertTrue(ActivitySelectedLocation.previewOpened);

        // Child 3 is v.mp4 after the second header; cached() gives both records the same type
        // field, yet the video goes to an outside ACTION_VIEW viewer with its MIME type.
        grid.getChildAt(3).findViewById(R.id.kfrmAlbum).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("video/mp4", viewer.getType());
    }

    @Test
    public void copyToAnAlbumCopiesTheSelectionUnderAFreeNameAndCachesTheCopy() throws Exception {
        File album = new File(Environment.getExternalStorageDirectory(), "Pictures/Best");
        album.mkdirs();
        File namesake = new File(album, "a.jpg");
        // An empty a.jpg already in the target album, so the copy must take a new name.
        new FileOutputStream(namesake).close();
        AlbumData.buckets = new ArrayList<>();
        // The picker lists AlbumData.buckets; this single entry's path lies inside Pictures/Best,
        // so item 0 is that album.
        AlbumData.buckets.add(new AIBucket("77", "Best", new File(album, "x.jpg").getAbsolutePath(), null, null, null, null, 1, "0"));
        File a = cached("a.jpg", NOV_14_NOON);
        ActivitySelectedLocation screen = open();
        RecyclerView grid = laidOut(screen);
        grid.getChildAt(1).findViewById(R.id.kfrmAlbum).performLongClick();

        screen.findViewById(R.id.kivMore).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Item 0 of the "more" popup starts copy to an album.
        menu.performItemClick(null, 0, 0);
        Dialog albums = ShadowDialog.getLatestDialog();
        ((GridView) albums.findViewById(R.id.lvFolder)).performItemClick(null, 0, 0);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("Copying", ((TextView) progress.findViewById(R.id.txtTitle)).getText().toString());
        // The copy runs off the main thread and closes its progress dialog when done, so the loop
        // idles the looper every 20 ms for up to 200 rounds (about 4 s) until the dialog is gone.
        for (int i = 0; i < 200 && progress.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The name is taken, so the copy becomes "a (1).jpg", with the source's three bytes, while
        // the empty namesake is left as it was.
        File copy = new File(album, "a (1).jpg");
        assertEquals(3, copy.length());
        assertEquals(0, namesake.length());
        assertTrue(a.exists());
        assertEquals(1, TestMediaStore.rowsFor(copy.getAbsolutePath()));
        // The copy is cached as a second Lisbon record, so the place lists it too.
        assertEquals(copy.getAbsolutePath(), cache.getImagesByCity("Lisbon").get(1).getPath());
        NotificationManager notifications = screen.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("1"));
        // A notification channel with id "1" exists, but no notification is still posted when the
        // copy ends.
        assertEquals(0, shadowOf(notifications).size());
        String changed = PreferenceManager.getDefaultSharedPreferences(screen).getString("icdirlotus", "");
        assertTrue(changed, changed.contains("\"Best\""));
    }
}
