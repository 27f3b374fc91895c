/*
 * Picks the duplicate-document groups to show, then shows them or an empty state. The group work
 * runs in doInBackground, and onPostExecute changes the views on the UI thread. Two flags in the
 * duplicateFileRemoverPref_lotus preferences choose the path. On the first entry, the AppState
 * groups are sorted by the saved order and passed to host.applySelection. On later entries,
 * DocumentStore.allGroups is filtered by the selected extensions, and then either applySelection
 * runs again or the marked items are rebuilt from each group's checked flag. Results pass through
 * static fields of DocumentStore and AppState and through host.displayedGroups.
 */
package com.ads.admob;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanDisplayDuplicateMediaActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class DocumentDuplicatesTask extends AsyncTask<String, String, String> {

    public final DocumentStore host;

    public DocumentDuplicatesTask(DocumentStore storeDupli) {
        this.host = storeDupli;
    }

    @Override
    public String doInBackground(String... strArr) {
        // A missing key reads as true, so the first run takes this branch, and
        // setDocumentRescanFirstTime(false) is called before any sorting.
        if (host.context.getSharedPreferences(
            "duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE).getBoolean(
            "DOCUMENT_RESCAN_ENTER_PAGE_FIRST_TIME", true)) {
            LockPrefs.setDocumentRescanFirstTime(host.context, false);
            // Both groups and allGroups are set to the same AppState.documentGroups list and then
            // sorted to match the saved order. If the saved order matches none of the four
            // constants, both fields are left as they were, but applySelection still runs.
            if (LockPrefs.getSortOrder(
                host.context).equalsIgnoreCase(
                AppState.sortDateAsc)) {
                DocumentStore.groups = AppState.documentGroups;
                SortController.sortDocumentsByDateAsc(
                    DocumentStore.groups);
                DocumentStore.allGroups = AppState.documentGroups;
                SortController.sortDocumentsByDateAsc(
                    DocumentStore.allGroups);
            } else if (LockPrefs.getSortOrder(
                host.context).equalsIgnoreCase(
                AppState.sortDateDesc)) {
                DocumentStore.groups = AppState.documentGroups;
                SortController.sortDocumentsByDateDesc(
                    DocumentStore.groups);
                DocumentStore.allGroups = AppState.documentGroups;
                SortController.sortDocumentsByDateDesc(
                    DocumentStore.allGroups);
            } else if (LockPrefs.getSortOrder(
                host.context).equalsIgnoreCase(
                AppState.sortNameDesc)) {
                DocumentStore.groups = AppState.documentGroups;
                SortController.sortDocumentsByNameDesc(
                    DocumentStore.groups);
                DocumentStore.allGroups = AppState.documentGroups;
                SortController.sortDocumentsByNameDesc(
                    DocumentStore.allGroups);
            } else if (LockPrefs.getSortOrder(
                host.context).equalsIgnoreCase(
                AppState.sortNameAsc)) {
                DocumentStore.groups = AppState.documentGroups;
                SortController.sortDocumentsByNameAsc(
                    DocumentStore.groups);
                DocumentStore.allGroups = AppState.documentGroups;
                SortController.sortDocumentsByNameAsc(
                    DocumentStore.allGroups);
            }
            host.displayedGroups = host.applySelection(true);
        } else {
            // When every known extension is selected, the full list is reused without filtering;
            // only the counts are compared, not the keys.
            if (DocumentStore.selectionMap.size() == AppState.documentExtensionSet.size()) {
                DocumentStore.groups = DocumentStore.allGroups;
            } else {
                if (DocumentStore.selectionMap.size() > 0) {
                    // Keeps each group whose label matches a selected extension, ignoring case.
                    // Only the map's keys are read, so a key mapped to false still selects its
                    // groups. Example: keys pdf and docx over groups PDF, TXT and DOCX give PDF
                    // and DOCX, in the map's iteration order.
                    ArrayList<DocumentGroup> finalGroupList = new ArrayList<>();
                    Iterator<Map.Entry<String, Boolean>> iterator =
                        DocumentStore.selectionMap.entrySet().iterator();

                    while (iterator.hasNext()) {
                        String extension = iterator.next().getKey();
                        for (int k = 0; k < DocumentStore.allGroups.size(); k++) {
                            DocumentGroup documentGroup = DocumentStore.allGroups.get(k);
                            if (documentGroup.label.equalsIgnoreCase(extension)) {
                                finalGroupList.add(documentGroup);
                            }
                        }
                    }

                    StringBuilder msg = TextBuilder.of("Size of: ").append(finalGroupList.size());
                    Log.e("RDFR", msg.toString());
                    DocumentStore.groups = finalGroupList;
                } else {
                    // An empty selection shows every group rather than none.
                    DocumentStore.groups = DocumentStore.allGroups;
                }
            }
            // The same missing-means-true rule applies: the first run after a filter goes through
            // applySelection and clears the flag, and later runs rebuild the marks below.
            if (host.context.getSharedPreferences(
                "duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE).getBoolean(
                "ENTER_DOCUMENT_PAGE_AFTER_APPLY_FILTER", true)) {
                LockPrefs.setEnterDocumentPageAfterFilter(host.context, false);
                host.displayedGroups = host.applySelection(true);
            } else {
                DocumentStore store = host;
                ArrayList<DocumentGroup> finalGroupList = new ArrayList<>();
                // The global selection and its total size are reset, so afterwards they hold only
                // what this pass marks.
                AppState.selectedDocuments.clear();
                AppState.selectedDocumentsSize = 0;
                // A null groups skips the loop and leaves displayedGroups as an empty list, which
                // onPostExecute shows as the empty state.
                if (DocumentStore.groups != null) {
                    for (int k = 0; k < DocumentStore.groups.size(); k++) {
                        DocumentGroup documentGroup2 = DocumentStore.groups.get(k);
                        // Every item after the first takes its group's checked flag. Example: a
                        // checked group with items of sizes 10, 20 and 30 leaves item 0 unmarked,
                        // adds the other two to selectedDocuments and passes 20 and 30 to
                        // addSelectedDocumentSize; an unchecked group marks nothing.
                        boolean selectedLineSrv = documentGroup2.checked;
                        ArrayList<DocumentItem> tmp = new ArrayList<>();
                        for (int y = 0; y < documentGroup2.items.size(); y++) {
                            DocumentItem documentItem = documentGroup2.items.get(y);
                            if (y == 0) {
                                // The first item of each group is the original and is never marked.
                                documentItem.selected = false;
                                tmp.add(documentItem);
                            } else {
                                if (selectedLineSrv) {
                                    AppState.selectedDocuments.add(documentItem);
                                    AppState.addSelectedDocumentSize(documentItem.size);
                                    store.updateMarkedCount();
                                } else {
                                    store.updateMarkedCount();
                                }
                                documentItem.selected = selectedLineSrv;
                                tmp.add(documentItem);
                            }
                        }
                        documentGroup2.items = tmp;
                        finalGroupList.add(documentGroup2);
                    }
                }
                store.updateMarkedCount();
                store.recountDuplicates(null, null, 0, null);
                store.displayedGroups = finalGroupList;
                host.updateMarkedCount();
            }
        }
        // The returned value is unused; onPostExecute reads host.displayedGroups instead.
        return null;
    }

    @Override
    public void onPostExecute(String str) {
        super.onPostExecute(str);
        // A non-empty list gets a new adapter over displayedGroups and the host's thumbnail loader
        // and options, and the counts are recomputed before the adapter is attached.
        if (host.displayedGroups.size() != 0) {
            DocumentStore.recyclerView.setVisibility(View.VISIBLE);
            host.emptyLayout.setVisibility(View.GONE);
            host.deleteExceptionFrame.setVisibility(View.VISIBLE);
            host.adapter = new DocumentGroupAdapter(
                host.context, host.activity,
                host, host.displayedGroups, host.thumbnailLoader,
                host.thumbnailOptions);
            host.recountDuplicates(null, null, 0, null);
            DocumentStore.recyclerView.setAdapter(host.adapter);
            host.adapter.notifyDataSetChanged();
        } else {
            // With nothing to show, every overlay is hidden; the fragment and others overlays are
            // touched only when they are set.
            AIScanDisplayDuplicateMediaActivity.overlayLayout.setVisibility(View.GONE);
            DocumentStore.overlayLayout.setVisibility(View.GONE);
            LinearLayout linearLayout = DuplicatePhotoFragment.imageOverlayScreen;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
            LinearLayout linearLayout2 = OtherStore.othersOverlay;
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.GONE);
            }
            DocumentStore.recyclerView.setVisibility(View.GONE);
            host.emptyLayout.setVisibility(View.VISIBLE);
            host.deleteExceptionFrame.setVisibility(View.GONE);
            host.emptyMessageView.setText(R.string.No_document_duplicates_found);
        }
    }
}
