/*
 * Load callback for the splash app-open ad. A failed load flags the splash activity and posts a
 * RetryRunnable that falls back to a splash interstitial. A successful load stores the ad on the
 * activity, cancels its pending runnable, and shows the ad at once or after a delay, depending on
 * permissions and isAdLoaded.
 */
package com.ads.admob;

import android.os.Handler;
import android.util.Log;

import com.lorvitec.aigallery.androidgallery.activity.AISplashActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class SplashAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AISplashActivity splashActivity;

    public SplashAdLoadCallback(AISplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        // AppOpenAd không load được
        Log.d("AppOpenManager", "error in loading--" + loadAdError.getMessage());
        this.splashActivity.isStartActivity = true;

        // Even with zero delay, the retry runs on a later pass of the current thread's looper
        // rather than inside this callback.
        new Handler().postDelayed(new RetryRunnable(this), 0);
    }

    @Override
    public void onAdLoaded(AppOpenAd loadedAd) {
        Log.d("AppOpenManager", "isAdAvailable load");
        this.splashActivity.appOpenAd = loadedAd;

        // The pending runnable is removed only when both the handler and the runnable are set.
        if (this.splashActivity.handler != null && this.splashActivity.runnable != null) {
            this.splashActivity.handler.removeCallbacks(this.splashActivity.runnable);
        }
        if (!PermissionHelper.hasAllPermissions(this.splashActivity)) {
            if (this.splashActivity.isAdLoaded) {
                Log.d("chekativyt", "if conditionnn");
                this.splashActivity.showAppOpenAd();
            } else {
                // With permissions missing and isAdLoaded false, showing is left to
                // DelayedAdShowRunnable after 8000 ms.
                new Handler().postDelayed(new DelayedAdShowRunnable(this), 8000);
                Log.d("chekativyt", "elseee conditionnn");
            }
        } else {
            this.splashActivity.showAppOpenAd();
        }
    }
}
