/*
 * Runnable posted after an app-open load fails. It starts a splash interstitial load for the same
 * splash activity and hands that load a RetryCallback pointing back to this runnable.
 */
package com.ads.admob;

import android.util.Log;

public class RetryRunnable implements Runnable {
    public final SplashAdLoadCallback callback;

    public RetryRunnable(SplashAdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Log.d("checkintent", "onAdFailedToLoad");
            Log.d("intentlog", "intent1:");
            Log.d("StartIntent", "onAppOpenAdFailedToLoad");
            AdManager.loadSplashInterstitial(this.callback.splashActivity, new RetryCallback(this));
            Log.d("NETWORKCHECK", "splash onAppOpenAdFailedToLoad");
        } catch (Exception e) {
            // Any exception from the load is caught and dropped here, so it never reaches the
            // Handler's looper.
            e.getLocalizedMessage();
        }
    }
}
