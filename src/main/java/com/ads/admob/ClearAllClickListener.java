package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanFilterActivity;

/**
 * "Clear all" of the filter screen: unticks every extension of the current tab.
 */
public class ClearAllClickListener implements View.OnClickListener {
    public final AIScanFilterActivity activity;

    public ClearAllClickListener(AIScanFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setAllChecked(false);
    }
}
