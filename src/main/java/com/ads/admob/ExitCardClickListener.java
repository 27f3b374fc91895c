package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;

/**
 * Exit card of the exit dialog with the native ad: closes the dialog and the main screen.
 */
public class ExitCardClickListener implements View.OnClickListener {
    public final AITabActivity activity;

    public ExitCardClickListener(AITabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AITabActivity.exitDialog.dismiss();
        activity.finish();
    }
}
