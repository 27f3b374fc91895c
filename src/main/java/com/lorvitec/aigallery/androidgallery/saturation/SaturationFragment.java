package com.lorvitec.aigallery.androidgallery.saturation;

import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;

import com.app.common.SaturationListener;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.fragment.AdjustToolFragment;

/**
 * Saturation tool: the slider previews the saturation on the image; the check mark applies it to
 * the image file in the background, keeps the result in SaturationEditor and hands the path back
 * to the editor screen through {@link com.ads.admob.SaturationListener}.
 */
public class SaturationFragment extends AdjustToolFragment {
    /** The editor screen; set by the tool strip before this fragment is shown. */
    public SaturationListener listener;

    public SaturationFragment() {
        super(R.string.ucrop_saturation);
    }

    @Override
    protected AIPackEditPhotoFragment editor() {
        return (AIPackEditPhotoFragment) listener;
    }

    /** Slider 0 to 200 gives saturation 0 (grey) to 2; the middle keeps the colours. */
    @Override
    protected float value(int progress) {
        return progress / 100f;
    }

    @Override
    protected ColorMatrix matrix(float saturation) {
        return SaturationEditor.matrix(saturation);
    }

    @Override
    protected void apply(float saturation) {
        applyInBackground(path -> {
            SaturationEditor.editedBitmap = SaturationEditor.apply(BitmapFactory.decodeFile(path), saturation);
            return path;
        }, new com.ads.admob.SaturationListener(this));
    }
}
