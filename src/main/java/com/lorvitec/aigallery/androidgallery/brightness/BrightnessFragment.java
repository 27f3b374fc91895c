package com.lorvitec.aigallery.androidgallery.brightness;

import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;

import com.app.common.BrightnessListener;
import com.app.common.ResultObserver;
import com.app.common.SubscriptionHandle;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.fragment.AdjustToolFragment;

/**
 * Brightness tool: the slider previews the brightness on the image; the check mark applies it to
 * the image file in the background, keeps the result in BrightnessEditor and hands the path back
 * to the editor screen.
 */
public class BrightnessFragment extends AdjustToolFragment {
    /** The editor screen; set by the tool strip before this fragment is shown. */
    public BrightnessListener listener;

    public BrightnessFragment() {
        super(R.string.ucrop_brightness);
    }

    @Override
    protected AIPackEditPhotoFragment editor() {
        return (AIPackEditPhotoFragment) listener;
    }

    /** Slider 0 to 200 gives brightness -100 to +100; the middle keeps the image. */
    @Override
    protected float value(int progress) {
        return progress - 100f;
    }

    @Override
    protected ColorMatrix matrix(float brightness) {
        return BrightnessEditor.matrix(brightness);
    }

    @Override
    protected void apply(float brightness) {
        applyInBackground(path -> {
            BrightnessEditor.editedBitmap = BrightnessEditor.apply(BitmapFactory.decodeFile(path), brightness);
            return path;
        }, new ResultObserver<String>() {
            @Override
            public void onSubscribe(SubscriptionHandle subscriptionHandle) {
                loadingView.show();
            }

            @Override
            public void onNext(String path) {
                // As for the other tools, the editor screen shows the result and
                // saves it while "brightness" is the active tool.
                AIPackEditPhotoFragment editor = (AIPackEditPhotoFragment) listener;
                editor.editType = "brightness";
                editor.loadImage(path);
            }

            @Override
            public void onError(Throwable error) {
                closeAfterFailure(BrightnessFragment.this);
            }

            @Override
            public void onComplete() {
                getActivity().onBackPressed();
            }
        });
    }
}
