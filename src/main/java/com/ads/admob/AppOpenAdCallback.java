/*
 * Full-screen callback for the app-open ad. It keeps the static ad and the showing flag of
 * HR_AppOpenManager in step with what is on screen, and starts a new load once the ad is
 * dismissed.
 */
package com.ads.admob;

import com.lorvitec.aigallery.androidgallery.ads.HR_AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAdCallback extends FullScreenContentCallback {
    public final HR_AppOpenManager manager;

    public AppOpenAdCallback(HR_AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The used ad is cleared before loadAd, so the ad that was shown is never offered again; a
        // failed show leaves both static fields as they were.
        HR_AppOpenManager.appOpenAd = null;
        HR_AppOpenManager.isShowingAd = false;
        this.manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        HR_AppOpenManager.isShowingAd = true;
    }
}
