/*
 * Click handler for the default sort choice: it logs the saved sort order, saves that same order
 * again and closes the dialog.
 */
package com.ads.admob;

import android.util.Log;
import android.view.View;

public class DefaultSortClickListener implements View.OnClickListener {
    public final SortController sortHost;
    public final androidx.appcompat.app.AlertDialog dialog;

    public DefaultSortClickListener(SortController sortHost, androidx.appcompat.app.AlertDialog dialog) {
        this.sortHost = sortHost;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.e("RDFR","What is last sort by: " + LockPrefs.getSortOrder(sortHost.context));
        // This writes back the value just read, so the stored order stays unchanged and no list is
        // re-sorted here.
        LockPrefs.setSortOrder(sortHost.context, LockPrefs.getSortOrder(sortHost.context));
        dialog.dismiss();
    }
}
