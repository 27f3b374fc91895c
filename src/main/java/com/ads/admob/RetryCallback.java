package com.ads.admob;

/**
 * Passed to AdLoader2.loadSplashInterstitial and keeps the runnable that started that load.
 */
public class RetryCallback implements AdLoader2.SplashCallback {
    public final RetryRunnable retryRunnable;

    public RetryCallback(RetryRunnable retryRunnable) {
        this.retryRunnable = retryRunnable;
    }
}
