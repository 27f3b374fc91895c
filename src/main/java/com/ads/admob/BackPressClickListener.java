package com.ads.admob;

import android.view.View;

import android.app.Activity;

/**
 * Lets a view behave like the system back button of its screen.
 */
public class BackPressClickListener implements View.OnClickListener {

    public final Activity activity;

    public BackPressClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
