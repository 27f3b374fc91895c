package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AISetLockPinActivity;

/**
 * Close button of the PIN setup screen: leaves the screen the way Back does.
 */
public class CloseClickListener implements View.OnClickListener {
    public final AISetLockPinActivity activity;

    public CloseClickListener(AISetLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
