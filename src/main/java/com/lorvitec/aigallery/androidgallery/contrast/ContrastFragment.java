package com.lorvitec.aigallery.androidgallery.contrast;

import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;

import com.app.common.ContrastListener;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.fragment.AdjustToolFragment;

/**
 * Contrast tool: the slider previews the contrast on the image; the check mark applies it to
 * the image file in the background, keeps the result in ContrastEditor and hands the path back
 * to the editor screen through {@link com.ads.admob.ContrastListener}.
 */
public class ContrastFragment extends AdjustToolFragment {
    /** The editor screen; set by the tool strip before this fragment is shown. */
    public ContrastListener listener;

    public ContrastFragment() {
        super(R.string.ucrop_contrast);
    }

    @Override
    protected AIPackEditPhotoFragment editor() {
        return (AIPackEditPhotoFragment) listener;
    }

    /** Slider 0 to 200 gives contrast 0 (flat grey) to 2; the middle keeps the image. */
    @Override
    protected float value(int progress) {
        return progress / 100f;
    }

    @Override
    protected ColorMatrix matrix(float contrast) {
        return ContrastEditor.matrix(contrast);
    }

    @Override
    protected void apply(float contrast) {
        applyInBackground(path -> {
            ContrastEditor.editedBitmap = ContrastEditor.apply(BitmapFactory.decodeFile(path), contrast);
            return path;
        }, new com.ads.admob.ContrastListener(this));
    }
}
