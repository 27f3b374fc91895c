package com.ads.admob;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The listener argument is not kept.
 */
public class InterstitialAdCallback extends FullScreenContentCallback {

    public InterstitialAdCallback(InterstitialAdLoadCallback interstitialListener){
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // On dismiss the cached ad is dropped and both flags are blocked; each flag comes back
        // after its own delay.
        AdLoader2.interstitial2 = null;
        AdLoader2.interstitialShowEnabled = false;
        AdLoader2.interstitial2Requesting = false;
        AdLoader2.interstitial2Enabled = false;

        // new Handler() binds to the current thread's Looper, so this callback must run on a
        // looper thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "Interstitial2-show time Complete");
                AdLoader2.interstitialShowEnabled = true;
            }
        },((int) AdLoader2.interstitialShowTime));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "admob_interstial_id 22, ----load-------------- time complete");
                AdLoader2.interstitial2Enabled = true;
            }
        }, ((int) AdLoader2.interstitial2LoadTime));

        Log.d("InterstitialAds", "Interstitial2-dismiss");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(
            AdError adError) {
        // A failure to show only logs; the flags stay as they were.
        Log.d("InterstitialAds", "Interstitial2-fail to show---" + adError.toString());

    }

    @Override
    public void onAdShowedFullScreenContent() {
        // The reference is dropped when the ad shows, as well as on dismiss.
        AdLoader2.interstitial2 = null;
        Log.d("TAG", "The ad was shown.");
    }
}
