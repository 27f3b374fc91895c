package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AIChangePassActivity;

/**
 * Close button of the change-PIN screen: leaves the screen the way Back does.
 */
public class ChangePassCloseClickListener implements View.OnClickListener {
    public final AIChangePassActivity activity;

    public ChangePassCloseClickListener(AIChangePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
