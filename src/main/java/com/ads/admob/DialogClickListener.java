package com.ads.admob;

import android.app.Dialog;
import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AllVideosActivity;

/**
 * Move and Copy buttons of the copy/move choice dialog in AllVideosActivity: button 0 starts the
 * activity's MoveTask, button 1 its CopyTask, and either then closes the dialog. Both tasks read
 * the activity's targetFolder, which the caller sets first.
 */
public class DialogClickListener implements View.OnClickListener {
    public final AllVideosActivity activity;
    public final Dialog dialog;
    public final int button;

    public DialogClickListener(AllVideosActivity activity, Dialog dialog, int button) {
        this.activity = activity;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (button == 0) {
            activity.new MoveTask().execute();
        } else {
            activity.new CopyTask().execute();
        }
        DialogHelper.dismiss(dialog);
    }
}
