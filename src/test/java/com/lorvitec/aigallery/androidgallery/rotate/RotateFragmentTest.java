/*
 * Drives the rotate tool through EditorSession on a 1200x600 grey JPEG, the tool at index 2 of the
 * editor's strip. Each test opens the editor, opens the tool and waits for its preview before
 * tapping, because taps are ignored until then. The tests check how the preview's size changes as
 * it turns, what ✓ writes to RotateEditor.editedBitmap and the editor's editType, that cancel
 * leaves both untouched, and the error toast shown when the photo has been deleted.
 */
package com.lorvitec.aigallery.androidgallery.rotate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.fragment.EditorSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The rotate tool turns the preview by quarter turns and applies the turn to the photo. */
@RunWith(RobolectricTestRunner.class)
public class RotateFragmentTest {

    /**
     * Compares "WxH" strings rather than two ints, so a failure message shows both sides at once,
     * for example expected 600x1200 but was 1200x600.
     */
    private static void assertSize(int width, int height, Bitmap bitmap) {
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void turnsThePreviewAndAppliesTheTurnToTheFullPhoto() throws Exception {
        EditorSession session = EditorSession.open(EditorSession.writeJpeg(1200, 600, Color.GRAY));
        RotateFragment rotate = session.openTool(2);
        EditorSession.waitForPreview(rotate);
        ImageView preview = rotate.getView().findViewById(R.id.ivPreview);
        // The preview is expected at 1000x500, a smaller copy with the photo's 2:1 ratio, not the
        // full 1200x600 photo.
        assertSize(1000, 500, EditorSession.shown(preview));

        // Each quarter turn swaps the preview's width and height: left gives 500x1000, a second
        // left gives 1000x500 again, and the right after it gives 500x1000.
        rotate.getView().findViewById(R.id.btnRotateLeft).performClick();
        assertSize(500, 1000, EditorSession.shown(preview));
        rotate.getView().findViewById(R.id.btnRotateLeft).performClick();
        assertSize(1000, 500, EditorSession.shown(preview));
        rotate.getView().findViewById(R.id.btnRotateRight).performClick();
        assertSize(500, 1000, EditorSession.shown(preview));

        rotate.getView().findViewById(R.id.kivCheck).performClick();
        // Applying runs off the main thread, so the test polls; backInEditorShowing also needs the
        // tool popped and the editor showing that exact bitmap object.
        EditorSession.waitUntil(() -> session.backInEditorShowing(RotateEditor.editedBitmap));
        // Left, left, right is one quarter turn in total, so the full 1200x600 photo becomes
        // 600x1200; a turned preview would be 500x1000.
        assertSize(600, 1200, RotateEditor.editedBitmap);
        assertEquals("rotate", session.editor.editType);
    }

    @Test
    public void cancelLeavesThePhotoUnedited() throws Exception {
        EditorSession session = EditorSession.open(EditorSession.writeJpeg(1200, 600, Color.GRAY));
        RotateFragment rotate = session.openTool(2);
        EditorSession.waitForPreview(rotate);
        rotate.getView().findViewById(R.id.btnRotateRight).performClick();
        rotate.getView().findViewById(R.id.kivCancel).performClick();
        // Runs the main looper so the fragment pop queued by cancel has happened before the back
        // stack is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, session.activity.getSupportFragmentManager().getBackStackEntryCount());
        // EditorSession.open resets editedBitmap to null, so null here means cancel stored no
        // result.
        assertNull(RotateEditor.editedBitmap);
        assertEquals("", session.editor.editType);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkOnAPhotoRemovedMeanwhileReportsTheErrorAndClosesTheTool() throws Exception {
        // Native graphics are needed because a deleted photo decodes to nothing only in that mode.
        EditorSession session = EditorSession.checkOnARemovedPhoto(2);
        assertEquals(session.activity.getString(R.string.toastwrong), ShadowToast.getTextOfLatestToast());
    }
}
