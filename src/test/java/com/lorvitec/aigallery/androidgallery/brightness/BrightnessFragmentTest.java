/*
 * Runs the brightness tool inside an EditorSession on a plain grey 1200x600 JPEG. The slider is
 * moved and the preview's filter is probed with a known grey, then ✓ must hand a full-size bitmap
 * back to the editor and mark the edit as brightness. The second test lets EditorSession remove
 * the photo before ✓ and expects the generic error toast.
 */
package com.lorvitec.aigallery.androidgallery.brightness;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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
 * The brightness slider brightens the preview; ✓ applies it to the photo. (Robolectric's
 * legacy graphics draw no colour filters, so the pixels of the result are not checked.)
 */
@RunWith(RobolectricTestRunner.class)
public class BrightnessFragmentTest {

    @Test
    public void sliderBrightensThePreviewAndCheckAppliesItToThePhoto() throws Exception {
        EditorSession session = EditorSession.open(EditorSession.writeJpeg(1200, 600, Color.GRAY));
        BrightnessFragment tool = session.openTool(4);
        EditorSession.waitForPreview(tool);
        ImageView preview = tool.getView().findViewById(R.id.ivPreview);
        SeekBar slider = tool.getView().findViewById(R.id.seekAdjust);

        slider.setProgress(150);
        // A grey of 100 comes out as the progress value at both settings, 150 and then 20, which
        // fits each channel being scaled by progress/100.
        assertArrayEquals(new float[]{150, 150, 150}, EditorSession.previewOf(preview, 100, 100, 100), 0.01f);
        slider.setProgress(20);
        assertArrayEquals(new float[]{20, 20, 20}, EditorSession.previewOf(preview, 100, 100, 100), 0.01f);

        tool.getView().findViewById(R.id.kivCheck).performClick();
        EditorSession.waitUntil(() -> session.backInEditorShowing(BrightnessEditor.editedBitmap));
        // The edited bitmap keeps the source's 1200x600 size, so ✓ works on the whole photo.
        assertEquals(1200, BrightnessEditor.editedBitmap.getWidth());
        assertEquals(600, BrightnessEditor.editedBitmap.getHeight());
        assertEquals("brightness", session.editor.editType);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkOnAPhotoRemovedMeanwhileReportsTheErrorAndClosesTheTool() throws Exception {
        // Tool 4 is the same tool index openTool used for brightness in the test above.
        EditorSession session = EditorSession.checkOnARemovedPhoto(4);
        assertEquals(session.activity.getString(R.string.toastwrong), ShadowToast.getTextOfLatestToast());
    }
}
