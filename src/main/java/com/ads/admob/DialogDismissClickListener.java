package com.ads.admob;

import android.app.Dialog;
import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AIVideoItemActivity;

public class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    /**
     * Only the dialog is kept; the activity argument is not stored.
     */
    public DialogDismissClickListener(AIVideoItemActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismiss(this.dialog);
    }
}
