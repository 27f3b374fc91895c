/*
 * Drives the photo editor activity under Robolectric through EditorSession, which writes a JPEG,
 * opens the editor on it and exposes the editor fragment, its tool list and save. One test rotates
 * a 2000×1000 photo, saves it and checks the file's folder, its timestamped name, its decoded
 * size, the broadcast and the OK result. Another checks that saving without an edit is refused and
 * that cancelling reports no save. A third checks that recreating the activity leaves one
 * fragment. Results are read back through static fields such as
 * AIPackEditPhotoFragment.lastSavedPath and RotateEditor.editedBitmap.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.ButterKnifeClicks;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.fragment.EditorSession;
import com.lorvitec.aigallery.androidgallery.rotate.RotateEditor;
import com.lorvitec.aigallery.androidgallery.rotate.RotateFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The editor shows the photo of extra inputUrl with its tools, and ✓ saves the edit. */
@RunWith(RobolectricTestRunner.class)
public class AIEditPhotoActivityTest {

    /**
     * Folder the tests expect saved edits in, GalleryLotus under the public Documents directory;
     * the second test also uses it to check that nothing was written.
     */
    private static File saveDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "GalleryLotus");
    }

    @Rule
    public final ButterKnifeClicks clicks = new ButterKnifeClicks();

    @Test
    public void showsTheScaledPhotoWithSixToolsAndSavesTheEditToDocumentsGalleryLotus() throws Exception {
        // The 2000×1000 source is shown at half size, 1000×500, so the view holds a scaled bitmap
        // rather than the full decode.
        EditorSession session = EditorSession.open(EditorSession.writeJpeg(2000, 1000, Color.GRAY));
        Bitmap shown = EditorSession.shown(session.editor.ivPhotoView);
        assertEquals(1000, shown.getWidth());
        assertEquals(500, shown.getHeight());
        // The tool list adapter must hold six entries; openTool(2) below picks the third of them.
        assertEquals(6, session.editor.klistEdit.getAdapter().getItemCount());

        // waitForPreview is called before any click so the rotate fragment has its preview ready
        // when Rotate Right acts on it.
        RotateFragment rotate = session.openTool(2);
        EditorSession.waitForPreview(rotate);
        rotate.getView().findViewById(R.id.btnRotateRight).performClick();
        rotate.getView().findViewById(R.id.kivCheck).performClick();
        // The check hands the rotated bitmap back; waiting until the editor shows
        // RotateEditor.editedBitmap makes the save below see the edit.
        EditorSession.waitUntil(() -> session.backInEditorShowing(RotateEditor.editedBitmap));

        // Taken before saving so the millisecond timestamp in the file name can be bounded on both
        // sides.
        long before = System.currentTimeMillis();
        session.tapSave();
        File saved = new File(AIPackEditPhotoFragment.lastSavedPath);
        assertEquals(saveDir(), saved.getParentFile());
        // Pulls the digits out of a name of the form IMG_<millis>.jpg, so IMG_123.jpg gives 123; a
        // name that does not match is left unchanged by replaceAll and parseLong throws, failing
        // the test.
        long millis = Long.parseLong(saved.getName().replaceAll("^IMG_(\\d+)\\.jpg$", "$1"));
        assertTrue(millis >= before && millis <= System.currentTimeMillis());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixels are loaded; 1000×2000 is the 2000×1000 source
        // turned right at full size, not the 1000×500 preview.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        assertEquals(1000, bounds.outWidth);
        assertEquals(2000, bounds.outHeight);

        // Only the app's latest broadcast is checked, and it must carry the saved file's URI.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Uri.fromFile(saved), broadcasts.get(broadcasts.size() - 1).getData());
        assertTrue(session.activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(session.activity).getResultCode());
        // Read with default false, so the extra must be present and true.
        assertTrue(shadowOf(session.activity).getResultIntent().getBooleanExtra("file_saved_after_editing_result", false));
    }

    @Test
    public void withoutAnEditCheckSavesNothingAndCancelReportsNotSaved() throws Exception {
        EditorSession session = EditorSession.open(EditorSession.writeJpeg(400, 300, Color.GRAY));
        // No edit has been made, so save shows the toast and leaves lastSavedPath empty.
        session.tapSave();
        assertEquals("Please edit image after save.", ShadowToast.getTextOfLatestToast());
        // Passes when the folder is absent or when it exists but is empty.
        assertFalse(saveDir().exists() && saveDir().list().length > 0);
        assertEquals("", AIPackEditPhotoFragment.lastSavedPath);
        assertFalse(session.activity.isFinishing());

        session.editor.getView().findViewById(R.id.kivCancel).performClick();
        assertTrue(session.activity.isFinishing());
        // Read with default true here, so the extra must be present and false.
        assertFalse(shadowOf(session.activity).getResultIntent().getBooleanExtra("file_saved_after_editing_result", true));
    }

    @Test
    public void rotatingTheScreenKeepsOneEditor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIEditPhotoActivity.class)
                .putExtra("inputUrl", EditorSession.writeJpeg(400, 300, Color.GRAY).getPath());
        // setup runs the activity through create, start and resume; recreate then destroys and
        // rebuilds it as on a configuration change.
        ActivityController<AIEditPhotoActivity> controller = Robolectric.buildActivity(AIEditPhotoActivity.class, intent).setup();
        controller.recreate();
        // One fragment after recreation: a restored editor plus a newly added one would give two.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
