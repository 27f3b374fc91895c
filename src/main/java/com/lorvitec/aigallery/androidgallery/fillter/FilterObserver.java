package com.lorvitec.aigallery.androidgallery.fillter;

import android.graphics.Bitmap;

import com.app.common.ResultObserver;
import com.app.common.SubscriptionHandle;

public class FilterObserver implements ResultObserver {

    public final AIFilterView filterView;
    public final ResultObserver downstream;

    public FilterObserver(AIFilterView filterView, ResultObserver downstream) {
        this.filterView = filterView;
        this.downstream = downstream;
    }

    @Override
    public void onNext(Object bitmap) {
        // The rendered bitmap goes straight to the view and is not forwarded to downstream, so the
        // fragment's onNext never sees it.
        filterView.setImageBitmap((Bitmap) bitmap);
    }

    @Override
    public void onSubscribe(SubscriptionHandle disposable) {
        // Loading, completion and error events are passed through unchanged.
        downstream.onSubscribe(disposable);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable throwable) {
        downstream.onError(throwable);
    }
}
