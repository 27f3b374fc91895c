package com.ads.admob;

import android.app.Dialog;
import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;

/**
 * "Cancel" of the plain exit dialog: closes the dialog and stays on the main screen.
 */
public class ExitCancelClickListener implements View.OnClickListener {
    public final AITabActivity activity;
    public final Dialog dialog;

    public ExitCancelClickListener(AITabActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
