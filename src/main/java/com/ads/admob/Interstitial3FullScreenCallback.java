package com.ads.admob;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Full-screen events of interstitial slot 3, as InterstitialAdCallback is for slot 2: the shown
 * ad is dropped, and after a dismiss showing waits for the show time and slot 3 for its load
 * time. The load callback argument is not kept.
 */
public class Interstitial3FullScreenCallback extends FullScreenContentCallback {

    public Interstitial3FullScreenCallback(InterstitialAdLoadCallback loadCallback) {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdLoader2.interstitial3 = null;
        AdLoader2.interstitialShowEnabled = false;
        AdLoader2.interstitial3Requesting = false;
        AdLoader2.interstitial3Enabled = false;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "Interstitial3-show time Complete");
                AdLoader2.interstitialShowEnabled = true;
            }
        }, ((int) AdLoader2.interstitialShowTime));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "Interstitial3-load time complete");
                AdLoader2.interstitial3Enabled = true;
            }
        }, ((int) AdLoader2.interstitial3LoadTime));

        Log.d("InterstitialAds", "Interstitial3-dismiss");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("InterstitialAds", "Interstitial3-fail to show---" + adError.toString());
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdLoader2.interstitial3 = null;
        Log.d("InterstitialAds", "Interstitial3-shown");
    }
}
