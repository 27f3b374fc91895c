/*
 * Closes the dialog it was given and does nothing else, so no folder is made and the typed name is
 * dropped.
 */
package com.ads.admob;

import android.app.Dialog;
import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;

/**
 * "Cancel" of the new-album dialog: closes it.
 */
public class NewFolderCancelClickListener implements View.OnClickListener {
    public final AITabActivity activity;
    public final Dialog dialog;

    public NewFolderCancelClickListener(AITabActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
