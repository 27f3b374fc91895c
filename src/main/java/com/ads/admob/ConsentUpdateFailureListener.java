package com.ads.admob;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Consent update failure on the splash screen: only logged. Ads then start only if the consent
 * from an earlier session allows them.
 */
public class ConsentUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public static final ConsentUpdateFailureListener INSTANCE = new ConsentUpdateFailureListener();

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        Log.d("ConsentInfo", "update failure: " + formError);
    }
}
