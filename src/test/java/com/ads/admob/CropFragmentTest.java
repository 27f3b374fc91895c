/*
 * Builds a photo whose top-left quarter is red and opens it in an editor session. It then drags
 * the crop frame's corner to the middle of the image, confirms, and checks the size, colour and
 * edit type of the result.
 */
package com.ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.app.common.CropEditor;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.fragment.EditorSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The crop tool cuts the part of the photo inside its frame. */
@RunWith(RobolectricTestRunner.class)
public class CropFragmentTest {

    /**
     * Sends one single-pointer event, with its time set to now, through the view's normal touch
     * dispatch, then recycles it.
     */
    private static void touch(CropAreaView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggedFrameCutsThatPartOfThePhoto() throws Exception {
        // 800 x 400: the top-left quarter red, the rest blue
        Bitmap photo = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The row stride of 400 fills a 400 x 200 block at (0,0), exactly a quarter of the 800 x
        // 400 photo.
        int[] red = new int[400 * 200];
        java.util.Arrays.fill(red, Color.RED);
        photo.setPixels(red, 0, 400, 0, 0, 400, 200);
        EditorSession session = EditorSession.open(EditorSession.writeJpeg(photo));
        Bitmap before = EditorSession.shown(session.editor.ivPhotoView);
        CropFragment crop = session.openTool(0);
        EditorSession.waitForPreview(crop);

        // Drag the frame's bottom-right corner to the middle of the image (preview 1000 x 500).
        CropAreaView frame = crop.getView().findViewById(R.id.cropView);
        float width = frame.getWidth() - frame.getPaddingLeft() - frame.getPaddingRight();
        float height = frame.getHeight() - frame.getPaddingTop() - frame.getPaddingBottom();
        // The preview is fitted inside the padding and centred. For example, a 500 x 500 content
        // area gives scale min(0.5, 1) = 0.5 and a top offset of (500 - 250) / 2 = 125.
        float scale = Math.min(width / 1000, height / 500);
        float left = frame.getPaddingLeft() + (width - 1000 * scale) / 2;
        float top = frame.getPaddingTop() + (height - 500 * scale) / 2;
        // Dragging the corner from (1000, 500) to (500, 250) in preview units halves both sides,
        // which is 400 x 200 of the photo: the red quarter.
        touch(frame, MotionEvent.ACTION_DOWN, left + 1000 * scale, top + 500 * scale);
        touch(frame, MotionEvent.ACTION_MOVE, left + 500 * scale, top + 250 * scale);
        touch(frame, MotionEvent.ACTION_UP, left + 500 * scale, top + 250 * scale);

        crop.getView().findViewById(R.id.kivCheck).performClick();
        // The tool is done once its fragment has left the back stack and the photo view shows a
        // new bitmap.
        EditorSession.waitUntil(() -> session.activity.getSupportFragmentManager().getBackStackEntryCount() == 0
                && EditorSession.shown(session.editor.ivPhotoView) != before);
        Bitmap cut = CropEditor.editedBitmap;
        assertEquals("400x200", cut.getWidth() + "x" + cut.getHeight());
        // (200, 100) is the centre of the cut, and the colour ranges allow for JPEG error.
        int middle = cut.getPixel(200, 100);
        assertTrue(Color.red(middle) > 200 && Color.blue(middle) < 50);
        assertEquals("crop", session.editor.editType);
    }
}
