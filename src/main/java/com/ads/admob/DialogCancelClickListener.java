package com.ads.admob;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the copy/move choice dialog (ai_dialog_copy_move): closes the dialog. The
 * button index the callers pass only tells their call sites apart; it is not kept.
 */
public class DialogCancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelClickListener(Dialog dialog, int buttonIndex) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismiss(this.dialog);
    }
}
