package com.ads.admob;

import android.content.Context;
import android.view.View;

import com.lorvitec.aigallery.R;

import java.util.ArrayList;

/**
 * Lock button of the duplicate-videos list: adds the marked videos to the stored locked
 * (exception) list, then opens the lock dialog, whose OK takes them out of their groups.
 */
public class LockClickListener implements View.OnClickListener {
    public final DuplicateVideosFragment fragment;

    public LockClickListener(DuplicateVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppState.selectedVideos.size() <= 0) {
            StorageUtils.showToast(fragment.getActivity(), fragment.getString(R.string.Please_select_at_least_one_video));
            return;
        }
        // Until the first lock has completed, the stored list is replaced rather than extended.
        boolean firstTimeLock = fragment.getActivity().getSharedPreferences("duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE)
                .getBoolean("firstTimeLockVideos_lotus", true);
        ArrayList<FileInfo> locked = firstTimeLock ? new ArrayList<>() : LockPrefs.getVideoExceptions(fragment.getActivity());
        locked.addAll(AppState.selectedVideos);
        LockPrefs.saveVideoExceptions(fragment.getActivity(), locked);
        new SortController(fragment.getActivity(), fragment.activity).showLockDialog(
                AppState.buildCountLabel(AppState.selectedVideos.size(), 1), AppState.lockCategory,
                null, AppState.selectedVideos, null, null, AppState.videoGroups, null, 1, null, fragment, null);
    }
}
