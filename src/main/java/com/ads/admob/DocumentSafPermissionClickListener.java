/*
 * Click handler of the document preview's delete button. It reads the storage path and saved tree
 * uri from the activity's appContext on each click, so a grant saved between clicks takes effect
 * on the next one. On the permission path no delete dialog opens here; what happens next is left
 * to the two button listeners, which both receive the activity.
 */
package com.ads.admob;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewDocumentActivity;

import java.util.Objects;

/**
 * Asks for storage-access permission before deleting, unless there is no external storage path or
 * a SAF uri is already saved.
 */
public class DocumentSafPermissionClickListener implements View.OnClickListener {

    /**
     * Supplies the appContext for both checks and the colour lookup, and serves as the dialog's
     * context and inflater.
     */
    public final AIScanPreviewDocumentActivity activity;

    public DocumentSafPermissionClickListener(AIScanPreviewDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both early branches go straight to the delete dialog without asking.
        if (StorageUtils
                .getExternalStoragePath(this.activity.appContext)
                == null) {
            this.activity.showDeleteDialog();
        } else if (LockPrefs
                .getTreeUri(this.activity.appContext)
                != null) {
            this.activity.showDeleteDialog();
        } else {
            AIScanPreviewDocumentActivity activity = this.activity;
            // The local shadows the field; a null activity throws here before any dialog is built.
            Objects.requireNonNull(activity);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(activity.getLayoutInflater().inflate(R.layout.ai_scan_dialog_saf_permission, null));
            // Back and outside taps don't close the dialog, so it ends only through one of its two
            // buttons.
            builder.setCancelable(false);

            OpenTreeClickListener grantListener = new OpenTreeClickListener(activity);
            builder.setPositiveButton("Grand Permission", grantListener);

            DismissClickListener cancelListener = new DismissClickListener(activity);
            builder.setNegativeButton("Cancel", cancelListener);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            // Buttons exist only after show().
            Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            button.setTextColor(ContextCompat.getColor(activity.appContext, R.color.colorPrimaryDark));
            button.setAllCaps(false);
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        }


    }
}
