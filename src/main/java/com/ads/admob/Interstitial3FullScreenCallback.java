package com.ads.admob;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Full-screen events of interstitial slot 3, as InterstitialAdCallback is for slot 2: the shown
 * ad is dropped, and after a dismiss showing waits for the show time and slot 3 for its load
 * time. The load callback argument is not kept.
 */
public class Interstitial3FullScreenCallback extends InterstitialSlotCallback {

    public Interstitial3FullScreenCallback(InterstitialAdLoadCallback loadCallback) {
        super("Interstitial3");
    }

    @Override
    protected void dropAd() {
        AdManager.interstitial3 = null;
    }

    @Override
    protected void clearRequesting() {
        AdManager.interstitial3Requesting = false;
    }

    @Override
    protected void setSlotEnabled(boolean enabled) {
        AdManager.interstitial3Enabled = enabled;
    }

    @Override
    protected long loadTime() {
        return AdManager.interstitial3LoadTime;
    }
}
