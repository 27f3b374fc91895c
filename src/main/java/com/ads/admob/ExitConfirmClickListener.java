package com.ads.admob;

import android.app.Dialog;
import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;

/**
 * "Yes" of the plain exit dialog: closes the dialog and the main screen.
 */
public class ExitConfirmClickListener implements View.OnClickListener {
    public final AITabActivity activity;
    public final Dialog dialog;

    public ExitConfirmClickListener(AITabActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
