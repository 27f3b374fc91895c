/*
 * Points the cloud library's storage root at a temporary folder through a system property, fills a
 * dropbox and a googledrive sub-folder with small files, and drives the cloud browser activity.
 * The file list loads in the background, so every step that changes folder, searches or uploads is
 * followed by settle. settle idles the main looper and polls until the fragment's progress bar is
 * gone. Listed names are read from the list adapter and joined by spaces, which checks both which
 * files show and their order.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.admob.CloudFile;
import com.ads.admob.CloudFilesFragment;
import com.ads.admob.CloudServices;
import com.ads.admob.CloudStorage;
import com.lorvitec.aigallery.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The cloud browser lists, searches and uploads to the chosen service; here the cloud
 * library's stand-in keeps each service in a sub-folder of a temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
public class AICloudDataActivityTest {
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    private File dropbox;

    @Before
    public void setUp() throws Exception {
        // Set before any activity is built so the services read the files written here; tearDown
        // clears it so later tests see no leftover root.
        System.setProperty(CloudStorage.ROOT_PROPERTY, cloud.getRoot().getAbsolutePath());
        dropbox = cloud.newFolder("dropbox");
        // Photos holds a sub-folder 2023 and beach.jpg, and the root also holds notes.txt and
        // Albums.zip, giving a mix of folders and files to sort.
        new File(dropbox, "Photos/2023").mkdirs();
        write(new File(dropbox, "Photos/beach.jpg"), "sand");
        write(new File(dropbox, "notes.txt"), "n");
        write(new File(dropbox, "Albums.zip"), "z");
        cloud.newFolder("googledrive");
        // drive-only.jpg exists only for googledrive, so seeing it means Drive was used; its
        // absence from Dropbox searches shows results are per service.
        write(new File(cloud.getRoot(), "googledrive/drive-only.jpg"), "d");
    }

    @After
    public void tearDown() {
        System.clearProperty(CloudStorage.ROOT_PROPERTY);
    }

    private static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static ActivityController<AICloudDataActivity> browser(int cloudType) {
        // cloudType 1 is Dropbox, as the listing test shows with dropbox's files.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AICloudDataActivity.class).putExtra("cloudType", cloudType);
        ActivityController<AICloudDataActivity> controller = Robolectric.buildActivity(AICloudDataActivity.class, intent).setup();
        // Settles before returning, so callers always see the first listing.
        settle(files(controller.get()));
        return controller;
    }

    private static CloudFilesFragment files(Activity activity) {
        return (CloudFilesFragment) ((AICloudDataActivity) activity).getSupportFragmentManager().findFragmentByTag("files");
    }

    /** Runs the main looper until the fragment's background load has been shown. */
    private static void settle(CloudFilesFragment fragment) {
        // 250 rounds with 20 ms sleeps give the background load about five seconds before the test
        // fails.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A GONE progress bar is the sign that the load has finished and the list is filled.
            if (fragment.progressBar.getVisibility() == View.GONE) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the cloud list never finished loading");
    }

    private static String listed(CloudFilesFragment fragment) {
        ListAdapter adapter = fragment.listView.getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Joins names with single spaces and no trailing one; three items give "Photos
            // Albums.zip notes.txt".
            names.append(((CloudFile) adapter.getItem(i)).name).append(i + 1 < adapter.getCount() ? " " : "");
        }
        return names.toString();
    }

    @Test
    public void dropboxListsFoldersFirstAndOpensAFolderOnATap() {
        AICloudDataActivity activity = browser(1).get();
        CloudFilesFragment fragment = files(activity);
        // The chosen service, 1, is saved under "service" in the activity's private preferences.
        assertEquals(1, activity.getPreferences(Context.MODE_PRIVATE).getInt("service", 0));
        // Folders come before files: Photos first, then Albums.zip and notes.txt.
        assertEquals("Photos Albums.zip notes.txt", listed(fragment));

        ListView list = fragment.listView;
        // Item 0 is the Photos folder; tapping it loads the folder's contents.
        list.performItemClick(null, 0, 0);
        settle(fragment);
        assertEquals("/Photos", ((TextView) activity.findViewById(R.id.txtCloudPath)).getText().toString());
        assertEquals("2023 beach.jpg", listed(fragment));

        // Tapping the path label goes up one level, back to the root listing.
        activity.findViewById(R.id.txtCloudPath).performClick();
        settle(fragment);
        assertEquals("Photos Albums.zip notes.txt", listed(fragment));
    }

    @Test
    public void aSearchListsMatchesFromEveryFolderOfTheChosenServiceOnly() {
        ActivityController<AICloudDataActivity> controller = browser(1);
        CloudFilesFragment fragment = files(controller.get());

        // Delivers a search to the running activity; the upper-case JPG must still match
        // beach.jpg, so matching ignores case.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "JPG"));
        // The path label shows the results title before the search load settles.
        assertEquals(controller.get().getString(R.string.cloud_search_results), fragment.pathView.getText().toString());
        settle(fragment);

        // Only beach.jpg, found inside Photos; drive-only.jpg is on the other service and is not
        // returned.
        assertEquals("beach.jpg", listed(fragment));
    }

    @Test
    public void anUploadedFileLandsInTheOpenFolder() throws Exception {
        AICloudDataActivity activity = browser(1).get();
        CloudFilesFragment fragment = files(activity);
        // Opens Photos first, so the upload target is /Photos rather than the root.
        fragment.listView.performItemClick(null, 0, 0);
        settle(fragment);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload.jpg");
        write(picked, "uploaded");

        activity.findViewById(R.id.btnCloudUpload).performClick();
        // The upload button starts a get-content picker for a result; the test answers it with a
        // file URI for the cache file.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        settle(fragment);

        // The upload is written into dropbox/Photos with the picked file's name and content, and
        // is listed after the folder's existing entries.
        assertEquals("uploaded", new String(Files.readAllBytes(new File(dropbox, "Photos/upload.jpg").toPath()), StandardCharsets.UTF_8));
        assertEquals("2023 beach.jpg upload.jpg", listed(fragment));
    }

    @Test
    public void signOutEndsTheSavedDropboxSession() throws Exception {
        // This browser is paused and stopped so it writes its session to preferences. The second
        // browser, of the same activity class, reads the same preferences and shows the sign-out
        // control.
        ActivityController<AICloudDataActivity> earlier = browser(1);
        earlier.pause().stop();
        SharedPreferences saved = earlier.get().getPreferences(Context.MODE_PRIVATE);
        String session = saved.getString("dropboxPersistent", null);

        TextView signOut = browser(1).get().findViewById(R.id.ivSign);
        assertEquals(View.VISIBLE, signOut.getVisibility());
        signOut.performClick();
        // Waits up to about five seconds, in 20 ms steps, for the live session state to stop
        // equalling the saved one.
        for (int i = 0; i < 250 && session.equals(CloudServices.instance.dropbox.get().saveState()); i++) {
            Thread.sleep(20);
        }
        assertNull(saved.getString("dropboxPersistent", null));
        assertNotEquals(session, CloudServices.instance.dropbox.get().saveState());
    }

    @Test
    public void driveIsTheDefaultLeavingSavesTheSignInAndBackReturnsToTheCloudTab() {
        // No cloudType extra is given; listing the Drive folder's file shows Drive is the default.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AICloudDataActivity.class);
        ActivityController<AICloudDataActivity> controller = Robolectric.buildActivity(AICloudDataActivity.class, intent).setup();
        settle(files(controller.get()));
        assertEquals("drive-only.jpg", listed(files(controller.get())));
        // Stopping saves Drive's current state under googledrivePersistent.
        controller.pause().stop();
        assertEquals(CloudServices.instance.googleDrive.get().saveState(),
                controller.get().getPreferences(Context.MODE_PRIVATE).getString("googledrivePersistent", null));

        // Back must start the tab activity with fragPos 2, not merely finish.
        controller.get().onBackPressed();
        Intent back = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(AITabActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("fragPos", 0));
    }
}
