package com.ads.admob;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Full-screen events of interstitial slot 1, as InterstitialAdCallback is for slot 2: the shown
 * ad is dropped, and after a dismiss showing waits for the show time and slot 1 for its load
 * time. The load callback argument is not kept.
 */
public class Interstitial1FullScreenCallback extends InterstitialSlotCallback {

    public Interstitial1FullScreenCallback(InterstitialAdLoadCallback loadCallback) {
        super("Interstitial1");
    }

    @Override
    protected void dropAd() {
        AdManager.interstitial1 = null;
    }

    @Override
    protected void clearRequesting() {
        AdManager.interstitial1Requesting = false;
    }

    @Override
    protected void setSlotEnabled(boolean enabled) {
        AdManager.interstitial1Enabled = enabled;
    }

    @Override
    protected long loadTime() {
        return AdManager.interstitial1LoadTime;
    }
}
