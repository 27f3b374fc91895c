/*
 * Receives banner load results from AdManager for an AIPrivateActivity. A loaded banner makes
 * bannerAdLayout visible; a failure hides the activity's whole mainLayout.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.util.Log;
import android.view.View;

import com.ads.admob.AdManager;

public class BannerAdListener implements AdManager.BannerCallback {
    public final AIPrivateActivity activity;

    public BannerAdListener(AIPrivateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        Log.d("bannerAds","onlevellaoad");
        activity.bannerAdLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed() {
        Log.d("bannerAds","onfailad");
        activity.mainLayout.setVisibility(View.GONE);
    }
}
