/*
 * Removes the selected documents from their duplicate groups on a background thread, then rebuilds
 * the document screen on the UI thread. onPreExecute shows a progress dialog that can't be
 * cancelled. onPostExecute does its work only if that dialog is still showing. It re-sorts the
 * shared groups by the saved sort order, filters them by the selected labels, recounts the
 * selected documents and their total size, installs a new DocumentGroupAdapter and shows a success
 * dialog. Most of this state is static in AppState and DocumentStore, shared with other screens.
 */
package com.ads.admob;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LockDocumentsTask extends AsyncTask {
    public ProgressDialog progressDialog;
    public Activity activity;
    public Context context;
    public ArrayList<DocumentItem> selectedItems = new ArrayList<>();
    public List<DocumentGroup> groups = new ArrayList<>();
    public DocumentDuplicatesHost session;
    public String message;
    public int count;
    public ThumbnailLoader thumbnailLoader;
    public ThumbnailOptions thumbnailOptions;

    /**
     * count is fixed here from the selection size and later picks the wording of the success
     * message.
     */
    public LockDocumentsTask(Context context, Activity activity, String message, ArrayList<DocumentItem> selectedItems, List<DocumentGroup> groups, DocumentStore doc) {
        this.context = context;
        this.activity = activity;
        this.message = message;
        this.selectedItems = selectedItems;
        this.session = doc;
        this.count = selectedItems.size();
        this.groups = groups;
        this.thumbnailLoader = AppState.getThumbnailLoader();
        this.thumbnailOptions = AppState.getThumbnailOptions();
    }

    @Override
    public Object doInBackground(Object[] voids) {
        if (selectedItems != null) {
            List<DocumentGroup> groups = this.groups;
            for (int i = 0; i < selectedItems.size(); i++) {
                DocumentItem item = selectedItems.get(i);
                int parentId = item.groupIndex;
                int itemId = item.index;
                DocumentGroup group = groups.get(parentId-1);
                List<DocumentItem> documents = group.items;
                for (int j = 0; j < documents.size(); j++) {
                    DocumentItem document = documents.get(j);
                    if (document.index == itemId) {
                        documents.remove(document);
                    }
                }
                // The list is the same object that was just edited, so the reassignment doesn't
                // change which list the group holds.
                group.items = documents;
                group.checked = false;
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute((Void) o);
        // If the progress dialog is no longer showing, nothing is re-sorted, rebuilt or shown.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();

            if (selectedItems != null) {
                // Stores false under firstTimeLockDocuments_lotus in the
                // duplicateFileRemoverPref_lotus preferences, mode 0.
                PreferenceUtils.putBoolean(context,"duplicateFileRemoverPref_lotus",0,"firstTimeLockDocuments_lotus",false);
                DocumentDuplicatesHost session = this.session;

                // The saved sort order picks the sort used. A value that matches none leaves
                // DocumentStore.groups as it was.
                String x = LockPrefs.getSortOrder(context);
                // Each branch sorts AppState.documentGroups in place and then points
                // DocumentStore.groups at that same list. The preference is read again for each
                // later comparison.
                if (x.equalsIgnoreCase(AppState.sortDateAsc)) {

                    List<DocumentGroup> list = AppState.documentGroups;
                    SortController.sortDocumentsByDateAsc(list);
                    DocumentStore.groups = list;
                } else if (LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortDateDesc)) {
                    List<DocumentGroup> list = AppState.documentGroups;
                    SortController.sortDocumentsByDateDesc(list);
                    DocumentStore.groups = list;
                } else if (LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortNameDesc)) {
                    List<DocumentGroup> list = AppState.documentGroups;
                    SortController.sortDocumentsByNameDesc(list);
                    DocumentStore.groups = list;
                } else if (LockPrefs.getSortOrder(context).equalsIgnoreCase(AppState.sortNameAsc)) {
                    List<DocumentGroup> list = AppState.documentGroups;
                    SortController.sortDocumentsByNameAsc(list);
                    DocumentStore.groups = list;
                }


                // Keep only the groups whose keys are in the selection map
                if(DocumentStore.selectionMap.size()!=((HashSet) AppState.documentExtensionSet).size() && DocumentStore.selectionMap.size()>0){
                    ArrayList<DocumentGroup> tmp = new ArrayList<>();
                    Set<Map.Entry<String, Boolean>> set = DocumentStore.selectionMap.entrySet();

                    for (Map.Entry<String, Boolean> entry : set){
                            String key = entry.getKey();
                            for (int i = 0; i < DocumentStore.groups.size(); i++) {
                                DocumentGroup model = DocumentStore.groups.get(i);
                                if (model.label.equalsIgnoreCase(key)) {
                                    tmp.add(model);
                                }
                            }
                    }


                    Log.e("RDFR", TextBuilder.create("Size of: ").append(tmp.size()).toString());

                    DocumentStore.groups = tmp;
                }


                RecyclerView.Adapter adapter;
                Context context1 = context;
                Activity activity1 = activity;
                ArrayList<DocumentGroup> groups = new ArrayList<>();
                // The selected list and its total size are cleared here and rebuilt only from the
                // flags of the groups that remain.
                AppState.selectedDocuments.clear();
                AppState.selectedDocumentsSize = 0;
                if (DocumentStore.groups != null) {

                    for (int i = 0; i < DocumentStore.groups.size(); i++) {
                        DocumentGroup group = DocumentStore.groups.get(i);
                        group.checked = group.checked;

                        ArrayList<DocumentItem> documents = new ArrayList<>();
                        for (int j = 0; j < group.items.size(); j++) {
                            DocumentItem document = group.items.get(j);

                            // The first item of each group is kept but never counted as selected,
                            // even if its flag is set. Only later items add to selectedDocuments
                            // and the size total.
                            if (j == 0) {
                                document.selected = document.selected;
                                documents.add(document);

                            } else {
                                if (document.selected) {
                                    AppState.selectedDocuments.add(document);


                                    AppState.addSelectedDocumentSize(document.size);
                                    // updateMarkedCount runs for every non-first item, selected or
                                    // not.
                                    session.updateMarkedCount();
                                } else {

                                    session.updateMarkedCount();
                                }
                                document.selected = document.selected;
                                documents.add(document);
                            }
                        }

                        // The new list holds the same group objects, now containing only the items
                        // copied in the loop above.
                        group.items = documents;
                        groups.add(group);
                    }
                }

                DocumentGroupAdapter adapter1 =
                            new DocumentGroupAdapter(context1, activity1, session, groups, thumbnailLoader, thumbnailOptions);

                adapter = adapter1;

                // DocumentStore.recyclerView is static and must already be set when this runs.
                DocumentStore.recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                Context context3 = context;
                Activity activity3 = activity;

                SortController helper = new SortController(context3, activity3);
                int count1 = count;
                String s = null;
                // A count of 0 or 1 uses the singular; for example, 3 gives "Successfully added 3
                // documents to exceptions".
                if (count1 > 1) {
                    s = "Successfully added " + count1 + " documents to exceptions";
                } else if (count1 <= 1) {
                    s = "Successfully added " + count1 + " document to exceptions";
                }

                DocumentDuplicatesHost session6 = session;

                AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity);
                View view = ViewInflater.inflate(helper.activity, R.layout.ai_scan_lock_success_pop_up, null, builder);
                // With cancelling turned off, back presses and outside taps don't close the
                // dialog. The button listener below receives the dialog and the session.
                builder.setCancelable(false);
                View mView = view;

                TextView text = mView.findViewById(R.id.afterLockPopupText);
                int id = -16777216;
                text.setTextColor(id);
                String message4 = s;
                text.setText(message4);

                AlertDialog create = builder.create();
                AlertDialog dialog7 = create;


                Button button = mView.findViewById(R.id.kafterLockPopupBtn);
                ClearMarkedClickListener listener6 = new ClearMarkedClickListener(helper, dialog7, session6);
                button.setOnClickListener(listener6);

                dialog7.show();
            }

        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The handler is bound before the progress dialog appears, ahead of the background work.
        AppState.bindHandler(thumbnailLoader, activity);
        TextView markedTextView = activity.findViewById(R.id.kmarked);
        TextView dupesTextView = activity.findViewById(R.id.kdupes_found);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
