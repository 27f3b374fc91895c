package com.ads.admob;

import android.app.Activity;

public class ActivityRunnable implements Runnable {
    public final Activity activity;

    public ActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Defers AdManager.loadNativeAd1 for the held activity until the runnable runs.
        AdManager.loadNativeAd1(this.activity);
    }
}
