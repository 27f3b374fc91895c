/*
 * Gate in front of deleting the previewed photo: the click either goes straight to the activity's
 * delete dialog or, when external storage exists but no folder tree URI has been stored, opens a
 * permission dialog whose buttons hand control to OpenTreeClickListener or DismissClickListener.
 * The activity supplies both the context (appContext) and the dialogs.
 */
package com.ads.admob;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewPhotosActivity;

import java.util.Objects;

/**
 * Deletes straight away when there is no external storage path or a tree URI is already stored.
 * Otherwise it first shows a dialog asking the user to grant folder access.
 */
public class PhotoSafPermissionClickListener implements View.OnClickListener {
    public final AIScanPreviewPhotosActivity activity;

    public PhotoSafPermissionClickListener(AIScanPreviewPhotosActivity aIScanPreviewPhotosActivity) {
        this.activity = aIScanPreviewPhotosActivity;
    }

    @Override
    public void onClick(View view) {
        // Both of the first two branches end in the same delete dialog; only the case of an
        // external path without a stored tree URI asks for access first.
        if (StorageUtils.getExternalStoragePath(this.activity.appContext) == null) {
            this.activity.showDeleteDialog();
        } else if (LockPrefs.getTreeUri(this.activity.appContext) != null) {
            this.activity.showDeleteDialog();
        } else {
            AIScanPreviewPhotosActivity aIScanPreviewPhotosActivity = this.activity;
            // Throws NullPointerException if the listener was built with a null activity.
            Objects.requireNonNull(aIScanPreviewPhotosActivity);
            AlertDialog.Builder builder = new AlertDialog.Builder(aIScanPreviewPhotosActivity);
            View dialogView = aIScanPreviewPhotosActivity.getLayoutInflater().inflate(R.layout.ai_scan_dialog_saf_permission, null);
            builder.setView(dialogView);
            // Not cancelable, so the back key or an outside tap cannot close it; the user must
            // pick one of the two buttons.
            builder.setCancelable(false);
            OpenTreeClickListener grantListener = new OpenTreeClickListener(aIScanPreviewPhotosActivity);
            builder.setPositiveButton("Grand Permission", grantListener);
            DismissClickListener cancelListener = new DismissClickListener(aIScanPreviewPhotosActivity);
            builder.setNegativeButton("Cancel", cancelListener);
            AlertDialog dialog = builder.create();
            dialog.show();
            // Styling comes after show().
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // Only the grant button is recoloured; both buttons lose the all-caps text style.
            positiveButton.setTextColor(ContextCompat.getColor(aIScanPreviewPhotosActivity.appContext, R.color.colorPrimaryDark));
            positiveButton.setAllCaps(false);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        }
    }
}
