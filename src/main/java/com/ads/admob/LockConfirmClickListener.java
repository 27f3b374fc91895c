/*
 * Wires the OK button of the lock-documents dialog to the locking work: every value the task needs
 * is captured when the dialog is built, and a click hands all of it on unchanged before closing
 * the dialog.
 */
package com.ads.admob;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * OK of the lock-documents dialog: takes the selected documents out of their groups in the
 * background (LockDocumentsTask) and closes the dialog.
 */
public class LockConfirmClickListener implements View.OnClickListener {
    public final SortController controller;
    public final ArrayList<DocumentItem> selected;
    public final String message;
    public final List<DocumentGroup> groups;
    public final DocumentStore fragment;
    public final AlertDialog dialog;

    public LockConfirmClickListener(SortController controller, ArrayList<DocumentItem> selected, String message,
                                    List<DocumentGroup> groups, DocumentStore fragment, AlertDialog dialog) {
        this.controller = controller;
        this.selected = selected;
        this.message = message;
        this.groups = groups;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The task gets the same selected list and groups objects held here, so it sees their
        // contents at click time; its context and activity come from the controller, not the
        // dialog.
        new LockDocumentsTask(controller.context, controller.activity, message, selected, groups, fragment).execute();
        dialog.dismiss();
    }
}
