/*
 * Handles full-screen events for the second interstitial ad through static AdManager fields.
 * Showing clears the stored ad. Dismissal clears it again, turns off showing, requesting and
 * loading, and then re-enables showing and loading, each after its own delay taken from AdManager.
 */
package com.ads.admob;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdCallback extends FullScreenContentCallback {

    public InterstitialAdCallback(InterstitialAdLoadCallback interstitialListener){
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.interstitial2 = null;
        AdManager.interstitialShowEnabled = false;
        AdManager.interstitial2Requesting = false;
        AdManager.interstitial2Enabled = false;

        // new Handler() binds to the calling thread's Looper, so these callbacks must arrive on a
        // thread that has one. Each delay is narrowed to int before posting.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "Interstitial2-show time Complete");
                AdManager.interstitialShowEnabled = true;
            }
        },((int) AdManager.interstitialShowTime));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", "admob_interstial_id 22, ----load-------------- time complete");
                AdManager.interstitial2Enabled = true;
            }
        }, ((int) AdManager.interstitial2LoadTime));

        Log.d("InterstitialAds", "Interstitial2-dismiss");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(
            AdError adError) {
        // A failed show only logs; the stored ad and all flags keep their values.
        Log.d("InterstitialAds", "Interstitial2-fail to show---" + adError.toString());

    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clears the stored ad as soon as it is shown; dismissal later clears it again together
        // with the flags.
        AdManager.interstitial2 = null;
        Log.d("TAG", "The ad was shown.");
    }
}
