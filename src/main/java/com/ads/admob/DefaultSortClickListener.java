package com.ads.admob;

import android.util.Log;
import android.view.View;

public class DefaultSortClickListener implements View.OnClickListener {
    public final SortController sortHost;
    public final androidx.appcompat.app.b dialog;

    public DefaultSortClickListener(SortController sortHost, androidx.appcompat.app.b dialog) {
        this.sortHost = sortHost;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Log.e("RDFR","What is last sort by: " + LockPrefs.getLastSortOption(sortHost.context));
        // Sets sort-by back to the saved last sort-by value and ignores which view was clicked.
        LockPrefs.setSortOption(sortHost.context, LockPrefs.getLastSortOption(sortHost.context));
        dialog.dismiss();
    }
}
