/*
 * Tests the private vault screen with real files under the folders set by
 * VaultFixtures.setAppFolders, with AsyncTask bodies run inline. Each test seeds AppPrefs with a
 * one-time flag, a PIN and a security question, then opens the activity with position 5 and idles
 * the main looper. Typing the PIN then shows the grid built from mediaList. The tests cover PIN
 * checking and opening the viewer, grid cell height, make-public and delete through the selection
 * action mode, the forgotten-PIN answer, and moving in files from the hide table and from
 * GalleryLotus/.galLotusLocked.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ads.admob.AlbumData;
import com.ads.admob.AppPrefs;
import com.ads.admob.PrivateMediaDbHelper;
import com.lorvitec.aigallery.R;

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

/** The vault opens with the right PIN and lists the vault folder; its items are deleted or made public. */
@RunWith(RobolectricTestRunner.class)
public class AIPrivateActivityTest {

    private Context app;

    @BeforeClass
    public static void withoutFakeMediaStore() {
        // Set once before any test of the class builds an activity.
        System.setProperty(VaultFixtures.NO_FAKE_MEDIA_PROVIDER, "false");
    }

    @AfterClass
    public static void restoreFakeMediaStore() {
        // Cleared after the last test so later test classes in the same JVM see the property
        // unset.
        System.clearProperty(VaultFixtures.NO_FAKE_MEDIA_PROVIDER);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AsyncTask bodies run directly on the calling thread; work they post back to the main
        // looper still needs the idle calls in open, type and selectAndAct.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        VaultFixtures.setAppFolders();
        // 1 is the value AISetLockPinActivity stores once setup is finished (see
        // AISetLockPinActivityTest), so the vault sees setup as done and asks for this PIN.
        AppPrefs.putStringPref(app, "OneTimelotus", "1");
        AppPrefs.putStringPref(app, "PinLocklotus", "1234");
        AppPrefs.putStringPref(app, "SecurityQuelotus", "What is your favorite color?");
        AppPrefs.putStringPref(app, "SecurityAnslotus", "green");
    }

    private AIPrivateActivity open() {
        Intent intent = new Intent(app, AIPrivateActivity.class).putExtra("position", 5);
        AIPrivateActivity vault = Robolectric.buildActivity(AIPrivateActivity.class, intent).setup().get();
        // Runs what creation posted to the main looper before the test inspects views.
        shadowOf(Looper.getMainLooper()).idle();
        return vault;
    }

    private static GridView grid(AIPrivateActivity vault) {
        return vault.findViewById(R.id.packgvPrivate);
    }

    /** Long-presses (checks) the item at position and picks the action item of the selection mode. */
    private static void selectAndAct(AIPrivateActivity vault, int position, int action) {
        // Relies on the grid's selection mode starting the action mode when an item is checked;
        // actionMode is then read straight from the activity.
        grid(vault).setItemChecked(position, true);
        vault.actionMode.getMenu().performIdentifierAction(action, 0);
        // Idles so the action's file work and the list refresh finish before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyTheStoredPinOpensTheVaultWhoseTapOpensTheViewer() throws IOException {
        VaultFixtures.vaultFile("IMG_a.jpg", "a".getBytes());
        VaultFixtures.vaultFile("VID_b.mp4", "b".getBytes());
        // .nomedia is written as well, yet the grid counts only the two media files.
        VaultFixtures.vaultFile(".nomedia", new byte[0]);
        AIPrivateActivity vault = open();
        View files = vault.findViewById(R.id.packrlPrivate);
        // The file list stays hidden until the correct PIN is typed.
        assertEquals(View.GONE, files.getVisibility());

        AISetLockPinActivityTest.type(vault, "4321");
        assertEquals(View.GONE, files.getVisibility());
        assertEquals(vault.getString(R.string.wrong_pin), ((TextView) vault.findViewById(R.id.packtvMessage)).getText().toString());

        AISetLockPinActivityTest.type(vault, "1234");
        assertEquals(View.VISIBLE, files.getVisibility());
        assertEquals(View.GONE, vault.findViewById(R.id.packrlPin).getVisibility());
        // Two items are listed, with VID_b.mp4 first and media type 3; the image at position 1 is
        // passed on as type 1 below.
        assertEquals(2, grid(vault).getAdapter().getCount());
        assertEquals("VID_b.mp4", new File(vault.mediaList.get(0).getMediaNewPath()).getName());
        assertEquals(3, vault.mediaList.get(0).getMediaType());

        // Tapping position 1 opens the viewer with pPosition 1 and that item's media type.
        grid(vault).performItemClick(null, 1, 1);
        Intent viewer = shadowOf(vault).getNextStartedActivity();
        assertEquals(AIShowPrivateImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("pPosition", -1));
        assertEquals(1, viewer.getIntExtra(AlbumData.mediaTypeKey, -1));
    }

    @Test
    public void theGridShowsItsCellsAtTheirHeight() throws IOException {
        VaultFixtures.vaultFile("IMG_a.jpg", "a".getBytes());
        VaultFixtures.vaultFile("IMG_b.jpg", "b".getBytes());
        AIPrivateActivity vault = open();
        AISetLockPinActivityTest.type(vault, "1234");

        // Both cells exist as children, so the grid has been laid out.
        assertEquals(2, grid(vault).getChildCount());
        // 120 dp turned into pixels with the display density and rounded: at density 1 that is 120
        // px, at 2 it is 240.
        int height = Math.round(120 * vault.getResources().getDisplayMetrics().density);
        assertEquals(height, grid(vault).getChildAt(0).getHeight());
        assertEquals(height, grid(vault).getChildAt(0).findViewById(R.id.packimgView).getHeight());
    }

    @Test
    public void makePublicRestoresTheFileAndDeleteRemovesIt() throws IOException {
        File a = VaultFixtures.vaultFile("IMG_a.jpg", "a".getBytes());
        File b = VaultFixtures.vaultFile("IMG_b.jpg", "b".getBytes());
        AIPrivateActivity vault = open();
        AISetLockPinActivityTest.type(vault, "1234");

        // newest path first: IMG_b.jpg at 0
        selectAndAct(vault, 0, R.id.menu_public);
        // Make public takes the file out of the vault into RestoreLock under AlbumData.rootPath
        // with its bytes unchanged, and the grid drops to one item.
        assertFalse(b.exists());
        assertArrayEquals("b".getBytes(), VaultFixtures.read(new File(AlbumData.rootPath, "RestoreLock/IMG_b.jpg")));
        assertEquals(1, grid(vault).getAdapter().getCount());

        // After the first item left, IMG_a.jpg sits at 0; delete removes it without a RestoreLock
        // copy, and the empty list shows the no-media view.
        selectAndAct(vault, 0, R.id.menu_delete);
        assertFalse(a.exists());
        assertFalse(new File(AlbumData.rootPath, "RestoreLock/IMG_a.jpg").exists());
        assertEquals(0, vault.mediaList.size());
        assertEquals(View.VISIBLE, vault.findViewById(R.id.packrlNoMedia).getVisibility());
    }

    @Test
    public void forgotPasswordShowsThePinOnlyForTheStoredAnswer() {
        AIPrivateActivity vault = open();
        // No wrong PINs are typed first; the click goes straight to the forgot layout.
        vault.findViewById(R.id.packtvForgt).performClick();
        assertEquals(View.GONE, vault.findViewById(R.id.packlayoutLock).getVisibility());
        assertEquals(View.VISIBLE, vault.findViewById(R.id.layoutForgotPass).getVisibility());
        assertEquals("What is your favorite color?", ((TextView) vault.findViewById(R.id.packedtQue)).getText().toString());

        TextView shown = vault.findViewById(R.id.packtvPass);
        EditText answer = vault.findViewById(R.id.packedtPass);
        // A wrong answer must leave the PIN out of the shown text.
        answer.setText("red");
        vault.findViewById(R.id.packllDone).performClick();
        assertFalse(shown.getText().toString().contains("1234"));

        answer.setText("green");
        vault.findViewById(R.id.packllDone).performClick();
        assertEquals("Your password is :- 1234", shown.getText().toString());

        // Back returns to the keypad layout.
        vault.findViewById(R.id.kpackivBack).performClick();
        assertEquals(View.VISIBLE, vault.findViewById(R.id.packlayoutLock).getVisibility());
        assertEquals(View.GONE, vault.findViewById(R.id.layoutForgotPass).getVisibility());
    }

    @Test
    public void filesOfTheHideTableAndOfTheOldVaultFolderAreMovedIn() throws IOException {
        // a hidden file of the earlier database, named without extension, and one of the old folder
        File hidden = VaultFixtures.write(new File(Environment.getExternalStorageDirectory(), "hidden/IMG_9"), "9".getBytes());
        File old = VaultFixtures.write(new File(Environment.getExternalStorageDirectory(), "GalleryLotus/.galLotusLocked/IMG_8.jpg"), "8".getBytes());
        // The row gives media_type 1, the original _data path and the hidden new_data path; the
        // helper is closed before the activity opens the database itself.
        PrivateMediaDbHelper db = new PrivateMediaDbHelper(app);
        ContentValues row = new ContentValues();
        row.put("media_type", 1);
        row.put("_data", "/storage/emulated/0/DCIM/IMG_9");
        row.put("new_data", hidden.getAbsolutePath());
        db.getWritableDatabase().insert("hide", null, row);
        db.close();

        AIPrivateActivity vault = open();
        AISetLockPinActivityTest.type(vault, "1234");

        // Unlocking moves both files with their bytes: the extension-less one gains .png, the
        // other keeps IMG_8.jpg.
        assertFalse(hidden.exists());
        assertFalse(old.exists());
        assertArrayEquals("9".getBytes(), VaultFixtures.read(new File(AlbumData.privatePath, "IMG_9.png")));
        assertArrayEquals("8".getBytes(), VaultFixtures.read(new File(AlbumData.privatePath, "IMG_8.jpg")));
        assertEquals(2, grid(vault).getAdapter().getCount());
        // Both are listed, and the file from the hide table comes first.
        assertTrue(vault.mediaList.get(0).getMediaNewPath().endsWith("IMG_9.png"));
    }
}
