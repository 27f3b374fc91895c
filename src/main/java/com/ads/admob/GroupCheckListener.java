/*
 * Links a checkbox in a grouped list to shared selection state. Each check change installs a click
 * listener, and a click applies the captured checked value to the item at position. The click also
 * updates AppState.selectedOthers and its size total, notifies the selection listener, and syncs
 * the adapter's select-all checkbox and group flag.
 */
package com.ads.admob;

import android.view.View;
import android.widget.CompoundButton;

public class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final GroupAdapter adapter;
    public final int position;
    public final GroupViewHolder holder;

    public GroupCheckListener(GroupAdapter groupAdapter, int i2, GroupViewHolder groupViewHolder) {
        adapter = groupAdapter;
        position = i2;
        holder = groupViewHolder;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean z) {
        // The click listener is replaced on every check change, so a click always acts on the
        // value z captured from the most recent change.
        compoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when this listener is built, so it must still index the same
                // item in adapter.items at click time.
                IgnoredFile ignoredFile = adapter.items.get(position);


                ignoredFile.selected = z;
                int size = adapter.getItemCount();

                int i3 = 0;
                // Counts the selected items, including this one, and compares the count with
                // adapter.getItemCount().
                if (ignoredFile.selected) {

                    // Example: 4 items with 2 already selected. Selecting a third gives i3 = 3,
                    // which differs from size 4, so the item is added and its size counted.
                    for (int i4 = 0; i4 < adapter.getItemCount(); i4++) {

                        if (adapter.items.get(i4).selected) {
                            i3++;
                        }
                    }
                    if (i3 != size) {
                        AppState.selectedOthers.add(ignoredFile);
                        AppState.addSelectedOtherSize(ignoredFile.size);
                        adapter.selectionListener.updateMarkedCount();
                        adapter.group.checked = true;
                        adapter.selectAllCheckBox.setChecked(true);
                    }
                } else {
                    AppState.selectedOthers.remove(ignoredFile);
                    AppState.selectedOthersSize -= ignoredFile.size;
                    adapter.selectionListener.updateMarkedCount();
                }
                // This runs after the add step and can override the true set there. On the select
                // path with size 4, i3 = 3 fails 3 < 3 and checks select-all, while i3 = 2
                // unchecks it. On the deselect path i3 stays 0, so select-all is unchecked
                // whenever size is above 1.
                if (i3 < size - 1) {
                    adapter.selectAllCheckBox.setChecked(false);
                    adapter.group.checked = false;
                } else {
                    adapter.selectAllCheckBox.setChecked(true);
                    adapter.group.checked = true;
                }
                // Selecting the last unselected item is refused: the flag and checkbox are reset,
                // and the item was never added to selectedOthers.
                if (size == i3) {
                    StorageUtils.showToast(adapter.context, "All others of the same group cannot be selected.");
                    ignoredFile.selected = false;
                    holder.checkBox.setChecked(false);
                    return;
                }
                ignoredFile.selected = z;
            }
        });
    }
}
