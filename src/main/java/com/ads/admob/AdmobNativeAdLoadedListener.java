/*
 * Keeps each loaded native ad in the shared AdManager.nativeAd1 slot, replacing any earlier one,
 * and when AdManager.adSession is set, casts it to the splash activity and marks its ad as loaded.
 */
package com.ads.admob;

import android.util.Log;

import com.lorvitec.aigallery.androidgallery.activity.AISplashActivity;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdmobNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdManager.nativeAd1 = nativeAd;
        if (AdManager.adSession != null){
            ((AISplashActivity) AdManager.adSession).isAdLoaded = true;
        }
        Log.d("NativeAd",  "AdmobNativeAdLoaded1: ");
    }
}
