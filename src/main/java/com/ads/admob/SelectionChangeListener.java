/*
 * Group-level check box handler for a list of document groups. When a group's box changes, it
 * installs a click listener that applies the captured check state to each item of the group at the
 * stored position on the next click. Selection is shared through AppState.selectedDocuments and
 * AppState.selectedDocumentsSize, and the adapter's session is asked to refresh its marked count
 * whenever a later item's selection flips. After the items are updated, the group's inner
 * RecyclerView is rebuilt with a new DocumentAdapter over them.
 */
package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SelectionChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final DocumentGroupAdapter owner;

    public final DocumentGroupAdapter.GroupViewHolder holder;

    public final int position;

    public SelectionChangeListener(DocumentGroupAdapter documentGroupAdapter, int i, DocumentGroupAdapter.GroupViewHolder groupViewHolder) {
        this.owner = documentGroupAdapter;
        this.position = i;
        this.holder = groupViewHolder;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        // The state change alone updates nothing. The work runs only when the button is clicked,
        // using the checked value captured at the change, and each change replaces the previous
        // click listener.
        compoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is fixed when this listener is built, so it must still index the same
                // group in owner.groups when the click arrives.
                DocumentGroup docGroup = owner.groups.get(position);
                docGroup.checked = checked;
                DocumentGroupAdapter documentGroupAdapter = owner;
                Context context = documentGroupAdapter.context;
                Activity activity = documentGroupAdapter.activity;
                DocumentDuplicatesHost documentHost = documentGroupAdapter.session;
                DocumentGroup docGroup2 = documentGroupAdapter.groups.get(position);
                DocumentGroupAdapter documentGroupAdapter2 = owner;
                List<DocumentItem> list = docGroup.items;
                boolean isChecked = checked;
                Objects.requireNonNull(documentGroupAdapter2);
                // adapterData ends up holding the same items in the same order as the group's
                // list.
                ArrayList<DocumentItem> adapterData = new ArrayList<>();
                // The first item is never kept selected; the others follow the check state
                for (int i = 0; i < list.size(); i++) {
                    DocumentItem documentItem = list.get(i);
                    // Unchecking removes each later selected item, subtracts its size and
                    // notifies the session.
                    if (i != 0) {
                        // Items whose state already matches are skipped in the shared set and size
                        // updates, so a repeated click does not count a size twice.
                        if (!isChecked && documentItem.selected) {
                            AppState.selectedDocuments.remove(documentItem);
                            AppState.selectedDocumentsSize -= documentItem.size;
                            documentGroupAdapter2.session.updateMarkedCount();
                        } else if (isChecked && !documentItem.selected) {
                            AppState.selectedDocuments.add(documentItem);
                            AppState.addSelectedDocumentSize(documentItem.size);
                            documentGroupAdapter2.session.updateMarkedCount();
                        }
                        documentItem.selected = isChecked;
                        adapterData.add(documentItem);
                    } else if (documentItem.selected) {
                        AppState.selectedDocuments.remove(documentItem);
                        documentItem.selected = false;
                        adapterData.add(documentItem);
                    } else {
                        documentItem.selected = false;
                        adapterData.add(documentItem);
                    }
                }
                CheckBox checkBox = holder.selectCheckBox;
                // The list gets a fresh DocumentAdapter over the updated items in place of the old
                // adapter.
                RecyclerView.Adapter adapter1 = new DocumentAdapter(context, activity, documentHost, docGroup2, adapterData, checkBox, owner.thumbnailLoader, owner.thumbnailOptions);
                holder.documentList.setAdapter(adapter1);
                adapter1.notifyDataSetChanged();
            }
        });
    }
}
