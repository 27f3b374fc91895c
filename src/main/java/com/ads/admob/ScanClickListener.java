/*
 * Handles the delete click on the duplicate-videos screen. With no selected videos it shows a
 * toast. Otherwise it goes straight to the fragment's delete confirmation when no external storage
 * path is found or a tree URI is already stored. When neither holds, it shows a non-cancelable
 * dialog whose positive button is handled by OpenDocumentTreeListener and whose negative button is
 * handled by DismissClickListener.
 */
package com.ads.admob;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lorvitec.aigallery.R;

import java.util.Objects;

public class ScanClickListener implements View.OnClickListener {
    public final DuplicateVideosFragment fragment;

    public ScanClickListener(DuplicateVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DuplicateVideosFragment dFragment = this.fragment;

        Objects.requireNonNull(dFragment);
        // This reads AppState's global video selection, which DeleteMediaTask clears and rebuilds
        // after each deletion.
        if (AppState.selectedVideos.size() <= 0) {
            StorageUtils.showToast(dFragment.getActivity(), dFragment.getString(R.string.Please_select_at_least_one_video));
        } else if (StorageUtils.getExternalStoragePath(dFragment.context) == null) {
            // Both of these paths confirm directly. The dialog below is reached only when an
            // external storage path exists but no tree URI has been stored yet.
            dFragment.confirmDelete();
        } else if (LockPrefs.getTreeUri(dFragment.context) != null) {
            dFragment.confirmDelete();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(dFragment.activity);
            builder.setView(dFragment.activity.getLayoutInflater().inflate(R.layout.ai_scan_dialog_saf_permission, null));
            builder.setCancelable(false);

            // Grant permission listener
            OpenDocumentTreeListener permissionListener = new OpenDocumentTreeListener(dFragment);
            builder.setPositiveButton("Grand Permission", permissionListener);

            // Cancel listener
            builder.setNegativeButton(dFragment.getString(R.string.cancel), new DismissClickListener(dFragment));

            AlertDialog dialog = builder.create();
            dialog.show();

            // The buttons exist only after show().
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(ContextCompat.getColor(dFragment.activity.getBaseContext(), R.color.colorPrimaryDark));
            positiveButton.setAllCaps(false);

            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        }
    }
}
