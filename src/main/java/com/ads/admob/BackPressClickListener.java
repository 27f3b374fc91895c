package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanFilterActivity;

/**
 * Lets a view behave like the system back button on the filter screen.
 */
public class BackPressClickListener implements View.OnClickListener {

    public final AIScanFilterActivity activity;

    public BackPressClickListener(AIScanFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
