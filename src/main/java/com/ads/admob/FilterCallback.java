package com.ads.admob;

import android.graphics.Bitmap;
import android.util.Log;

import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.fillter.FilterFragment;
import com.wang.avi.AVLoadingIndicatorView;

public class FilterCallback implements ResultCallback {
   public final FilterFragment owner;

   public FilterCallback(FilterFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onError(Throwable error) {
   }

   @Override
   public void onFilterResult(Object result) {
      String path = (String)result;
      PhotoEditTarget target = FilterFragment.sharedTask;
      if (target != null) {
         AIPackEditPhotoFragment fragment = (AIPackEditPhotoFragment)target;
         fragment.editType = "filter";
         fragment.applyEditResult(path);
         Log.d("GalleryEditor", "onFilterPhotoCompleted str--" + path);
      }
   }

   @Override
   public void onLoadingStopped(CancelHandle handle) {
      AVLoadingIndicatorView indicator = this.owner.loadingIndicator;
      if (indicator != null) {
         indicator.show();
      }
   }

   @Override
   public void onComplete() {
      Bitmap bitmap = FilterFragment.bitmap;
      this.owner.getActivity().onBackPressed();
   }
}
