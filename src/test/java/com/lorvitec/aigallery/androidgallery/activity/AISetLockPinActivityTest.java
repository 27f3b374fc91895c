/*
 * Tests the PIN setup screen: a four-digit PIN typed twice, then a security question and answer,
 * all stored in the app's SharedPreferences file. What follows setup depends on static
 * LockPinState fields set before the screen opens. With fromNavigation the vault opens; with
 * callerScreen set to Moment or ShowImage, setup moves the photos chosen on the timeline or in the
 * viewer into AlbumData.privatePath. The static helpers type and answer are also used by the other
 * lock and vault tests. AsyncTask bodies run inline, and the class sets the VaultFixtures property
 * only for its own tests.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ads.admob.AlbumData;
import com.ads.admob.LockPinState;
import com.ads.admob.MomentFragment;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** PIN set twice, then the security question; afterwards the vault opens or the pending move runs. */
@RunWith(RobolectricTestRunner.class)
public class AISetLockPinActivityTest {

    /**
     * Keypad view ids indexed by digit, so KEYS[d] is the key for digit d.
     */
    private static final int[] KEYS = {R.id.kpackrel0, R.id.kpackrel1, R.id.kpackrel2, R.id.kpackrel3,
            R.id.kpackrel4, R.id.kpackrel5, R.id.kpackrel6, R.id.kpackrel7, R.id.kpackrel8, R.id.kpackrel9};

    private Context app;
    private SharedPreferences prefs;

    @BeforeClass
    public static void withoutFakeMediaStore() {
        System.setProperty(VaultFixtures.NO_FAKE_MEDIA_PROVIDER, "false");
    }

    @AfterClass
    public static void restoreFakeMediaStore() {
        System.clearProperty(VaultFixtures.NO_FAKE_MEDIA_PROVIDER);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The preferences file the screens write; the tests read the stored keys from it directly.
        prefs = app.getSharedPreferences("com.lorvitec.aigallery", Context.MODE_PRIVATE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        VaultFixtures.setAppFolders();
        // LockPinState fields are static and outlive each test, so they are reset before every
        // test.
        LockPinState.callerScreen = "";
        LockPinState.fromNavigation = false;
    }

    static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // c - '0' turns the character into an index, '7' giving 7; a character other than 0 to
            // 9 falls outside KEYS and throws.
            activity.findViewById(KEYS[c - '0']).performClick();
        }
        // Idled once after all digits, so work posted by the last key runs before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AISetLockPinActivity openSetup() {
        Intent intent = new Intent(app, AISetLockPinActivity.class).putExtra("positionn", 11);
        return Robolectric.buildActivity(AISetLockPinActivity.class, intent).setup().get();
    }

    static void answer(AISetLockPinActivity screen, int question, String text) {
        ((MaterialSpinner) screen.findViewById(R.id.packsecuritySpinner)).setSelectedIndex(question);
        ((EditText) screen.findViewById(R.id.packedtAnswer)).setText(text);
        // The question is chosen by spinner index before Done is pressed; in the first test index
        // 2 stores In which city were you born?
        screen.findViewById(R.id.packllDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fromTheNavigationSavesPinAndQuestionThenOpensTheVault() {
        LockPinState.fromNavigation = true;
        AISetLockPinActivity screen = openSetup();
        View question = screen.findViewById(R.id.packbottomLayout);
        // The question part stays hidden until the PIN is confirmed.
        assertEquals(View.GONE, question.getVisibility());

        type(screen, "2580");
        // After the first entry the message asks for confirmation.
        assertEquals(screen.getString(R.string.confirm_pin), ((TextView) screen.findViewById(R.id.packtvMessage)).getText().toString());
        type(screen, "2580");
        // Only a matching second entry stores the PIN, and then the keypad gives way to the
        // question part.
        assertEquals("2580", prefs.getString("PinLocklotus", null));
        assertEquals(View.VISIBLE, question.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.packtopLayout).getVisibility());

        answer(screen, 2, "Pune");
        // OneTimelotus becomes 1 once the answer is saved, together with the chosen question text
        // and the answer.
        assertEquals("1", prefs.getString("OneTimelotus", null));
        assertEquals("In which city were you born?", prefs.getString("SecurityQuelotus", null));
        assertEquals("Pune", prefs.getString("SecurityAnslotus", null));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AIPrivateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The screen clears fromNavigation when it opens the vault.
        assertFalse(LockPinState.fromNavigation);
    }

    @Test
    public void aMismatchedConfirmationOrAnEmptyAnswerSavesNothing() {
        LockPinState.fromNavigation = true;
        AISetLockPinActivity screen = openSetup();
        type(screen, "1234");
        type(screen, "1243");
        // 1234 then 1243 do not match: nothing is stored and the question part stays hidden.
        assertNull(prefs.getString("PinLocklotus", null));
        assertEquals(screen.getString(R.string.pin_mismatch), ((TextView) screen.findViewById(R.id.packtvMessage)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.packbottomLayout).getVisibility());

        // the mismatch started over at the first entry
        type(screen, "1243");
        type(screen, "1243");
        // 1243 typed twice now matches and is stored.
        assertEquals("1243", prefs.getString("PinLocklotus", null));

        // An empty answer is refused: no flag or answer is stored, nothing starts and the screen
        // stays open, while the PIN stays stored.
        answer(screen, 0, "");
        assertNull(prefs.getString("OneTimelotus", null));
        assertNull(prefs.getString("SecurityAnslotus", null));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void fromTheTimelineRunsThePendingMoveIntoTheVault() throws IOException {
        File photo = VaultFixtures.galleryPhoto("IMG_1.jpg", new byte[]{1, 2, 3});
        AICustomMedia media = new AICustomMedia();
        media.setMediaPath(photo.getAbsolutePath());
        // mediaItems mixes a header string with media objects; selectedFlags runs parallel to it,
        // so index 0 leaves the header out and index 1 picks the photo.
        AlbumData.mediaItems = new ArrayList<>(Arrays.asList("Today", media));
        // what the timeline's action mode sets before it opens PIN setup
        MomentFragment.MomentAdapter.selectedFlags = new boolean[]{false, true};
        LockPinState.callerScreen = "Moment";

        AISetLockPinActivity screen = openSetup();
        type(screen, "1111");
        type(screen, "1111");
        answer(screen, 1, "blue");

        // The photo leaves its folder for the vault with its bytes, its item leaves mediaItems so
        // only the header remains, and the first delete sent to the content resolver names its
        // path.
        assertFalse(photo.exists());
        assertArrayEquals(new byte[]{1, 2, 3}, VaultFixtures.read(new File(AlbumData.privatePath, "IMG_1.jpg")));
        assertEquals(Arrays.asList("Today"), AlbumData.mediaItems);
        assertEquals(photo.getAbsolutePath(), shadowOf(app.getContentResolver()).getDeleteStatements().get(0).getSelectionArgs()[0]);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AIPrivateActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void twoTimelinePhotosOfTheSameNameBothReachTheVault() throws IOException {
        // Both files are named IMG_1.jpg, in different folders; the vault must end with both
        // contents, neither overwriting the other.
        File camera = VaultFixtures.galleryPhoto("IMG_1.jpg", new byte[]{1});
        File download = VaultFixtures.write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "IMG_1.jpg"), new byte[]{2});
        AICustomMedia first = new AICustomMedia();
        first.setMediaPath(camera.getAbsolutePath());
        AICustomMedia second = new AICustomMedia();
        second.setMediaPath(download.getAbsolutePath());
        AlbumData.mediaItems = new ArrayList<>(Arrays.asList("Today", first, second));
        MomentFragment.MomentAdapter.selectedFlags = new boolean[]{false, true, true};
        LockPinState.callerScreen = "Moment";

        AISetLockPinActivity screen = openSetup();
        type(screen, "1111");
        type(screen, "1111");
        answer(screen, 1, "blue");

        assertFalse(camera.exists());
        assertFalse(download.exists());
        // Vault files are compared by their bytes alone, since the names they get are not checked.
        ArrayList<String> vault = new ArrayList<>();
        for (File f : new File(AlbumData.privatePath).listFiles()) {
            vault.add(Arrays.toString(VaultFixtures.read(f)));
        }
        // sort(null) uses natural String order, putting [1] before [2].
        vault.sort(null);
        assertEquals(Arrays.asList("[1]", "[2]"), vault);
    }

    @Test
    public void fromTheViewerAPhotoThatCannotBeCopiedIntoTheVaultIsKept() throws IOException {
        File photo = VaultFixtures.galleryPhoto("IMG_2.jpg", new byte[]{2});
        AICustomMedia media = new AICustomMedia();
        media.setMediaPath(photo.getAbsolutePath());
        // what the viewer leaves when its private button opens PIN setup
        AIShowImageActivityAI.mediaList = new ArrayList<>(Arrays.asList(media));
        // Index 0 picks the only photo in the viewer list.
        AIShowImageActivityAI.currentIndex = 0;
        LockPinState.callerScreen = "ShowImage";
        // the vault folder cannot be made: a plain file holds its place
        VaultFixtures.write(new File(AlbumData.privatePath), new byte[0]);

        AISetLockPinActivity screen = openSetup();
        type(screen, "1111");
        type(screen, "1111");
        answer(screen, 1, "blue");

        // The copy fails, so the original keeps its bytes and the viewer list keeps its single
        // item.
        assertArrayEquals(new byte[]{2}, VaultFixtures.read(photo));
        assertEquals(1, AIShowImageActivityAI.mediaList.size());
    }
}
