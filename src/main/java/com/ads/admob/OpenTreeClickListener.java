package com.ads.admob;

import android.content.DialogInterface;
import android.content.Intent;

import android.app.Activity;

public class OpenTreeClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public OpenTreeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Dismisses the dialog, then opens the system folder picker; the chosen tree comes back to
        // onActivityResult under AppState.openTreeRequestCode.
        this.activity.startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), AppState.openTreeRequestCode);
    }
}
