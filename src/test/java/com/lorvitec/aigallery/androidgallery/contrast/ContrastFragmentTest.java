/*
 * Runs the contrast tool inside an EditorSession on a grey 1200x600 JPEG. Slider positions are
 * checked against the colour the preview's filter gives one input, then ✓ must return a full-size
 * bitmap to the editor and mark the edit as contrast. The second test opens tool 5 on a photo
 * removed before ✓ and expects the error toast.
 */
package com.lorvitec.aigallery.androidgallery.contrast;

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
 * The contrast slider spreads or flattens the preview's tones around mid grey; ✓ applies it
 * to the photo. (Robolectric's legacy graphics draw no colour filters, so the result's pixels are not checked.)
 */
@RunWith(RobolectricTestRunner.class)
public class ContrastFragmentTest {

    @Test
    public void sliderChangesThePreviewContrastAndCheckAppliesItToThePhoto() throws Exception {
        EditorSession session = EditorSession.open(EditorSession.writeJpeg(1200, 600, Color.GRAY));
        ContrastFragment tool = session.openTool(5);
        EditorSession.waitForPreview(tool);
        ImageView preview = tool.getView().findViewById(R.id.ivPreview);
        SeekBar slider = tool.getView().findViewById(R.id.seekAdjust);

        slider.setProgress(200);
        // At 200 each channel's distance from 128 doubles while 128 itself stays: 100 is 28 below
        // and becomes 72, and 168 is 40 above and becomes 208.
        assertArrayEquals(new float[]{72, 128, 208}, EditorSession.previewOf(preview, 100, 128, 168), 0.01f);
        slider.setProgress(0);
        // At 0 that distance is multiplied by zero, so every input lands on flat mid grey 128.
        assertArrayEquals(new float[]{128, 128, 128}, EditorSession.previewOf(preview, 100, 128, 168), 0.01f);

        tool.getView().findViewById(R.id.kivCheck).performClick();
        EditorSession.waitUntil(() -> session.backInEditorShowing(ContrastEditor.editedBitmap));
        assertEquals(1200, ContrastEditor.editedBitmap.getWidth());
        assertEquals(600, ContrastEditor.editedBitmap.getHeight());
        assertEquals("contrast", session.editor.editType);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void checkOnAPhotoRemovedMeanwhileReportsTheErrorAndClosesTheTool() throws Exception {
        EditorSession session = EditorSession.checkOnARemovedPhoto(5);
        assertEquals(session.activity.getString(R.string.toastwrong), ShadowToast.getTextOfLatestToast());
    }
}
