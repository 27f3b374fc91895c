package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lock button of the list of other duplicate files: adds the marked files to the stored exception
 * list, takes them out of their groups (found by their 1-based group number in
 * AppState.otherGroups) and shows the list again with nothing marked.
 */
public class OthersLockClickListener implements View.OnClickListener {
    public final OtherStore fragment;

    public OthersLockClickListener(OtherStore fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int count = AppState.selectedOthers.size();
        if (count <= 0) {
            StorageUtils.showToast(fragment.getActivity(), fragment.getString(R.string.Please_select_at_least_one_file));
            return;
        }
        ArrayList<IgnoredFile> locked = LockPrefs.getOtherExceptions(fragment.getActivity());
        for (int i = 0; i < count; i++) {
            IgnoredFile file = AppState.selectedOthers.get(i);
            locked.add(file);
            List<IgnoredFile> items = AppState.otherGroups.get(file.groupIndex - 1).items;
            for (int j = items.size() - 1; j >= 0; j--) {
                if (items.get(j).index == file.index) {
                    items.remove(j);
                }
            }
        }
        LockPrefs.saveOtherExceptions(fragment.getActivity(), locked);
        fragment.refreshAdapter(false);
        StorageUtils.showToast(fragment.getActivity(), count > 1
                ? "Successfully added " + count + " files to exceptions"
                : "Successfully added " + count + " file to exceptions");
    }
}
