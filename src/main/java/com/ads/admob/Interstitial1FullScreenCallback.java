package com.ads.admob;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Full-screen events of interstitial slot 1, as InterstitialAdCallback is for slot 2: the shown
 * ad is dropped, and after a dismiss showing waits for the show time and slot 1 for its load
 * time. The load callback argument is not kept.
 */
public class Interstitial1FullScreenCallback extends FullScreenContentCallback {

    public Interstitial1FullScreenCallback(InterstitialAdLoadCallback loadCallback) {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdLoader2.interstitial1 = null;
        AdLoader2.interstitialShowEnabled = false;
        AdLoader2.interstitial1Requesting = false;
        AdLoader2.interstitial1Enabled = false;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "Interstitial1-show time Complete");
                AdLoader2.interstitialShowEnabled = true;
            }
        }, ((int) AdLoader2.interstitialShowTime));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "Interstitial1-load time complete");
                AdLoader2.interstitial1Enabled = true;
            }
        }, ((int) AdLoader2.interstitial1LoadTime));

        Log.d("InterstitialAds", "Interstitial1-dismiss");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("InterstitialAds", "Interstitial1-fail to show---" + adError.toString());
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdLoader2.interstitial1 = null;
        Log.d("InterstitialAds", "Interstitial1-shown");
    }
}
