package com.ads.admob;

/**
 * Passed to AdManager.loadSplashInterstitial and keeps the runnable that started that load.
 */
public class RetryCallback implements AdManager.SplashCallback {
    public final RetryRunnable retryRunnable;

    public RetryCallback(RetryRunnable retryRunnable) {
        this.retryRunnable = retryRunnable;
    }
}
