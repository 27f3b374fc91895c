/*
 * Reacts to an ad load failure by calling AdManager.loadNativeAd2 with the stored activity, then
 * logging the error under the tag NativeAd.
 */
package com.ads.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdFailureListener extends AdListener {
    public final Activity activity;

    public AdFailureListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdManager.loadNativeAd2(activity);
        Log.d("NativeAd", "AdmobNativefail1: " + loadAdError);

    }
}
