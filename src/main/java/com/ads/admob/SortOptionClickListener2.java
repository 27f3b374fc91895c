/*
 * On click, logs the stored sort order, writes that same value back through LockPrefs, and
 * dismisses the dialog.
 */
package com.ads.admob;

import android.util.Log;
import android.view.View;

public class SortOptionClickListener2 implements View.OnClickListener {
    public final SortController owner;
    public final androidx.appcompat.app.AlertDialog dialog;

    public SortOptionClickListener2(SortController owner, androidx.appcompat.app.AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        Log.e("RDFR", "What is last sort by: " + LockPrefs.getSortOrder(this.owner.context));
        // The value written is the one just read, so the stored sort order does not change here.
        LockPrefs.setSortOrder(this.owner.context, LockPrefs.getSortOrder(this.owner.context));
        this.dialog.dismiss();
    }
}
