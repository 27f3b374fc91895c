package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;

/**
 * Exit card of the bottom-sheet exit dialog: closes the sheet and the main screen.
 */
public class AppExitCardClickListener implements View.OnClickListener {
    public final AITabActivity activity;

    public AppExitCardClickListener(AITabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appExitDialog.dismiss();
        activity.finish();
    }
}
