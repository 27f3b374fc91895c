package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;

/**
 * Full-screen area around the exit dialog's content: a tap there closes the dialog and stays on
 * the main screen.
 */
public class ExitDialogClickListener implements View.OnClickListener {
    public final AITabActivity activity;

    public ExitDialogClickListener(AITabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AITabActivity.exitDialog.dismiss();
    }
}
