/*
 * Exercises the places screen end to end. Each test writes real JPEGs carrying EXIF GPS tags into
 * Robolectric's external storage, registers them with TestMediaStore, and scripts the
 * PlaceGeocoder shadow. It then builds LocationActivity and waits for the MediaLocationLoader the
 * activity stores in a static field. Results are checked in three places: the RecyclerView cards,
 * the static LocationActivity.locationAlbums list, and the DatabaseHelper city cache.
 * AITabActivity.firstTimeLotus is set in each test to choose the first-run or later-run path being
 * covered.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.admob.DatabaseHelper;
import com.ads.admob.MediaLocationLoader;
import com.lorvitec.aigallery.androidgallery.service.TestMediaStore;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.ModelFolderLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The places list groups located photos by the geocoder's city and opens a city. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class LocationActivityTest {

    /**
     * LocationActivity keeps its album list, running flag and loader in static fields that survive
     * between tests in one JVM. Without these resets, a loader or album from an earlier test would
     * be seen by the next one.
     */
    @Before
    public void setUp() {
        TestMediaStore.install();
        PlaceGeocoder.reset();
        LocationActivity.locationAlbums.clear();
        LocationActivity.isTaskRunning = false;
        LocationActivity.getMediaLocation = null;
    }

    /**
     * Writes an 8x8 JPEG and tags it with GPS coordinates. A negative latitude becomes ref S and a
     * negative longitude ref W, while dms stores only the magnitude. Parent folders are created
     * first so the image write has a folder to go into.
     */
    static File locatedJpeg(File file, double latitude, double longitude) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, dms(latitude));
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude < 0 ? "S" : "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, dms(longitude));
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude < 0 ? "W" : "E");
        exif.saveAttributes();
        return file;
    }

    /**
     * Formats a coordinate magnitude as the EXIF rational triple
     * degrees/1,minutes/1,hundredths-of-seconds/100, counting in whole hundredths of an arcsecond.
     * For 38.72: round(38.72*360000) = 13939200. Then 13939200/360000 = 38 degrees; 13939200/6000
     * = 2323 and 2323%60 = 43 minutes; 13939200%6000 = 1200. The result is "38/1,43/1,1200/100",
     * that is 12.00 seconds.
     */
    private static String dms(double degrees) {
        long seconds = Math.round(Math.abs(degrees) * 3600 * 100);
        return (seconds / 360000) + "/1," + (seconds / 6000 % 60) + "/1," + (seconds % 6000) + "/100";
    }

    /**
     * Polls the AsyncTask up to 200 rounds of 20 ms, about four seconds in all. Each round idles
     * the paused main looper so results posted back to it get to run. It fails if no loader was
     * started or if the loader is still not FINISHED.
     */
    static void finish(MediaLocationLoader loader) throws InterruptedException {
        assertNotNull("no places scan was started", loader);
        for (int i = 0; i < 200 && loader.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AsyncTask.Status.FINISHED, loader.getStatus());
    }

    @Test
    public void firstRunGroupsLocatedPhotosByCityAndOpensTheCity() throws Exception {
        // 38.72, -9.14 gives refs N and W.
        File photo = locatedJpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/Trip/a.jpg"), 38.72, -9.14);
        TestMediaStore.addImage(photo, 1700000000000L);
        // The first value is the one the card shows and the cache files the photo under as its
        // city.
        PlaceGeocoder.answer("Lisbon", "Lisboa", "Portugal");
        AITabActivity.firstTimeLotus = true;

        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        finish(LocationActivity.getMediaLocation);

        RecyclerView list = screen.findViewById(R.id.rvImages);
        // No window drives layout here, so the list is measured and laid out by hand to make it
        // bind and attach its child views; getChildAt(0) depends on this.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        View card = list.getChildAt(0);
        assertEquals("Lisbon", ((TextView) card.findViewById(R.id.tvFolderName)).getText().toString());

        // A second helper opened on the same context reads the rows the scan wrote.
        DatabaseHelper cache = new DatabaseHelper(screen);
        cache.open();
        assertEquals(photo.getAbsolutePath(), cache.getImagesByCity("Lisbon").get(0).getPath());
        // The scan stores false under is_first_time_lotus; the default of true would mean it never
        // wrote the flag.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("is_first_time_lotus", true));

        // Tapping the card's album frame opens ActivitySelectedLocation with the card's city in
        // the city extra.
        card.findViewById(R.id.kfrmAlbum).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActivitySelectedLocation.class.getName(), next.getComponent().getClassName());
        assertEquals("Lisbon", next.getStringExtra("city"));
    }

    @Test
    public void photosThatGetNoPlaceAreNotCountedUnderThePreviousPhotosCity() throws Exception {
        File trip = new File(Environment.getExternalStorageDirectory(), "DCIM/Trip");
        // Capture times fall from lisbon.jpg to equator.jpg to sea.jpg, so the two placeless
        // photos are ordered after the Lisbon one.
        TestMediaStore.addImage(locatedJpeg(new File(trip, "lisbon.jpg"), 38.72, -9.14), 1700000300000L);
        // on the equator, so no lookup is made; then at sea, where the geocoder knows nothing
        TestMediaStore.addImage(locatedJpeg(new File(trip, "equator.jpg"), 0, 10), 1700000200000L);
        TestMediaStore.addImage(locatedJpeg(new File(trip, "sea.jpg"), -50, -140), 1700000100000L);
        PlaceGeocoder.answer("Lisbon", "Lisboa", "Portugal");
        // Lookups at latitude -50 find no address, so sea.jpg gets no city.
        PlaceGeocoder.knowsNothingAt(-50);
        AITabActivity.firstTimeLotus = true;

        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        finish(LocationActivity.getMediaLocation);

        RecyclerView list = screen.findViewById(R.id.rvImages);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View card = list.getChildAt(0);
        assertEquals("Lisbon", ((TextView) card.findViewById(R.id.tvFolderName)).getText().toString());
        // (1) counts only lisbon.jpg.
        assertEquals("(1)", ((TextView) card.findViewById(R.id.ktvCount)).getText().toString());
        // both placeless photos share one album
        assertEquals(2, list.getAdapter().getItemCount());
        // The second card holds equator.jpg and sea.jpg together.
        assertEquals("(2)", ((TextView) list.getChildAt(1).findViewById(R.id.ktvCount)).getText().toString());
        DatabaseHelper cache = new DatabaseHelper(screen);
        cache.open();
        // A query for a null city returns both placeless photos from the cache.
        assertEquals(2, cache.getImagesByCity(null).size());
    }

    @Test
    public void laterRunListsTheCacheWithoutStaleRowsOrVaultFiles() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        File photo = locatedJpeg(new File(storage, "DCIM/Trip/a.jpg"), 48.85, 2.35);
        // Same coordinates and capture time as photo, so its path under the vault folder is the
        // only difference between them.
        File vaulted = locatedJpeg(new File(storage, "Documents/.gaVaultLotus/b.jpg"), 48.85, 2.35);
        TestMediaStore.addImage(photo, 1700000000000L);
        TestMediaStore.addImage(vaulted, 1700000000000L);
        PlaceGeocoder.answer("Paris", "Ile-de-France", "France");
        // False selects the later-run path, which this test checks lists from the cache.
        AITabActivity.firstTimeLotus = false;
        // a city cached by an earlier run whose only file has left the device since
        DatabaseHelper cache = new DatabaseHelper(RuntimeEnvironment.getApplication());
        cache.open();
        // The file at this path is never written, so the row points at nothing on disk. Its city,
        // Oldtown, must not survive as an album.
        cache.saveMediaRecord(7, "gone.jpg", new File(storage, "DCIM/Old/gone.jpg").getAbsolutePath(), "1", "Old", "9",
                new File(storage, "DCIM/Old").getAbsolutePath(), "", "Oldtown", "", "Nowhere", "1600000000000", "img");

        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        finish(LocationActivity.getMediaLocation);

        // Only Paris remains: the vaulted copy and the missing Oldtown file are both dropped,
        // leaving one album with a count of 1.
        assertEquals(1, LocationActivity.locationAlbums.size());
        assertEquals("Paris", LocationActivity.locationAlbums.get(0).getCity());
        assertEquals(1, ((ModelFolderLocation) LocationActivity.locationAlbums.get(0)).getCount());
        // The stale row is deleted from the cache itself, not just left out of the list.
        assertEquals(0, cache.getImagesByCity("Oldtown").size());
        // Once albums are listed, the empty-state text and the progress bar are both hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ktvEmpty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ai_progress).getVisibility());
    }

    @Test
    public void offlineFirstRunShowsTheRetryPanelUntilANetworkComes() throws Exception {
        AITabActivity.firstTimeLotus = true;
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        LocationActivity screen = Robolectric.buildActivity(LocationActivity.class).setup().get();
        View panel = screen.findViewById(R.id.rlNet);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // While offline the scan is never started, so the static loader stays null.
        assertNull(LocationActivity.getMediaLocation);

        screen.findViewById(R.id.txtRetry).performClick();
        // A retry while still offline only shows the no-internet toast and leaves the panel
        // visible.
        assertEquals(screen.getString(R.string.toastintenet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, panel.getVisibility());

        // With a connected Wi-Fi network, the next retry hides the panel and starts the scan.
        // finish then waits for that scan so it does not run into the next test.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        screen.findViewById(R.id.txtRetry).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        finish(LocationActivity.getMediaLocation);
    }
}
