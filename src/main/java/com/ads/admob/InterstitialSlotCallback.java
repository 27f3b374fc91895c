package com.ads.admob;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen events of one interstitial slot of AdManager (slots 1 and 3; InterstitialAdCallback
 * is slot 2's): the shown ad is dropped, and after a dismiss showing waits for the show time and
 * the slot for its load time. Subclasses reach their slot's fields.
 */
public abstract class InterstitialSlotCallback extends FullScreenContentCallback {
    /** "Interstitial1", "Interstitial3": starts the log lines. */
    private final String slotName;

    protected InterstitialSlotCallback(String slotName) {
        this.slotName = slotName;
    }

    /** Drops the slot's cached ad. */
    protected abstract void dropAd();

    /** Clears the slot's requesting flag. */
    protected abstract void clearRequesting();

    protected abstract void setSlotEnabled(boolean enabled);

    protected abstract long loadTime();

    @Override
    public void onAdDismissedFullScreenContent() {
        dropAd();
        AdManager.interstitialShowEnabled = false;
        clearRequesting();
        setSlotEnabled(false);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", slotName + "-show time Complete");
                AdManager.interstitialShowEnabled = true;
            }
        }, ((int) AdManager.interstitialShowTime));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("InterstitialAds", slotName + "-load time complete");
                setSlotEnabled(true);
            }
        }, ((int) loadTime()));

        Log.d("InterstitialAds", slotName + "-dismiss");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("InterstitialAds", slotName + "-fail to show---" + adError.toString());
    }

    @Override
    public void onAdShowedFullScreenContent() {
        dropAd();
        Log.d("InterstitialAds", slotName + "-shown");
    }
}
