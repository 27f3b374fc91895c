/*
 * Click listener that dismisses its dialog through DialogHelper; the activity passed to the
 * constructor is not kept.
 */
package com.ads.admob;

import android.app.Dialog;
import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AIAlbumItemActivity;

public class DialogDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogDismissListener(AIAlbumItemActivity holder, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismiss(this.dialog);
    }
}
