/*
 * Observes a contrast job on behalf of a ContrastFragment. Subscribing shows the fragment's
 * loading view, and each emitted value goes to the edit host as an image path. Completion presses
 * back on the hosting activity, and an error passes the fragment to
 * EditToolFragment.closeAfterFailure.
 */
package com.ads.admob;

import com.app.common.ResultObserver;
import com.app.common.SubscriptionHandle;
import com.lorvitec.aigallery.androidgallery.contrast.ContrastFragment;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.fragment.EditToolFragment;
import com.wang.avi.AVLoadingIndicatorView;

public class ContrastListener implements ResultObserver {
    public final ContrastFragment owner;

    public ContrastListener(ContrastFragment contrastFragment) {
        this.owner = contrastFragment;
    }

    @Override // com.app.common.ResultObserver
    public void onNext(Object obj) {
        // The cast throws ClassCastException if the emitted item is not a String.
        String path = (String) obj;
        com.app.common.ContrastListener editHost = this.owner.listener;
        if (editHost != null) {
            // The fragment's listener is cast to AIPackEditPhotoFragment, so any other
            // implementation throws here. editType is assigned before loadImage runs.
            AIPackEditPhotoFragment aIPackEditPhotoFragment = (AIPackEditPhotoFragment) editHost;
            aIPackEditPhotoFragment.editType = "contrast";
            aIPackEditPhotoFragment.loadImage(path);
        }
    }

    @Override // com.app.common.ResultObserver
    public void onSubscribe(SubscriptionHandle disposable) {
        AVLoadingIndicatorView aVLoadingIndicatorView = this.owner.loadingView;
        if (aVLoadingIndicatorView != null) {
            aVLoadingIndicatorView.show();
        }
    }

    @Override // com.app.common.ResultObserver
    public void onComplete() {
        // getActivity() returns null once the fragment is detached, and this call would then
        // throw.
        this.owner.getActivity().onBackPressed();
    }

    @Override // com.app.common.ResultObserver
    public void onError(Throwable th) {
        EditToolFragment.closeAfterFailure(this.owner);
    }
}
