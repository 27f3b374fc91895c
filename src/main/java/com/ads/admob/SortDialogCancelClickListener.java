/*
 * Cancel logs the current sort order, writes that same value back through LockPrefs, then
 * dismisses the dialog.
 */
package com.ads.admob;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class SortDialogCancelClickListener implements View.OnClickListener {
    public final SortController host;
    public final AlertDialog dialog;

    public SortDialogCancelClickListener(SortController host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.e("RDFR", "What is last sort by: " + LockPrefs.getSortOrder(host.context));
        // The value written back is the one just read, so the stored sort choice stays as it was
        // before the dialog opened.
        LockPrefs.setSortOrder(host.context, LockPrefs.getSortOrder(host.context));
        dialog.dismiss();
    }

}
