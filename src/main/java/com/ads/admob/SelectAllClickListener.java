package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanFilterActivity;

/**
 * "Select all" of the filter screen: ticks every extension of the current tab.
 */
public class SelectAllClickListener implements View.OnClickListener {
    public final AIScanFilterActivity activity;

    public SelectAllClickListener(AIScanFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setAllChecked(true);
    }
}
