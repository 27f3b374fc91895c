package com.ads.admob;

import android.content.Context;
import android.view.View;

import com.lorvitec.aigallery.R;

import java.util.ArrayList;

/**
 * Lock button of the duplicate-audios list: adds the marked audios to the stored locked
 * (exception) list, then opens the lock dialog, whose OK takes them out of their groups.
 */
public class AudioDuplicatesLockListener implements View.OnClickListener {
    public final DuplicateAudioFragment fragment;

    public AudioDuplicatesLockListener(DuplicateAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (AppState.selectedAudios.size() <= 0) {
            StorageUtils.showToast(fragment.getActivity(), fragment.getString(R.string.Please_select_at_least_one_audio));
            return;
        }
        // Until the first lock has completed, the stored list is replaced rather than extended.
        boolean firstTimeLock = fragment.getActivity().getSharedPreferences("duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE)
                .getBoolean("firstTimeLockAudios_lotus", true);
        ArrayList<AudioItem> locked = firstTimeLock ? new ArrayList<>() : LockPrefs.getAudioExceptions(fragment.getActivity());
        locked.addAll(AppState.selectedAudios);
        LockPrefs.saveAudioExceptions(fragment.getActivity(), locked);
        new SortController(fragment.getActivity(), fragment.activity).showLockDialog(
                AppState.buildCountLabel(AppState.selectedAudios.size(), 2), AppState.lockCategory,
                null, null, AppState.selectedAudios, null, null, AppState.audioGroups, 2, null, null, fragment);
    }
}
