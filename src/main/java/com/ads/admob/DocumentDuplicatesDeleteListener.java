package com.ads.admob;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lorvitec.aigallery.R;

/**
 * Delete button of the duplicate-documents list. With nothing marked it only shows a toast. Without removable storage, or once a storage
 * tree has been granted, it opens the delete dialog at once; otherwise it first asks the user to
 * grant the storage tree, whose result comes back to the fragment's onActivityResult.
 */
public class DocumentDuplicatesDeleteListener implements View.OnClickListener {
    public final DocumentStore fragment;

    public DocumentDuplicatesDeleteListener(DocumentStore fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppState.selectedDocuments.size() <= 0) {
            StorageUtils.showToast(fragment.getActivity(), fragment.getString(R.string.Please_select_at_least_one_documents));
        } else if (StorageUtils.getExternalStoragePath(fragment.getActivity()) == null) {
            fragment.confirmDelete();
        } else if (LockPrefs.getTreeUri(fragment.getActivity()) != null) {
            fragment.confirmDelete();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setView(fragment.getLayoutInflater().inflate(R.layout.ai_scan_dialog_saf_permission, null));
            builder.setCancelable(false);
            builder.setPositiveButton("Grand Permission", new OpenDocumentTreeListener(fragment));
            builder.setNegativeButton(fragment.getString(R.string.cancel), new DismissClickListener(fragment));
            AlertDialog dialog = builder.create();
            dialog.show();
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.colorPrimaryDark));
            positiveButton.setAllCaps(false);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
        }
    }
}
