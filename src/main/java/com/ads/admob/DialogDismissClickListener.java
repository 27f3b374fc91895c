/*
 * Click handler that closes the dialog it was built with by handing that dialog to
 * DialogHelper.dismiss.
 */
package com.ads.admob;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismiss(this.dialog);
    }
}
