package com.ads.admob;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Full-screen events of the splash interstitial (shown once, by the tab screen): the shown ad is
 * dropped so it is never shown again. The load callback argument is not kept.
 */
public class SplashFullScreenCallback extends FullScreenContentCallback {

    public SplashFullScreenCallback(InterstitialAdLoadCallback loadCallback) {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.splashInterstitial = null;
        Log.d("InterstitialAds", "Splash-dismiss");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("InterstitialAds", "Splash-fail to show---" + adError.toString());
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdManager.splashInterstitial = null;
        Log.d("InterstitialAds", "Splash-shown");
    }
}
