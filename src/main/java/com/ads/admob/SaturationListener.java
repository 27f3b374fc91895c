/*
 * Observes a saturation job on behalf of a SaturationFragment. Subscribing shows its loading view,
 * and each emitted String path goes to the edit host with editType "saturation". Completion
 * presses back on the activity, and errors go to EditToolFragment.closeAfterFailure.
 */
package com.ads.admob;

import com.app.common.ResultObserver;
import com.app.common.SubscriptionHandle;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.fragment.EditToolFragment;
import com.lorvitec.aigallery.androidgallery.saturation.SaturationFragment;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Objects;

public class SaturationListener implements ResultObserver {
    public final SaturationFragment owner;

    public SaturationListener(SaturationFragment saturationFragment) {
        this.owner = saturationFragment;
    }

    @Override 
    public void onNext(Object obj) {
        // The emitted item must be a String, or this cast throws.
        final String path = (String) obj;
        com.app.common.SaturationListener editHolder = this.owner.listener;
        if (editHolder != null) {
            // Only an AIPackEditPhotoFragment is accepted as the holder; another implementation
            // fails the cast.
            final AIPackEditPhotoFragment aIPackEditPhotoFragment = (AIPackEditPhotoFragment) editHolder;
            aIPackEditPhotoFragment.editType = "saturation";
            aIPackEditPhotoFragment.loadImage(path);
        }
    }

    @Override 
    public void onSubscribe(SubscriptionHandle disposable) {
        AVLoadingIndicatorView aVLoadingIndicatorView = this.owner.loadingView;
        if (aVLoadingIndicatorView != null) {
            aVLoadingIndicatorView.show();
        }
    }

    @Override 
    public void onComplete() {
        SaturationFragment saturationFragment = this.owner;
        // requireNonNull throws NullPointerException for a null owner before the try is entered.
        // Inside the try, any Exception is swallowed, including one from a null activity or from
        // onBackPressed, so the back-press step raises nothing.
        Objects.requireNonNull(saturationFragment);
        try {
            saturationFragment.getActivity().onBackPressed();
        } catch (Exception e) {
        }
    }

    @Override 
    public void onError(Throwable th) {
        EditToolFragment.closeAfterFailure(this.owner);
    }
}
