package com.ads.admob;

import android.util.Log;
import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.ActivitySelectedLocation;

/**
 * Banner callbacks for ActivitySelectedLocation: a loaded banner shows the ad container, a failed
 * one hides the whole banner area.
 */
public class BannerAdCallback implements AdManager.BannerCallback {
    public final ActivitySelectedLocation activity;

    public BannerAdCallback(ActivitySelectedLocation activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        Log.d("bannerAds", "onlevellaoad");
        activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed() {
        Log.d("bannerAds", "onfailad");
        activity.mainLayout.setVisibility(View.GONE);
    }
}
