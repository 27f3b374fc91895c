/*
 * Fills TestMediaStore with image and video rows in folders on shared storage, sets the sort
 * preferences and runs the photo album, video album, moment and new-tag services. Their output
 * lands in AlbumData's static lists, which the tests turn into file names, day headers and
 * "name:count" strings before comparing them. setUp gives each test a fresh store and empty lists,
 * and it runs AsyncTask background work inline, so one idle of the main looper finishes a
 * service's load. The tests cover album order, file-extension filtering, day headers, new-media
 * tagging with the saved seen state, completion broadcasts and the services' running flags.
 */
package com.lorvitec.aigallery.androidgallery.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.lorvitec.aigallery.androidgallery.service.TestMediaStore.at;
import static com.lorvitec.aigallery.androidgallery.service.TestMediaStore.day;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ads.admob.AlbumData;
import com.ads.admob.AppPrefs;
import com.ads.admob.FileOperations;
import com.ads.admob.PermissionHelper;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.AIBucket;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;
import com.lorvitec.aigallery.androidgallery.model.superCustomMediaNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The media index services fill AlbumData from MediaStore and announce the end of a load. */
@RunWith(RobolectricTestRunner.class)
public class MediaIndexServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A new provider instance has its own empty in-memory table, so rows from an earlier test
        // are not seen.
        TestMediaStore.install();
        // the services' AsyncTasks run their background part at once, onPostExecute on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // AlbumData's lists are static and outlive a test, so they are emptied before every test.
        AlbumData.buckets.clear();
        AlbumData.bucketList.clear();
        AlbumData.mediaList.clear();
        AlbumData.videoList.clear();
        AlbumData.mediaItems.clear();
        AlbumData.newMediaList = new ArrayList<>();
    }


    /** Starts, as Android would, every service the app asked to start so far. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices(Application app) throws Exception {
        Intent intent;
        // Each call removes one recorded start intent and returns it; the loop ends when none are
        // left.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // The service class comes from the intent's component name, and create plus
            // startCommand (flags 0, startId 1) runs it the way the system would.
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
        // Runs the onPostExecute calls that the inline AsyncTasks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> paths(List<?> items) {
        List<String> out = new ArrayList<>();
        for (Object o : items) {
            // Media items become their file names and anything else is cast to String as a day
            // header, so a list reads like "12 Mar 2024", "a.jpg".
            out.add(o instanceof AICustomMedia ? new File(((AICustomMedia) o).getMediaPath()).getName() : (String) o);
        }
        return out;
    }

    private static List<String> bucketNames(List<AIBucket> buckets) {
        List<String> out = new ArrayList<>();
        for (AIBucket b : buckets) {
            // Name and count together check both the order of the albums and how many items each
            // holds.
            out.add(b.getBucketName() + ":" + b.getCount());
        }
        return out;
    }

    private void sortBy(String type, String order) {
        // Type and order sit in two preference files, each under a key of the same name; commit
        // writes synchronously, so the next service run reads them.
        app.getSharedPreferences("PrefSortTypeLotus", Context.MODE_PRIVATE).edit().putString("PrefSortTypeLotus", type).commit();
        app.getSharedPreferences("PrefSortOrderLotus", Context.MODE_PRIVATE).edit().putString("PrefSortOrderLotus", order).commit();
    }

    @Test
    public void backgroundStartIndexesPhotosVideosMomentsAndNewMedia() throws Exception {
        File camera = TestMediaStore.folder("DCIM/Camera");
        File shots = TestMediaStore.folder("Pictures/Screenshots");
        File clips = TestMediaStore.folder("Movies/Clips");
        // Today at 10:00 and 9:00, and two days ago at 10:00; the screenshots follow at 60 and 120
        // seconds before that, so they share its day.
        long today = at(0, 10), todayEarlier = at(0, 9), before = at(2, 10);
        long a = TestMediaStore.addImage(camera, "a.jpg", today);
        long v = TestMediaStore.addVideo(clips, "v.mp4", todayEarlier);
        TestMediaStore.addImage(shots, "s1.png", before);
        TestMediaStore.addImage(shots, "s2.jpeg", before - 60);
        TestMediaStore.addImage(shots, "g.gif", before - 120);
        sortBy("Name", "Ascending");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper.startBackgroundServices(activity);
        // Starting the services must also create a "databases" folder under the app's external
        // files directory.
        assertTrue(new File(activity.getExternalFilesDir(activity.getString(R.string.app_name)), "databases").isDirectory());
        runStartedServices(app);

        // photo albums by name (Camera before the larger Screenshots), only .jpg/.jpeg/.png
        assertEquals(Arrays.asList("Camera:1", "Screenshots:2"), bucketNames(AlbumData.buckets));
        // g.gif is missing from the photo list and from the Screenshots count of 2, because only
        // .jpg, .jpeg and .png files are taken.
        assertEquals(Arrays.asList(day(today), "a.jpg", day(before), "s1.png", "s2.jpeg"), paths(AlbumData.mediaList));
        assertEquals(Arrays.asList("Clips:1"), bucketNames(AlbumData.bucketList));
        assertEquals(Arrays.asList(day(today), "v.mp4"), paths(AlbumData.videoList));
        // the moment timeline holds every image and video, a header before each day
        assertEquals(Arrays.asList(day(today), "a.jpg", "v.mp4", day(before), "s1.png", "s2.jpeg", "g.gif"),
                paths(AlbumData.mediaItems));
        // "new" are the media of the recent day (today by default), saved as NEW_GSON
        List<Integer> newIds = new ArrayList<>();
        // Every entry must be tagged new; only a (today 10:00) and v (today 9:00) are from today,
        // in that order.
        for (superCustomMediaNew m : AlbumData.newMediaList) {
            assertTrue(m.isNew());
            newIds.add(m.getMediaId());
        }
        assertEquals(Arrays.asList((int) a, (int) v), newIds);
        // The same two entries must also be saved in preferences.
        assertEquals(2, AppPrefs.loadMediaList(app).size());

        int completed = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Only broadcasts with action "LoardDataComplete" and completed=true are counted; the
            // extra defaults to false when it is absent.
            if ("LoardDataComplete".equals(sent.getAction()) && sent.getBooleanExtra("completed", false)) {
                completed++;
            }
        }
        assertEquals("one completion broadcast from each album service", 2, completed);
        // Once loading ends, none of the four services may still report itself loading or running.
        assertFalse(AIPhotoAlbumService.isLoading || AIVideoAlbumService.isLoading
                || AILoadDataMomentService.isRunning || AILoadDataServiceNewtag.isRunning);
    }

    /** Photos and videos whose names end in upper-case extensions reach their albums too. */
    @Test
    public void albumsTakeUpperCaseExtensions() {
        File camera = TestMediaStore.folder("DCIM/Camera");
        TestMediaStore.addImage(camera, "IMG_1.JPG", at(0, 10));
        TestMediaStore.addVideo(camera, "VID_1.MP4", at(0, 9));
        runPhotoService();
        // The video service is built directly, since this test does not go through
        // startBackgroundServices.
        Robolectric.buildService(AIVideoAlbumService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Camera:1"), bucketNames(AlbumData.buckets));
        assertEquals(Arrays.asList("Camera:1"), bucketNames(AlbumData.bucketList));
    }

    private void runPhotoService() {
        Robolectric.buildService(AIPhotoAlbumService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photoAlbumsAreSortedBySizeOrNameInEitherOrderElseLargestFirst() {
        long t = at(1, 12);
        TestMediaStore.addImage(TestMediaStore.folder("Pictures/Alpha"), "a1.jpg", t);
        File beta = TestMediaStore.folder("Pictures/beta");
        File gamma = TestMediaStore.folder("DCIM/gamma");
        for (int i = 0; i < 3; i++) {
            TestMediaStore.addImage(beta, "b" + i + ".jpg", t - i);
        }
        for (int i = 0; i < 2; i++) {
            TestMediaStore.addImage(gamma, "g" + i + ".png", t - 10 - i);
        }

        sortBy("Size", "Ascending");
        runPhotoService();
        assertEquals(Arrays.asList("Alpha:1", "gamma:2", "beta:3"), bucketNames(AlbumData.buckets));

        sortBy("Name", "Descending");
        runPhotoService();
        assertEquals(Arrays.asList("gamma:2", "beta:3", "Alpha:1"), bucketNames(AlbumData.buckets));

        sortBy("Date", "Ascending");
        runPhotoService();
        assertEquals(Arrays.asList("beta:3", "gamma:2", "Alpha:1"), bucketNames(AlbumData.buckets));
    }

    @Test
    public void newTagsCoverTheRecentDayAndThreeAfterAndKeepWhatWasSeen() throws Exception {
        // old.jpg is five days back, seen.jpg three days back, and fresh.mp4 is from today.
        File camera = TestMediaStore.folder("DCIM/Camera");
        TestMediaStore.addImage(camera, "old.jpg", at(5, 12));
        long seen = TestMediaStore.addImage(camera, "seen.jpg", at(3, 12));
        long fresh = TestMediaStore.addVideo(camera, "fresh.mp4", at(0, 8));
        // The recent day is set to three days ago, so old.jpg lies before the range and is not
        // tagged.
        AppPrefs.setRecentDate(app, FileOperations.dateFormat.parse(day(at(3, 12))));
        superCustomMediaNew opened = new superCustomMediaNew();
        opened.setMediaId((int) seen);
        opened.setNew(false);
        // A saved entry with new=false marks seen.jpg as already opened.
        AppPrefs.saveMediaList(app, new ArrayList<>(Arrays.asList(opened)));

        Robolectric.buildService(AILoadDataServiceNewtag.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // fresh comes first and stays new; seen keeps new=false from the saved list, and the saved
        // list itself still holds it as seen at index 1.
        assertEquals(2, AlbumData.newMediaList.size());
        assertEquals((int) fresh, AlbumData.newMediaList.get(0).getMediaId());
        assertTrue(AlbumData.newMediaList.get(0).isNew());
        assertEquals((int) seen, AlbumData.newMediaList.get(1).getMediaId());
        assertFalse(AlbumData.newMediaList.get(1).isNew());
        assertFalse(AppPrefs.loadMediaList(app).get(1).isNew());
    }
}
