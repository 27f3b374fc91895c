package com.ads.admob;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * Cancel of the lock-documents dialog: closes it and takes the selected documents back out of the
 * stored locked list, which the lock button had already added them to. Entries are matched by
 * path.
 */
public class LockCancelClickListener implements View.OnClickListener {
    public final SortController controller;
    public final AlertDialog dialog;
    public final ArrayList<DocumentItem> selected;

    public LockCancelClickListener(SortController controller, AlertDialog dialog, ArrayList<DocumentItem> selected) {
        this.controller = controller;
        this.dialog = dialog;
        this.selected = selected;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ArrayList<DocumentItem> locked = LockPrefs.getDocumentExceptions(controller.context);
        for (int i = locked.size() - 1; i >= 0; i--) {
            for (DocumentItem item : selected) {
                if (item.path != null && item.path.equals(locked.get(i).path)) {
                    locked.remove(i);
                    break;
                }
            }
        }
        LockPrefs.saveDocumentExceptions(controller.context, locked);
    }
}
