package com.ads.admob;

import android.app.Activity;

public class ActivityRunnable implements Runnable {
    public final Activity activity;

    public ActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Defers AdLoader2.loadNativeAd1 for the held activity until the runnable runs.
        AdLoader2.loadNativeAd1(this.activity);
    }
}
