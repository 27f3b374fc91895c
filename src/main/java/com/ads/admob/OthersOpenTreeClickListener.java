/*
 * Dialog button handler that closes the dialog and opens the system document-tree picker for
 * AIScanPreviewOthersActivity.
 */
package com.ads.admob;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewOthersActivity;

public class OthersOpenTreeClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity that starts the picker and receives its result.
     */
    public final AIScanPreviewOthersActivity activity;

    public OthersOpenTreeClickListener(AIScanPreviewOthersActivity aiScanPreviewOthersActivity) {
        this.activity =aiScanPreviewOthersActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before the picker starts. The chosen tree returns through
        // onActivityResult under AppState.openTreeRequestCode.
        dialog.dismiss();
        this.activity.startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), AppState.openTreeRequestCode);
    }
}
