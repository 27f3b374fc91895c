/*
 * Observer for one rotate operation that reports to the RotateFragment it was built with.
 * Subscribing shows that fragment's loading indicator. Each emitted value is cast to String and
 * handed, with editType "rotate", to the static RotateFragment.listener for loading. Completion
 * presses back on the fragment's activity, and an error closes the fragment through
 * EditToolFragment.closeAfterFailure.
 */
package com.ads.admob;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.app.common.ResultObserver;
import com.app.common.RotateListener;
import com.app.common.SubscriptionHandle;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.fragment.EditToolFragment;
import com.lorvitec.aigallery.androidgallery.rotate.RotateEditor;
import com.lorvitec.aigallery.androidgallery.rotate.RotateFragment;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Objects;

public class RotateCallback implements ResultObserver {
    public final RotateFragment rotateTarget;

    public RotateCallback(RotateFragment rotatePhotoFragment) {
        this.rotateTarget = rotatePhotoFragment;
    }

    @Override
    public void onComplete() {
        Fragment rotatePhotoFragment = this.rotateTarget;
        Bitmap rotatedBitmap = RotateEditor.editedBitmap;
        // A null target throws NullPointerException here. Any other exception from pressing back,
        // including a detached fragment with no activity, is caught and printed.
        Objects.requireNonNull(rotatePhotoFragment);
        try {
            rotatePhotoFragment.getActivity().onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable th) {
        EditToolFragment.closeAfterFailure(this.rotateTarget);
    }

    @Override
    public void onNext(Object obj) {


        String str = (String) obj;


        RotateListener rotateFragmentHolder = RotateFragment.listener;
        if (rotateFragmentHolder != null) {
            // The listener must be an AIPackEditPhotoFragment, or this cast throws
            // ClassCastException.
            AIPackEditPhotoFragment aIPackEditPhotoFragment = (AIPackEditPhotoFragment) rotateFragmentHolder;
            aIPackEditPhotoFragment.editType = "rotate";
            aIPackEditPhotoFragment.loadImage(str);
        }
    }

    @Override
    public void onSubscribe(SubscriptionHandle handle) {
        AVLoadingIndicatorView aVLoadingIndicatorView = this.rotateTarget.loadingView;
        if (aVLoadingIndicatorView != null) {
            aVLoadingIndicatorView.show();
        }
    }
}
