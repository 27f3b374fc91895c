package com.ads.admob;

import android.os.AsyncTask;
import android.view.View;

import com.lorvitec.aigallery.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the list of other duplicate files off the UI thread: the scan's groups of files of no
 * known media type, sorted by the stored order and narrowed to the extensions of the filter (an
 * empty filter keeps every group). The marked list is rebuilt from the files' own flags, the first
 * file of a group never counting. onPostExecute then shows either the list or the empty state.
 */
public class LoadOthersTask extends AsyncTask<String, String, String> {
    public final OtherStore owner;

    public LoadOthersTask(OtherStore fragment) {
        this.owner = fragment;
    }

    @Override
    public String doInBackground(String... params) {
        List<OtherGroup> all = AppState.otherGroups;
        String order = LockPrefs.getSortOrder(owner.context);
        if (order.equalsIgnoreCase(AppState.sortDateAsc)) {
            SortController.sortOthersByDateAsc(all);
        } else if (order.equalsIgnoreCase(AppState.sortDateDesc)) {
            SortController.sortOthersByDateDesc(all);
        } else if (order.equalsIgnoreCase(AppState.sortNameDesc)) {
            SortController.sortOthersByNameDesc(all);
        } else if (order.equalsIgnoreCase(AppState.sortNameAsc)) {
            SortController.sortOthersByNameAsc(all);
        }
        OtherStore.otherGroups = all;
        List<OtherGroup> shown = all;
        if (OtherStore.expandedStates.size() > 0) {
            shown = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : OtherStore.expandedStates.entrySet()) {
                for (OtherGroup group : all) {
                    if (group.label.equalsIgnoreCase(entry.getKey())) {
                        shown.add(group);
                    }
                }
            }
        }
        AppState.selectedOthers.clear();
        AppState.selectedOthersSize = 0;
        for (OtherGroup group : shown) {
            for (int i = 0; i < group.items.size(); i++) {
                IgnoredFile file = group.items.get(i);
                if (i == 0) {
                    file.selected = false;
                } else if (file.selected) {
                    AppState.selectedOthers.add(file);
                    AppState.addSelectedOtherSize(file.size);
                }
            }
        }
        OtherStore.groups = shown;
        owner.updateMarkedCount();
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        if (OtherStore.groups.size() != 0) {
            OtherStore.recyclerView.setVisibility(View.VISIBLE);
            owner.noDuplicateLayout.setVisibility(View.GONE);
            owner.exceptionFrame.setVisibility(View.VISIBLE);
            owner.adapter = new DuplicateGroupAdapter(owner.context, owner.activity, owner, OtherStore.groups,
                    owner.thumbnailLoader, owner.thumbnailOptions);
            OtherStore.recyclerView.setAdapter(owner.adapter);
            owner.countDuplicates(null, null, 0, null);
        } else {
            if (OtherStore.othersOverlay != null) {
                OtherStore.othersOverlay.setVisibility(View.GONE);
            }
            OtherStore.recyclerView.setVisibility(View.GONE);
            owner.noDuplicateLayout.setVisibility(View.VISIBLE);
            owner.exceptionFrame.setVisibility(View.GONE);
            owner.emptyMessage.setText(R.string.No_other_duplicates_found);
        }
    }
}
