package com.ads.admob;

import android.content.DialogInterface;

/**
 * "No" of the leave-results dialog: only closes the dialog.
 */
public class ExitCancelListener implements DialogInterface.OnClickListener {
    public final SortController controller;

    public ExitCancelListener(SortController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
