package com.ads.admob;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class OpenDocumentTreeListener implements DialogInterface.OnClickListener {
    public final Fragment owner;

    public OpenDocumentTreeListener(Fragment duplicatePhotoFragment) {
        this.owner = duplicatePhotoFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Dismisses the dialog and opens the system folder picker. The result returns to owner
        // under AppState.openTreeRequestCode.
        dialogInterface.dismiss();
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        this.owner.startActivityForResult(intent, AppState.openTreeRequestCode);
    }
}
