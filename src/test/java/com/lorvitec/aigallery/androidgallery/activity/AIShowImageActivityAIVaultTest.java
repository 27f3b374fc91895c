/*
 * Robolectric tests of the viewer's "private" button when it is opened from an album (image_type
 * 1) on b.jpg. setUp runs AsyncTask background work inline, clears the editor's last saved path,
 * prepares the app folders, writes a.jpg and b.jpg, and seeds AlbumData.albumMedia with both. With
 * a PIN set, the move happens at once, or the photo is kept when the vault folder cannot be made.
 * Without a PIN, setup opens first, and finishing setup carries out the pending move.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ads.admob.AlbumData;
import com.ads.admob.AppPrefs;
import com.ads.admob.LockPinState;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** The viewer's "private" button moves the photo on screen into the vault folder. */
@RunWith(RobolectricTestRunner.class)
public class AIShowImageActivityAIVaultTest {

    /**
     * Application context, used for intents, prefs and the content resolver.
     */
    private Context app;
    private File a;
    private File b;

    @BeforeClass
    public static void withoutFakeMediaStore() {
        // Set for the whole class and removed after it, so other classes see no value.
        System.setProperty(VaultFixtures.NO_FAKE_MEDIA_PROVIDER, "false");
    }

    @AfterClass
    public static void restoreFakeMediaStore() {
        System.clearProperty(VaultFixtures.NO_FAKE_MEDIA_PROVIDER);
    }

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // AsyncTask background parts run inline on the thread that executes them, so idling the
        // main looper finishes each whole task.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Empty, so resuming the viewer adds no editor-saved image to the lists.
        AIPackEditPhotoFragment.lastSavedPath = "";
        VaultFixtures.setAppFolders();
        a = VaultFixtures.galleryPhoto("a.jpg", "a".getBytes());
        b = VaultFixtures.galleryPhoto("b.jpg", "b".getBytes());
        // an album opened in AIAlbumItemActivity, whose tap opens the viewer with image_type 1
        AlbumData.albumMedia = new ArrayList<>(Arrays.asList(media(1, a), media(2, b)));
    }

    private static AICustomMedia media(int id, File file) {
        return new AICustomMedia(id, 1, 0L, "", "cam", "Camera", file.getAbsolutePath());
    }

    /** Opens the viewer on b.jpg and presses its "private" button. */
    private ActivityController<AIShowImageActivityAI> pressPrivateOnB() {
        // Position 1 of albumMedia is b.
        Intent intent = new Intent(app, AIShowImageActivityAI.class)
                .putExtra(AlbumData.positionKey, 1)
                .putExtra("image_type", 1);
        // setup() takes the viewer through create, start and resume before the click.
        ActivityController<AIShowImageActivityAI> viewer = Robolectric.buildActivity(AIShowImageActivityAI.class, intent).setup();
        viewer.get().findViewById(R.id.packllPrivate).performClick();
        // Runs the result the move task posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    @Test
    public void withAPinSetMovesThePhotoOnScreenIntoTheVault() throws IOException {
        // A stored value of "1" means a PIN already exists, so no setup screen comes first.
        AppPrefs.putStringPref(app, "OneTimelotus", "1");
        AIShowImageActivityAI viewer = pressPrivateOnB().get();

        assertFalse(b.exists());
        assertArrayEquals("b".getBytes(), VaultFixtures.read(new File(AlbumData.privatePath, "b.jpg")));
        assertTrue(a.exists());
        // b's MediaStore row is deleted by its path.
        assertEquals(b.getAbsolutePath(), shadowOf(app.getContentResolver()).getDeleteStatements().get(0).getSelectionArgs()[0]);
        // Both the viewer's list and the album list drop to a alone; the viewer stays open on a.
        assertEquals(1, AIShowImageActivityAI.mediaList.size());
        assertEquals(a.getAbsolutePath(), AlbumData.albumMedia.get(0).getMediaPath());
        assertEquals(1, AlbumData.albumMedia.size());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void aPhotoThatCannotBeCopiedIntoTheVaultIsKept() throws IOException {
        AppPrefs.putStringPref(app, "OneTimelotus", "1");
        // the vault folder cannot be made: a plain file holds its place
        VaultFixtures.write(new File(AlbumData.privatePath), new byte[0]);
        pressPrivateOnB();

        // b keeps its bytes and the list still holds two items.
        assertArrayEquals("b".getBytes(), VaultFixtures.read(b));
        assertEquals(2, AIShowImageActivityAI.mediaList.size());
    }

    @Test
    public void withNoPinYetSetupComesFirstAndThenMovesThePhoto() throws IOException {
        // No OneTimelotus is stored, so the click starts PIN setup and leaves b in place.
        ActivityController<AIShowImageActivityAI> viewer = pressPrivateOnB();
        assertTrue(b.exists());
        Intent setup = shadowOf(viewer.get()).getNextStartedActivity();
        assertEquals(AISetLockPinActivity.class.getName(), setup.getComponent().getClassName());
        assertEquals("ShowImage", LockPinState.callerScreen);
        assertFalse(LockPinState.fromNavigation);

        // Robolectric lays out stopped windows (a device does not), so the viewer behind is
        // destroyed here; the pending move reads only the viewer's static list.
        viewer.pause().stop().destroy();
        // Built from the recorded intent, so the setup screen gets the viewer's extras.
        AISetLockPinActivity screen = Robolectric.buildActivity(AISetLockPinActivity.class, setup).setup().get();
        // The PIN is typed twice, once to enter it and once to confirm; the answer field needs
        // text before Done takes effect.
        AISetLockPinActivityTest.type(screen, "4321");
        AISetLockPinActivityTest.type(screen, "4321");
        ((android.widget.EditText) screen.findViewById(R.id.packedtAnswer)).setText("x");
        screen.findViewById(R.id.packllDone).performClick();
        // Running the looper lets the move that was waiting for setup finish.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(b.exists());
        assertArrayEquals("b".getBytes(), VaultFixtures.read(new File(AlbumData.privatePath, "b.jpg")));
        assertTrue(a.exists());
        // The viewer's static list keeps only a, even though the viewer itself was destroyed.
        assertEquals(Arrays.asList(a.getAbsolutePath()), paths(AIShowImageActivityAI.mediaList));
        // After setup, the screen opens the vault.
        assertEquals(AIPrivateActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Maps media items to their paths, so the lists can be compared with assertEquals.
     */
    private static ArrayList<String> paths(ArrayList<AICustomMedia> list) {
        ArrayList<String> paths = new ArrayList<>();
        for (AICustomMedia m : list) {
            paths.add(m.getMediaPath());
        }
        return paths;
    }
}
