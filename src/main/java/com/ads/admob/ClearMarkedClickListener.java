/*
 * Dismisses the dialog and, when a host is given, clears the shared marked-document selection,
 * lowers the stored duplicate count by the number cleared, blanks the total size, then has the
 * host refresh its marked label, duplicate count and recount.
 */
package com.ads.admob;

import android.view.View;

public class ClearMarkedClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final DocumentDuplicatesHost callback;

    public ClearMarkedClickListener(SortController controller, androidx.appcompat.app.AlertDialog dialog, DocumentDuplicatesHost callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (callback != null) {
            // Read before clear(); e.g. 10 duplicates with 3 marked gives a new total of 7.
            int removedCount = AppState.selectedDocuments.size();
            AppState.selectedDocuments.clear();
            AppState.selectedDocumentsSize = 0;
            int newTotal = AppSettings.documentDuplicateCount - removedCount;
            AppSettings.documentTotalSize = "";
            AppSettings.documentDuplicateCount = newTotal;
            callback.updateMarkedCount();
            callback.showDuplicateCount(newTotal);
            callback.recountDuplicates(null, null, 0, null);
        }
    }
}
