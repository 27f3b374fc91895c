/*
 * Observes the result of a photo filter run for a FilterFragment. On subscribe it shows the
 * fragment's loading indicator if there is one. Each emitted result is taken as an image path and
 * passed to the registered edit screen. On completion it closes the screen through onBackPressed,
 * and on failure it logs the error and hands the fragment to EditToolFragment.closeAfterFailure.
 */
package com.ads.admob;

import android.graphics.Bitmap;
import android.util.Log;

import com.app.common.ResultObserver;
import com.app.common.SubscriptionHandle;
import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;
import com.lorvitec.aigallery.androidgallery.fragment.EditToolFragment;
import com.lorvitec.aigallery.androidgallery.fillter.FilterFragment;
import com.lorvitec.aigallery.androidgallery.fillter.FilterListener;
import com.wang.avi.AVLoadingIndicatorView;

public class FilterCallback implements ResultObserver {
   public final FilterFragment owner;

   public FilterCallback(FilterFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onError(Throwable error) {
      Log.e("GalleryEditor", "onFilterPhoto failed", error);
      EditToolFragment.closeAfterFailure(this.owner);
   }

   @Override
   public void onNext(Object result) {
      String path = (String)result;
      // FilterFragment holds this listener in a static field. If none is registered, the path is
      // dropped; a registered listener must be an AIPackEditPhotoFragment, or the cast throws.
      FilterListener target = FilterFragment.listener;
      if (target != null) {
         AIPackEditPhotoFragment fragment = (AIPackEditPhotoFragment)target;
         fragment.editType = "filter";
         fragment.loadImage(path);
         Log.d("GalleryEditor", "onFilterPhotoCompleted str--" + path);
      }
   }

   @Override
   public void onSubscribe(SubscriptionHandle handle) {
      AVLoadingIndicatorView indicator = this.owner.loadingIndicator;
      if (indicator != null) {
         indicator.show();
      }
   }

   @Override
   public void onComplete() {
      Bitmap bitmap = FilterFragment.lastBitmap;
      this.owner.getActivity().onBackPressed();
   }
}
