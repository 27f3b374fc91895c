/*
 * Handles banner ad callbacks for the album screen. On load it shows the activity's banner
 * container, and on failure it hides the activity's main layout; both outcomes are also logged.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.util.Log;
import android.view.View;

import com.ads.admob.AdManager;

public class AIAlbumItemActivityBannerListener implements AdManager.BannerCallback {
    public final AIAlbumItemActivity activity;

    public AIAlbumItemActivityBannerListener(AIAlbumItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        Log.d("bannerAds", "onlevellaoad");
        activity.bannerAdLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onFailed() {
        Log.d("bannerAds", "onfailad");
        activity.mainLayout.setVisibility(View.GONE);

    }
}
