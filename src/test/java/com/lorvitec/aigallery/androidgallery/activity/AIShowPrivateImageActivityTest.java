/*
 * Robolectric tests of the vault viewer: delete, make public (restore), share, set-as and rename.
 * AsyncTask background parts are queued instead of run. The idle helper then alternates between
 * running the main looper and the queued parts until none remain, keeping the order in which
 * frames and task steps run. setUp stores the PIN "1234" and writes IMG_a.jpg and IMG_b.jpg into
 * the vault. open() unlocks the vault with that PIN and taps a grid item, then builds the viewer
 * from the intent the vault started.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ads.admob.AlbumData;
import com.ads.admob.AppPrefs;
import com.lorvitec.aigallery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collections;

/** The vault's viewer deletes, makes public and renames the item on screen. */
@RunWith(RobolectricTestRunner.class)
public class AIShowPrivateImageActivityTest {

    /**
     * Application context shared by the helpers.
     */
    private Context app;
    /** Background parts of the AsyncTasks, run by idle() after the frames then due. */
    private final ArrayDeque<Runnable> background = new ArrayDeque<>();
    private File a;
    private File b;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Queues each background part instead of running it, so only idle() runs it, after the
        // main looper has caught up.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // as on a device, Documents lies in the external storage, which the FileProvider hands out
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Sets the app folders that AlbumData uses for the vault and root paths.
        VaultFixtures.setAppFolders();
        // The vault asks for this PIN, which open() types.
        AppPrefs.putStringPref(app, "PinLocklotus", "1234");
        ViewerFixture.forgetFileProviderRoots();
        // Two vault files whose bytes are "a" and "b".
        a = VaultFixtures.vaultFile("IMG_a.jpg", "a".getBytes());
        b = VaultFixtures.vaultFile("IMG_b.jpg", "b".getBytes());
    }

    /** Unlocks the vault and opens the viewer by a tap on the grid's item at position (newest path first: b, a). */
    private AIShowPrivateImageActivity open(int position) {
        Intent intent = new Intent(app, AIPrivateActivity.class).putExtra("position", 5);
        AIPrivateActivity vault = Robolectric.buildActivity(AIPrivateActivity.class, intent).setup().get();
        // Typing the stored PIN unlocks the vault, and idle() runs the task that fills the grid.
        AISetLockPinActivityTest.type(vault, "1234");
        idle();
        // The grid lists b before a, so position 0 opens IMG_b and position 1 opens IMG_a.
        vault.privateGrid.performItemClick(null, position, position);
        intent = shadowOf(vault).getNextStartedActivity();
        // The viewer is built from the exact intent the vault started, with its extras.
        AIShowPrivateImageActivity viewer = Robolectric.buildActivity(AIShowPrivateImageActivity.class, intent).setup().get();
        idle();
        return viewer;
    }

    private Uri uri(File file) {
        // The same authority the viewer uses, so expected and sent Uris compare equal.
        return FileProvider.getUriForFile(app, "com.lorvitec.aigallery.fileprovider", file);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Repeats until the queue is empty, since a task's main-thread step can queue more
        // background work.
        while (!background.isEmpty()) {
            background.poll().run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String title(AIShowPrivateImageActivity viewer) {
        return ((TextView) viewer.findViewById(R.id.packtvTitle)).getText().toString();
    }

    @Test
    public void deleteThenMakePublicEmptyTheVaultAndCloseTheViewer() throws IOException {
        // Position 1 is IMG_a.
        AIShowPrivateImageActivity viewer = open(1);
        assertEquals("IMG_a.jpg", title(viewer));

        // Deleting a leaves one vault item, and the viewer moves to IMG_b.
        viewer.findViewById(R.id.kpackllDelete).performClick();
        idle();
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(1, AlbumData.privateMediaList.size());
        assertEquals("IMG_b.jpg", title(viewer));
        assertFalse(viewer.isFinishing());

        // Making the last item public copies it into RestoreLock under the root folder, removes it
        // from the vault, and closes the viewer.
        viewer.findViewById(R.id.kpackllPublic).performClick();
        idle();
        assertFalse(b.exists());
        File[] restored = new File(AlbumData.rootPath, "RestoreLock").listFiles();
        // Exactly one restored file, holding b's bytes.
        assertEquals(1, restored.length);
        assertArrayEquals("b".getBytes(), VaultFixtures.read(restored[0]));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void shareOfAFreshlyOpenedViewerSendsTheShownVaultFile() {
        AIShowPrivateImageActivity viewer = open(1);
        shadowOf(viewer).clickMenuItem(R.id.menu_share);
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream holds only the FileProvider Uri of the shown file a.
        assertEquals(Collections.singletonList(uri(a)), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aFileThatCannotBeRestoredStaysInTheVault() throws IOException {
        AIShowPrivateImageActivity viewer = open(0);
        // the restore folder cannot be made: a plain file holds its place
        File restore = new File(AlbumData.rootPath, "RestoreLock");
        // RestoreLock already exists as a folder after setup; replacing it with a plain file makes
        // the restore fail.
        assertTrue(restore.delete());
        VaultFixtures.write(restore, new byte[0]);
        viewer.findViewById(R.id.kpackllPublic).performClick();
        idle();
        // b keeps its bytes and the vault list still holds both items.
        assertArrayEquals("b".getBytes(), VaultFixtures.read(b));
        assertEquals(2, AlbumData.privateMediaList.size());
    }

    @Test
    public void renameRenamesTheVaultFileKeepingItsExtension() throws IOException {
        AIShowPrivateImageActivity viewer = open(0);
        shadowOf(viewer).clickMenuItem(R.id.menu_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.packtvRename);
        // Prefilled with the name minus its extension: "IMG_b.jpg" gives "IMG_b".
        assertEquals("IMG_b", name.getText().toString());

        name.setText("holiday");
        dialog.findViewById(R.id.packtvDialogConfirm).performClick();
        idle();
        assertFalse(b.exists());
        // The file is renamed inside the vault folder and keeps its ".jpg".
        assertArrayEquals("b".getBytes(), VaultFixtures.read(new File(AlbumData.privatePath, "holiday.jpg")));
        assertEquals("holiday.jpg", title(viewer));
        assertFalse(dialog.isShowing());
        // set-as offers the renamed vault file
        shadowOf(viewer).clickMenuItem(R.id.menu_setas);
        Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Set-as hands out the FileProvider Uri of the renamed file.
        assertEquals(uri(new File(AlbumData.privatePath, "holiday.jpg")), attach.getData());

        // the renamed item is still the one made public
        viewer.findViewById(R.id.kpackllPublic).performClick();
        idle();
        // The renamed file leaves the vault, and the restored copy's name starts with
        // "holiday.jpg".
        assertFalse(new File(AlbumData.privatePath, "holiday.jpg").exists());
        assertTrue(new File(AlbumData.rootPath, "RestoreLock").listFiles()[0].getName().startsWith("holiday.jpg"));
    }
}
