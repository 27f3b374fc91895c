/*
 * Handles the lock button for selected documents. With nothing selected it shows a toast.
 * Otherwise it saves AppState.selectedDocuments to the locked list kept by LockPrefs. It then
 * opens a non-cancelable dialog whose OK and Cancel buttons get listeners built from the
 * selection, the lock category and the document groups. The save happens before the user answers
 * the dialog.
 */
package com.ads.admob;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorvitec.aigallery.R;

import java.util.ArrayList;
import java.util.List;

public class LockDocumentsClickListener implements View.OnClickListener{
    public final DocumentStore fragment;

    public LockDocumentsClickListener(DocumentStore fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppState.selectedDocuments.size() <= 0) {
            StorageUtils.showToast(fragment.context, fragment.getString(R.string.Please_select_at_least_one_documents));
        } else {
            // Append to the stored locked documents unless this is the first lock
            if (!fragment.context.getSharedPreferences("duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE)
                    .getBoolean("firstTimeLockDocuments_lotus", true)) {
                // No duplicate check: a document already locked is added again.
                ArrayList<DocumentItem> lockedDocuments = LockPrefs.getDocumentExceptions(fragment.context);
                for (int i = 0; i < AppState.selectedDocuments.size(); i++) {
                    lockedDocuments.add(AppState.selectedDocuments.get(i));
                }
                LockPrefs.saveDocumentExceptions(fragment.context, lockedDocuments);
            } else {
                ArrayList<DocumentItem> lockedDocuments = new ArrayList<>();
                for (int i = 0; i < AppState.selectedDocuments.size(); i++) {
                    lockedDocuments.add(AppState.selectedDocuments.get(i));
                }
                LockPrefs.saveDocumentExceptions(fragment.context, lockedDocuments);
            }
            // The SortController supplies the activity the dialog is built on and is passed to
            // both button listeners.
            SortController lockDialog = new SortController(fragment.context, fragment.activity);
            int size = AppState.selectedDocuments.size();
            // The size is at least 1 here; more than one selects the plural message.
            String message = size > 1 ? AppState.lockDocumentsMessage : AppState.lockDocumentMessage;
            String category = AppState.lockCategory;
            ArrayList<DocumentItem> selected = AppState.selectedDocuments;
            List<DocumentGroup> groups = AppState.documentGroups;
            AlertDialog.Builder builder = new AlertDialog.Builder(lockDialog.activity);
            View dialogView = ViewInflater.inflate(lockDialog.activity, R.layout.ai_packscan_lock_popup, null, builder);
            builder.setCancelable(false);
            TextView lockText = (TextView) dialogView.findViewById(R.id.klockText);
            // -16777216 is 0xFF000000, opaque black in ARGB.
            lockText.setTextColor(-16777216);
            lockText.setText(message);
            // The dialog is created before the buttons are wired so both listeners can receive it.
            AlertDialog dialog = builder.create();
            ((TextView) dialogView.findViewById(R.id.klockOk)).setOnClickListener(new LockConfirmClickListener(lockDialog, selected, category, groups, fragment, dialog));
            ((TextView) dialogView.findViewById(R.id.klockCancel)).setOnClickListener(new LockCancelClickListener(lockDialog, dialog, selected));
            dialog.show();
        }
    }
}
