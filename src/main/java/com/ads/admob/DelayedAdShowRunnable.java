package com.ads.admob;

/**
 * Shows the splash screen's loaded app-open ad after the delay SplashAdLoadCallback gives it.
 */
public class DelayedAdShowRunnable implements Runnable {
    public final SplashAdLoadCallback callback;

    public DelayedAdShowRunnable(SplashAdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.splashActivity.showAppOpenAd();
    }
}
