package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;

/**
 * Area around the bottom-sheet exit dialog's card: a tap there closes the sheet and stays on the
 * main screen (the sheet is not cancelable otherwise).
 */
public class AppExitLayoutClickListener implements View.OnClickListener {
    public final AITabActivity activity;

    public AppExitLayoutClickListener(AITabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appExitDialog.dismiss();
    }
}
