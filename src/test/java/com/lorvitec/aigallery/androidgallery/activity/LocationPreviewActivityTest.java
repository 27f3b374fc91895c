/*
 * Covers the photo preview reached from a place. Each test writes small JPEGs into DCIM/Trip,
 * registers them in TestMediaStore, and stores one Lisbon row per file in the places cache. It
 * then taps through ActivitySelectedLocation's grid and builds LocationPreviewActivity from the
 * intent that screen started. Menu items and bar buttons are driven through the shadow activity.
 * Results are checked on disk, in media store rows, in the cache, in
 * ActivitySelectedLocation.listItems, and in the pager's adapter and action bar title. setUp
 * clears the static flags on LocationActivity and ActivitySelectedLocation so one test's state
 * does not carry into the next.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ads.admob.DatabaseHelper;
import com.lorvitec.aigallery.androidgallery.service.TestMediaStore;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.ButterKnifeClicks;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.fragment.EditorSession;
import com.lorvitec.aigallery.androidgallery.rotate.RotateEditor;
import com.lorvitec.aigallery.androidgallery.rotate.RotateFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The preview of a place's photo edits, renames, copies the path of, deletes and vaults it. */
@RunWith(RobolectricTestRunner.class)
public class LocationPreviewActivityTest {
    @Rule
    public final ButterKnifeClicks clicks = new ButterKnifeClicks();

    /**
     * Places cache, opened once per test in setUp; photo writes to it and the assertions read from
     * it.
     */
    private DatabaseHelper cache;
    /**
     * DCIM/Trip under external storage; every test photo is written here.
     */
    private File folder;

    @Before
    public void setUp() {
        TestMediaStore.install();
        LocationActivity.isTaskRunning = false;
        ActivitySelectedLocation.previewOpened = false;
        folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Trip");
        folder.mkdirs();
        cache = new DatabaseHelper(RuntimeEnvironment.getApplication());
        cache.open();
    }

    /** A 8x4 photo of the place, known to MediaStore and to the places cache. */
    private File photo(String name, long taken) throws Exception {
        File file = new File(folder, name);
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "jpg", file);
        TestMediaStore.addImage(file, taken);
        // name.hashCode() serves as the record id. The folder column is Trip and the city is
        // Lisbon, the city previewFromPlace opens.
        cache.saveMediaRecord(name.hashCode(), name, file.getAbsolutePath(), String.valueOf(file.length()), "Trip", "5",
                folder.getAbsolutePath(), "", "Lisbon", "Lisboa", "Portugal", String.valueOf(taken), "img");
        return file;
    }

    /** Opens the place (ActivitySelectedLocationTest) and taps its photo at grid position, as the user reaches the preview. */
    private static LocationPreviewActivity previewFromPlace(int gridPosition) {
        // Only the city extra is given, the same extra the places list puts on the intent when a
        // card is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySelectedLocation.class).putExtra("city", "Lisbon");
        ActivitySelectedLocation place = Robolectric.buildActivity(ActivitySelectedLocation.class, intent).setup().get();
        // Idling runs the work the place screen posted to the main looper while loading, before
        // the grid is measured.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = place.findViewById(R.id.ai_rvGallery);
        // Exact measure specs give the grid a real 1000x4000 size so it creates child views.
        // Position 0 is a header, so photos start at 1.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 4000);
        grid.getChildAt(gridPosition).findViewById(R.id.kfrmAlbum).performClick();
        Intent open = shadowOf(place).getNextStartedActivity();
        // The preview is built from the exact intent the place screen started, so its extras match
        // what a user would reach.
        LocationPreviewActivity preview = Robolectric.buildActivity(LocationPreviewActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = preview.findViewById(R.id.vpImages);
        // The pager is laid out at 800x800 so its pages exist for actions that read the current
        // photo.
        pager.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 800, 800);
        return preview;
    }

    /**
     * Fails unless the activity reports the item as handled, then idles so work the action posted
     * finishes before the assertions.
     */
    private static void menu(LocationPreviewActivity preview, int id) {
        assertTrue(shadowOf(preview).clickMenuItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rotatingTwiceRightAndSavingWritesAHalfTurnedCopyBesideThePhoto() throws Exception {
        photo("a.jpg", 1699963200000L);
        photo("b.jpg", 1699963300000L);
        // grid: [header, b.jpg, a.jpg]
        LocationPreviewActivity preview = previewFromPlace(2);
        // The title is current page plus one over page count: a.jpg is page 1 of 2, so it reads
        // 2/2.
        assertEquals("2/2", preview.getSupportActionBar().getTitle().toString());
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.vpImages)).getCurrentItem());

        menu(preview, R.id.clock90);
        // The save item appears only once there is an unsaved rotation.
        assertTrue(preview.optionsMenu.findItem(R.id.save).isVisible());
        menu(preview, R.id.clock90);
        // Two right turns make 180 degrees, so the saved copy keeps the original 8x4 shape; a
        // single turn would give 4x8.
        menu(preview, R.id.save);

        // The copy is written into the same folder under the name a_rotated90.jpg.
        File saved = new File(folder, "a_rotated90.jpg");
        BufferedImage image = ImageIO.read(saved);
        assertEquals(8, image.getWidth());
        assertEquals(4, image.getHeight());
        // Exactly one media store row exists for the copy.
        assertEquals(1, TestMediaStore.rowsFor(saved.getAbsolutePath()));
        assertFalse(preview.optionsMenu.findItem(R.id.save).isVisible());
        // The save also stores true under isFolderChangedlotus in default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(preview).getBoolean("isFolderChangedlotus", false));
    }

    @Test
    public void rotatingAfterMovingToAnotherPhotoRotatesThatPhoto() throws Exception {
        photo("a.jpg", 1699963200000L);
        photo("b.jpg", 1699963300000L);
        // grid: [header, b.jpg, a.jpg]; a.jpg is page 1, b.jpg page 0
        LocationPreviewActivity preview = previewFromPlace(2);
        // This first turn applies to a.jpg, the page that was opened.
        menu(preview, R.id.clock90);
        ((ViewPager) preview.findViewById(R.id.vpImages)).setCurrentItem(0);
        menu(preview, R.id.clock90);
        menu(preview, R.id.save);

        BufferedImage image = ImageIO.read(new File(folder, "b_rotated90.jpg"));
        // 4 wide by 8 tall is a single quarter turn of the 8x4 image, so the turn made on a.jpg
        // was not carried over to b.jpg.
        assertEquals(4, image.getWidth());
        assertEquals(8, image.getHeight());
    }

    @Test
    public void editOpensTheEditorAndThePreviewThenShowsTheSavedEdit() throws Exception {
        photo("a.jpg", 1699963200000L);
        LocationPreviewActivity preview = previewFromPlace(1);

        // ivEdit starts the editor for a result. The test replays that intent in an EditorSession
        // instead of letting Robolectric launch it.
        preview.findViewById(R.id.ivEdit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(preview).getNextStartedActivityForResult();
        EditorSession session = EditorSession.open(edit.intent);
        // Tool index 2 opens the RotateFragment.
        RotateFragment rotate = session.openTool(2);
        EditorSession.waitForPreview(rotate);
        rotate.getView().findViewById(R.id.btnRotateRight).performClick();
        rotate.getView().findViewById(R.id.kivCheck).performClick();
        // Saving waits until the editor is back showing RotateEditor.editedBitmap.
        EditorSession.waitUntil(() -> session.backInEditorShowing(RotateEditor.editedBitmap));
        session.tapSave();
        // The editor's result code and data are handed back to the preview under the original
        // request intent, as onActivityResult would receive them.
        shadowOf(preview).receiveResult(edit.intent, shadowOf(session.activity).getResultCode(), shadowOf(session.activity).getResultIntent());

        ViewPager pager = preview.findViewById(R.id.vpImages);
        // The current page now holds the path the editor last saved, and the title stays 1/1, so
        // the page count did not grow.
        assertEquals(AIPackEditPhotoFragment.lastSavedPath, preview.albums.get(pager.getCurrentItem()).getPath());
        assertEquals("1/1", preview.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void renameKeepsTheExtensionAndTakesAFreeNumberedName() throws Exception {
        File a = photo("a.jpg", 1699963200000L);
        // trip.jpg already exists in the folder, so a rename to trip has to pick the next free
        // name.
        File taken = new File(folder, "trip.jpg");
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "jpg", taken);
        LocationPreviewActivity preview = previewFromPlace(1);

        menu(preview, R.id.rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.packtvRename);
        // The dialog is prefilled with the base name, without the .jpg extension.
        assertEquals("a", name.getText().toString());
        name.setText("trip");
        dialog.findViewById(R.id.packtvDialogConfirm).performClick();

        // Because trip.jpg is taken, the name becomes trip (1), and the original .jpg extension is
        // added back.
        File renamed = new File(folder, "trip (1).jpg");
        assertTrue(renamed.exists());
        assertFalse(a.exists());
        // The media store row and the cache row both move to the new path; nothing is left under
        // the old one.
        assertEquals(1, TestMediaStore.rowsFor(renamed.getAbsolutePath()));
        assertEquals(0, TestMediaStore.rowsFor(a.getAbsolutePath()));
        assertEquals(renamed.getAbsolutePath(), cache.getImagesByCity("Lisbon").get(0).getPath());
        assertEquals(preview.getString(R.string.toastrename), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPathPutsThePhotosPathOnTheClipboard() throws Exception {
        File a = photo("a.jpg", 1699963200000L);
        LocationPreviewActivity preview = previewFromPlace(1);

        menu(preview, R.id.kpath);

        ClipboardManager clipboard = preview.getSystemService(ClipboardManager.class);
        // The first clip item carries the photo's absolute path as text.
        assertEquals(a.getAbsolutePath(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deleteRemovesTheFileItsRowsAndItsPage() throws Exception {
        File a = photo("a.jpg", 1699963200000L);
        File b = photo("b.jpg", 1699963300000L);
        // Position 2 opens a.jpg, the older photo, which is the one deleted.
        LocationPreviewActivity preview = previewFromPlace(2);

        menu(preview, R.id.kdelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation goes through the alert's positive button, then idling lets the posted
        // removal finish.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(0, TestMediaStore.rowsFor(a.getAbsolutePath()));
        // The cache keeps only b.jpg's row.
        assertEquals(1, cache.getImagesByCity("Lisbon").size());
        // The place's shared list drops to two entries, the header and b.jpg; in the vault test,
        // with no photo left, it falls to zero.
        assertEquals(2, ActivitySelectedLocation.listItems.size());
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.vpImages)).getAdapter().getCount());
        // One page remains, so the title reads 1/1.
        assertEquals("1/1", preview.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void vaultMovesThePhotoUnderDocumentsAndRemembersWhereItCameFrom() throws Exception {
        File a = photo("a.jpg", 1699963200000L);
        // The vault already holds an a.jpg, so the moved photo has to take a numbered name.
        File vault = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), ".gaVaultLotus");
        vault.mkdirs();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "jpg", new File(vault, "a.jpg"));
        LocationPreviewActivity preview = previewFromPlace(1);

        menu(preview, R.id.vault);

        // Same numbering as rename: a becomes a (1) when a.jpg is taken.
        File moved = new File(vault, "a (1).jpg");
        assertTrue(moved.exists());
        assertFalse(a.exists());
        // The photo's original absolute path is stored in default preferences, keyed by its new
        // path in the vault.
        assertEquals(a.getAbsolutePath(), PreferenceManager.getDefaultSharedPreferences(preview).getString(moved.getAbsolutePath(), null));
        assertEquals(1, TestMediaStore.rowsFor(moved.getAbsolutePath()));
        // a.jpg was the place's only photo, so vaulting removes its Lisbon row and empties both
        // the place list and the pager.
        assertEquals(0, cache.getImagesByCity("Lisbon").size());
        assertEquals(0, ActivitySelectedLocation.listItems.size());
        assertEquals(0, ((ViewPager) preview.findViewById(R.id.vpImages)).getAdapter().getCount());
    }

    @Test
    public void afterTheBarDeletesTheLastPhotoTheBackArrowClosesThePreview() throws Exception {
        File a = photo("a.jpg", 1699963200000L);
        LocationPreviewActivity preview = previewFromPlace(1);

        // The bar's delete button uses its own dialog, confirmed through txtDialogConfirm, not the
        // menu's AlertDialog.
        preview.findViewById(R.id.kivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDialogConfirm).performClick();
        assertFalse(a.exists());
        assertEquals(0, ((ViewPager) preview.findViewById(R.id.vpImages)).getAdapter().getCount());

        // With no pages left, the home item still finishes the activity.
        menu(preview, android.R.id.home);
        assertTrue(preview.isFinishing());
    }
}
