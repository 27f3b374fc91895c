/*
 * Exercises the filter tool of an editor that EditorSession opens on a grey 800x400 JPEG. The
 * first test reads the filter adapter and the selection colours of its rows. The second plays the
 * end of the ✓ chain by hand through FilterCallback, then saves and checks the size of the file
 * written. The third deletes the source photo and expects ✓ to pop the tool and show the error
 * toast.
 */
package com.lorvitec.aigallery.androidgallery.fillter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.admob.FilterCallback;
import com.app.common.SubscriptionHandle;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.ButterKnifeClicks;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.fragment.EditorSession;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The filter tool. Its OpenGL render cannot run under Robolectric, so these tests cover the
 * filter list and what happens around the renderer: which filter a tap asks it for, and what the
 * editor does with the rendered result.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterFragmentTest {

    /** Android creates the providers of the manifest, Picasso's included, when the process starts. */
    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Rule
    public final ButterKnifeClicks clicks = new ButterKnifeClicks();

    /**
     * Scrolls the row into view and idles the main looper so the RecyclerView lays it out and
     * binds a holder, then reads its background; this assumes the adapter paints each row with a
     * ColorDrawable.
     */
    private static int rowColour(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((ColorDrawable) list.findViewHolderForAdapterPosition(position).itemView.getBackground()).getColor();
    }

    @Test
    public void listsElevenFiltersAndATapRendersItsFilter() throws Exception {
        EditorSession session = EditorSession.open(EditorSession.writeJpeg(800, 400, Color.GRAY));
        FilterFragment filter = session.openTool(1);
        FilterAdapter adapter = (FilterAdapter) filter.filterList.getAdapter();
        assertEquals(11, adapter.getItemCount());
        for (int i = 0; i < 11; i++) {
            // Row positions map to filter indexes offset by five: position 0 is filter 5 and
            // position 10 is filter 15.
            assertEquals(5 + i, adapter.items.get(i).index);
        }
        // The tool starts on filter 5, the first row, which is why row 0 is drawn selected just
        // below.
        assertEquals(5, filter.filterView.filterIndex);

        int selected = ContextCompat.getColor(filter.getContext(), R.color.colorSelect);
        assertEquals(selected, rowColour(filter.filterList, 0));
        filter.filterList.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Tapping position 3 asks the renderer view for filter 3+5=8.
        assertEquals(8, filter.filterView.filterIndex);
        assertEquals(selected, rowColour(filter.filterList, 3));
        // Selecting another row repaints the earlier one with colorWhile, so row 0 no longer shows
        // colorSelect.
        assertEquals(ContextCompat.getColor(filter.getContext(), R.color.colorWhile), rowColour(filter.filterList, 0));
    }

    @Test
    public void renderedResultGoesToTheEditorWhichSavesIt() throws Exception {
        EditorSession session = EditorSession.open(EditorSession.writeJpeg(800, 400, Color.GRAY));
        FilterFragment filter = session.openTool(1);

        // What the ✓ chain does once FilterApplyFunction has rendered the photo: the result is in
        // lastBitmap and FilterCallback gets the photo's path.
        Bitmap rendered = Bitmap.createBitmap(640, 320, Bitmap.Config.ARGB_8888);
        // 640x320 differs from the 800x400 source, so the saved file's size later tells which
        // bitmap was written.
        FilterFragment.lastBitmap = rendered;
        FilterCallback callback = new FilterCallback(filter);
        // SubscriptionHandle leaves nothing to implement, so an empty one is enough for
        // onSubscribe.
        callback.onSubscribe(new SubscriptionHandle() {
        });
        callback.onNext(filter.inputUrl);
        callback.onComplete();
        // waitUntil polls until the editor is back and showing the rendered bitmap.
        EditorSession.waitUntil(() -> session.backInEditorShowing(rendered));
        assertEquals("filter", session.editor.editType);

        session.tapSave();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the JPEG header, filling outWidth and outHeight without
        // allocating pixels.
        BitmapFactory.decodeFile(AIPackEditPhotoFragment.lastSavedPath, bounds);
        assertEquals("640x320", bounds.outWidth + "x" + bounds.outHeight);
    }

    /** A photo that is gone decodes to nothing only with native graphics. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoRemovedMeanwhileEndsTheLoadingAndCheckReportsTheErrorAndClosesTheTool() throws Exception {
        EditorSession session = EditorSession.open(EditorSession.writeJpeg(800, 400, Color.GRAY));
        // The source file is deleted after the editor has opened it but before the tool loads its
        // preview.
        new File(session.editor.inputUrl).delete();
        FilterFragment filter = session.openTool(1);
        EditorSession.waitForPreview(filter);

        filter.checkButton.performClick();
        // An empty back stack means the tool fragment has been popped.
        EditorSession.waitUntil(() -> session.activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals(session.activity.getString(R.string.toastwrong), ShadowToast.getTextOfLatestToast());
    }
}
