package com.ads.admob;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.lorvitec.aigallery.androidgallery.activity.AISplashActivity;

/**
 * Consent update success on the splash screen: once the updated consent allows ads, the splash
 * starts them.
 */
public class ConsentUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final AISplashActivity splashActivity;

    public ConsentUpdateSuccessListener(AISplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        Log.d("ConsentInfo", "update success");
        // initAds guards itself, so a call after the one in onCreate does nothing.
        if (splashActivity.consentInformation.canRequestAds()) {
            splashActivity.initAds();
        }
    }
}
