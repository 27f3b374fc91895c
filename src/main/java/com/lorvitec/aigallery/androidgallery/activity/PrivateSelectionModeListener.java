/*
 * Drives the multi-select action mode of the private media grid and keeps the adapter's selection
 * arrays in step with the grid's checked items. onCreateActionMode allocates selectedItems sized
 * to mediaList and a fresh checkedStates, so it must run before any check event.
 * onItemCheckedStateChanged updates both and the title count, and onActionItemClicked starts
 * delete or unhide tasks or toggles select-all. onDestroyActionMode clears the state and drops the
 * activity's actionMode reference; all state lives on the activity reached through the owning
 * task.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertDialog;

import com.lorvitec.aigallery.R;

public class PrivateSelectionModeListener implements AbsListView.MultiChoiceModeListener {
    public final AIPrivateActivity.LoadPrivateDataTask owner;

    public PrivateSelectionModeListener(AIPrivateActivity.LoadPrivateDataTask task) {
        owner = task;
    }

    /**
     * Returns true for the three handled menu ids and false for any other, so unknown items fall
     * through to default handling.
     */
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete:
                // Below Android Q the user must confirm first. On Q and later DeleteMediaTask starts at
                // once, with no dialog.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    AlertDialog dialog = new AlertDialog.Builder(owner.activity).create();

                    dialog.setTitle("Alert");
                    dialog.setMessage("Are you sure to delete selected files?");
                    dialog.setCancelable(false);
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The delete task starts before the confirm dialog is dismissed.
                            owner.activity.new DeleteMediaTask().execute();
                            dialog.dismiss();
                        }
                    });

                    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    owner.activity.new DeleteMediaTask().execute();
                }
                return true;
            case R.id.menu_public:
                // Unhide starts at once with no confirmation, on every Android version.
                owner.activity.new UnhideMediaTask().execute();
                return true;
            case R.id.menu_select:
                // selectionEnabled works as a toggle: while true, as right after
                // onCreateActionMode, a tap checks every item and sets it false; the next tap
                // clears every item and sets it true again.
                if (!owner.activity.selectionEnabled) {
                    item.setIcon(R.drawable.menu_check);
                    owner.activity.selectionEnabled = true;

                    for (int i = 0; i < owner.activity.adapter.selectedItems.length; ++i) {
                        owner.activity.adapter.selectedItems[i] = false;
                        owner.activity.privateGrid.setItemChecked(i, false);
                    }
                    // After clearing, the title is written as 0 directly instead of being read
                    // back from the grid.
                    mode.setTitle("0 " + owner.activity.getString(R.string.txtselected));

                } else {
                    item.setIcon(R.drawable.icon_deselect);
                    owner.activity.selectionEnabled = false;

                    for (int i = 0; i < owner.activity.adapter.selectedItems.length; ++i) {
                        owner.activity.adapter.selectedItems[i] = true;
                        owner.activity.privateGrid.setItemChecked(i, true);
                    }
                    // The count is read back from the grid, e.g. 12 checked items give "12 "
                    // followed by the txtselected string.
                    mode.setTitle(owner.activity.privateGrid.getCheckedItemCount() + " " + owner.activity.getString(R.string.txtselected));
                }
                return true;
            default:
                return false;
        }
    }

    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        owner.activity.actionMode = mode;
        owner.activity.selectionEnabled = true;
        // Sized once from mediaList, so grid positions must stay below mediaList.size() for the
        // rest of the mode.
        owner.activity.adapter.selectedItems = new boolean[owner.activity.mediaList.size()];
        owner.activity.adapter.checkedStates = new SparseBooleanArray();
        MenuInflater menuinflater = mode.getMenuInflater();
        menuinflater.inflate(R.menu.packmenu_private, menu);
        // Returning true lets the action mode start.
        return true;
    }

    /**
     * Resets every flag and checked state, then redraws, so no selection highlight survives the
     * end of the mode.
     */
    public void onDestroyActionMode(ActionMode mode) {
        for (int i = 0; i < owner.activity.adapter.selectedItems.length; i++) {
            owner.activity.adapter.selectedItems[i] = false;
        }
        owner.activity.adapter.checkedStates.clear();
        owner.activity.adapter.notifyDataSetChanged();
        owner.activity.actionMode = null;
    }

    /**
     * Keeps the array and the sparse map in step: a checked position is stored as true, an
     * unchecked one is removed rather than stored false. Example: checking 3 then unchecking it
     * leaves checkedStates empty and selectedItems[3] false.
     */
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        mode.setTitle(owner.activity.privateGrid.getCheckedItemCount() + " " + owner.activity.getString(R.string.txtselected));
        owner.activity.adapter.selectedItems[position] = checked;
        if (checked)
            owner.activity.adapter.checkedStates.put(position, checked);
        else
            owner.activity.adapter.checkedStates.delete(position);
        // Redraws so the adapter can show the new check marks.
        owner.activity.adapter.notifyDataSetChanged();

        return;
    }

    /**
     * Returning false reports that the menu needs no update.
     */
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
