package com.ads.admob;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewOthersActivity;

/**
 * Delete button of the preview of an other file. Without removable storage, or once a storage tree has been granted, it opens the delete
 * dialog at once; otherwise it first asks the user to grant the storage tree, whose result comes
 * back to the screen's onActivityResult.
 */
public class OtherDeleteClickListener implements View.OnClickListener {
    public final AIScanPreviewOthersActivity activity;

    public OtherDeleteClickListener(AIScanPreviewOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StorageUtils.getExternalStoragePath(activity.appContext) == null) {
            activity.showDeleteDialog();
        } else if (LockPrefs.getTreeUri(activity.appContext) != null) {
            activity.showDeleteDialog();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(activity.getLayoutInflater().inflate(R.layout.ai_scan_dialog_saf_permission, null));
            builder.setCancelable(false);
            builder.setPositiveButton("Grand Permission", new OpenTreeClickListener2(activity));
            builder.setNegativeButton("Cancel", new DismissClickListener(activity));
            AlertDialog dialog = builder.create();
            dialog.show();
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setTextColor(ContextCompat.getColor(activity.appContext, R.color.colorPrimaryDark));
            positiveButton.setAllCaps(false);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
        }
    }
}
