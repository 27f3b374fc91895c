package com.ads.admob;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lorvitec.aigallery.R;

/**
 * Shared body of the duplicate finder's delete buttons. Without removable storage, or once a
 * storage tree has been granted, it opens the delete dialog at once; otherwise it first asks the
 * user to grant the storage tree, whose result comes back to the screen's onActivityResult.
 * Subclasses may refuse first when nothing is marked.
 */
public abstract class StorageTreeDeleteListener implements View.OnClickListener {

    /** The context the storage state is read with. */
    protected abstract Context storageContext();

    /** Opens the delete dialog. */
    protected abstract void openDeleteDialog();

    /** Asks the user to grant the storage tree (see {@link #showGrantDialog}). */
    protected abstract void askForTree();

    /** True when there is nothing to delete; the click then only calls {@link #onNothingMarked}. */
    protected boolean nothingMarked() {
        return false;
    }

    protected void onNothingMarked() {
    }

    @Override
    public void onClick(View v) {
        if (nothingMarked()) {
            onNothingMarked();
        } else if (StorageUtils.getExternalStoragePath(storageContext()) == null) {
            openDeleteDialog();
        } else if (LockPrefs.getTreeUri(storageContext()) != null) {
            openDeleteDialog();
        } else {
            askForTree();
        }
    }

    /** Shows the dialog that asks for the storage tree, its grant button in the primary dark colour. */
    public static void showGrantDialog(Context dialogContext, LayoutInflater inflater, Context colorContext, String cancelText,
                                       DialogInterface.OnClickListener grant, DialogInterface.OnClickListener cancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
        builder.setView(inflater.inflate(R.layout.ai_scan_dialog_saf_permission, null));
        builder.setCancelable(false);
        builder.setPositiveButton("Grand Permission", grant);
        builder.setNegativeButton(cancelText, cancel);
        AlertDialog dialog = builder.create();
        dialog.show();
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(ContextCompat.getColor(colorContext, R.color.colorPrimaryDark));
        positiveButton.setAllCaps(false);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
    }
}
