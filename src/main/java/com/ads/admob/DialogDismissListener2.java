/*
 * Dialog button handler that only dismisses the dialog it belongs to; the constructor ignores its
 * fragment argument.
 */
package com.ads.admob;

import android.content.DialogInterface;

public class DialogDismissListener2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    public DialogDismissListener2(DuplicatePhotoFragment dialogHost) {
    }
}
