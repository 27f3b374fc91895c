/*
 * Drives the saturation tool, index 3 of the editor's strip, on a 1200x600 JPEG of rgb(200, 100,
 * 50). Because the preview's colour filter is not drawn here, EditorSession.previewOf reads the
 * filter's matrix and applies it to that colour. The slider is moved to 0, 100 and 200 and the
 * computed colour is checked after each move. ✓ must then store a full-size result in
 * SaturationEditor.editedBitmap and set editType, and a deleted photo must end in the error toast.
 */
package com.lorvitec.aigallery.androidgallery.saturation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.fragment.EditorSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The saturation slider greys or strengthens the preview's colours; ✓ applies it to the
 * photo. (Robolectric's legacy graphics draw no colour filters, so the result's pixels are not checked.)
 */
@RunWith(RobolectricTestRunner.class)
public class SaturationFragmentTest {

    @Test
    public void sliderChangesThePreviewColoursAndCheckAppliesItToThePhoto() throws Exception {
        // Three different channel values make greying (all equal) and strengthening (values spread
        // further apart) easy to tell apart.
        EditorSession session = EditorSession.open(EditorSession.writeJpeg(1200, 600, Color.rgb(200, 100, 50)));
        SaturationFragment tool = session.openTool(3);
        EditorSession.waitForPreview(tool);
        ImageView preview = tool.getView().findViewById(R.id.ivPreview);
        SeekBar slider = tool.getView().findViewById(R.id.seekAdjust);

        // At 0 the three computed channels must match within 0.01, so the colour has become a
        // grey.
        slider.setProgress(0);
        float[] grey = EditorSession.previewOf(preview, 200, 100, 50);
        assertEquals(grey[0], grey[1], 0.01f);
        assertEquals(grey[1], grey[2], 0.01f);
        // At 100 the matrix must give back 200, 100, 50 unchanged.
        slider.setProgress(100);
        assertArrayEquals(new float[]{200, 100, 50}, EditorSession.previewOf(preview, 200, 100, 50), 0.01f);
        // At 200 red must rise above 200 and blue fall below 50, spreading the channels further
        // apart.
        slider.setProgress(200);
        float[] strong = EditorSession.previewOf(preview, 200, 100, 50);
        assertTrue(strong[0] > 200 && strong[2] < 50);

        tool.getView().findViewById(R.id.kivCheck).performClick();
        // Waits for the background apply; the result must keep the photo's full 1200x600 size, not
        // the preview's.
        EditorSession.waitUntil(() -> session.backInEditorShowing(SaturationEditor.editedBitmap));
        assertEquals(1200, SaturationEditor.editedBitmap.getWidth());
        assertEquals(600, SaturationEditor.editedBitmap.getHeight());
        assertEquals("saturation", session.editor.editType);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkOnAPhotoRemovedMeanwhileReportsTheErrorAndClosesTheTool() throws Exception {
        // Native graphics are needed because a deleted photo decodes to nothing only in that mode.
        EditorSession session = EditorSession.checkOnARemovedPhoto(3);
        assertEquals(session.activity.getString(R.string.toastwrong), ShadowToast.getTextOfLatestToast());
    }
}
