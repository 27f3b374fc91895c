package com.lorvitec.aigallery.androidgallery.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.CropEditor;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AIEditPhotoActivity;
import com.lorvitec.aigallery.androidgallery.brightness.BrightnessEditor;
import com.lorvitec.aigallery.androidgallery.contrast.ContrastEditor;
import com.lorvitec.aigallery.androidgallery.fillter.FilterFragment;
import com.lorvitec.aigallery.androidgallery.rotate.RotateEditor;
import com.lorvitec.aigallery.androidgallery.saturation.SaturationEditor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test driver of the photo editor: opens AIEditPhotoActivity on a JPEG as the viewer
 * does (extra inputUrl), taps the tools of its strip and waits for the editor's background work.
 */
public final class EditorSession {
    public final AIEditPhotoActivity activity;
    public final AIPackEditPhotoFragment editor;

    private EditorSession(AIEditPhotoActivity activity) {
        this.activity = activity;
        this.editor = (AIPackEditPhotoFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** Writes a JPEG of one colour under the shared storage's DCIM folder. */
    public static File writeJpeg(int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return writeJpeg(bitmap);
    }

    public static File writeJpeg(Bitmap bitmap) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Opens the editor on image and waits until it shows it. The tools' results start empty. */
    public static EditorSession open(File image) {
        return open(new Intent(RuntimeEnvironment.getApplication(), AIEditPhotoActivity.class)
                .putExtra("inputUrl", image.getPath()));
    }

    /** Opens the editor with the intent a screen started it with, as open(File) does. */
    public static EditorSession open(Intent intent) {
        CropEditor.editedBitmap = null;
        FilterFragment.lastBitmap = null;
        RotateEditor.editedBitmap = null;
        SaturationEditor.editedBitmap = null;
        BrightnessEditor.editedBitmap = null;
        ContrastEditor.editedBitmap = null;
        AIPackEditPhotoFragment.lastSavedPath = "";
        EditorSession session = new EditorSession(
                Robolectric.buildActivity(AIEditPhotoActivity.class, intent).setup().get());
        waitUntil(() -> shown(session.editor.ivPhotoView) != null);
        return session;
    }

    /** Taps the tool at index of the editor's strip and returns the tool screen it opened. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T openTool(int index) {
        RecyclerView strip = editor.klistEdit;
        strip.scrollToPosition(index);
        shadowOf(Looper.getMainLooper()).idle();
        strip.findViewHolderForAdapterPosition(index).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return (T) fragments.get(fragments.size() - 1);
    }

    /** Waits until tool has loaded its preview (its loading view hides; taps are ignored before). */
    public static void waitForPreview(Fragment tool) {
        waitUntil(() -> !tool.getView().findViewById(R.id.kivLoading).isShown());
    }

    /**
     * Opens the tool at index on a photo that is then deleted, waits for its preview, taps its
     * check mark and waits until the tool has closed. A photo that is gone decodes to nothing only
     * with native graphics.
     */
    public static EditorSession checkOnARemovedPhoto(int index) throws IOException {
        EditorSession session = open(writeJpeg(400, 300, Color.GRAY));
        new File(session.editor.inputUrl).delete();
        Fragment tool = session.openTool(index);
        waitForPreview(tool);
        tool.getView().findViewById(R.id.kivCheck).performClick();
        waitUntil(() -> session.activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        return session;
    }

    /** True once the tool screen has closed and the editor shows bitmap. */
    public boolean backInEditorShowing(Bitmap bitmap) {
        return activity.getSupportFragmentManager().getBackStackEntryCount() == 0
                && bitmap != null && shown(editor.ivPhotoView) == bitmap;
    }

    /** Taps the editor's check mark (save). */
    public void tapSave() {
        editor.getView().findViewById(R.id.kivCheck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds, while the editor's worker threads go on. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for the editor", condition.getAsBoolean());
    }

    public static Bitmap shown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /**
     * The red, green and blue that the colour filter of a tool's preview makes of the colour
     * (r, g, b); the filter itself is drawn only on a device.
     */
    public static float[] previewOf(ImageView preview, float r, float g, float b) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) preview.getColorFilter()).getColorMatrix(matrix);
        float[] m = matrix.getArray();
        float[] out = new float[3];
        for (int row = 0; row < 3; row++) {
            out[row] = m[row * 5] * r + m[row * 5 + 1] * g + m[row * 5 + 2] * b + m[row * 5 + 3] * 255 + m[row * 5 + 4];
        }
        return out;
    }
}
