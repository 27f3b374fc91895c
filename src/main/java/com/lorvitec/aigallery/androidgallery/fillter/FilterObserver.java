package com.lorvitec.aigallery.androidgallery.fillter;

import android.graphics.Bitmap;

import com.ads.admob.Disposable;
import com.ads.admob.ResultCallback;

public class FilterObserver implements ResultCallback {

    public final AIFilterView filterView;
    public final ResultCallback downstream;

    public FilterObserver(AIFilterView filterView, ResultCallback downstream) {
        this.filterView = filterView;
        this.downstream = downstream;
    }

    @Override
    public void onFilterResult(Object bitmap) {
        // The rendered bitmap goes straight to the view and is not forwarded to downstream, so the
        // fragment's onFilterResult never sees it.
        filterView.setImageBitmap((Bitmap) bitmap);
    }

    @Override
    public void onLoadingStopped(Disposable disposable) {
        // Loading, completion and error events are passed through unchanged.
        downstream.onLoadingStopped(disposable);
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
