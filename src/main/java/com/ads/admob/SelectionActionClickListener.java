package com.ads.admob;

import android.content.Context;
import android.view.View;

import com.lorvitec.aigallery.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Adds the selected duplicate photos to the saved hidden list, then opens the lock dialog.
 */
public class SelectionActionClickListener implements View.OnClickListener {
    public final DuplicatePhotoFragment owner;

    public SelectionActionClickListener(DuplicatePhotoFragment duplicatePhotoFragment) {
        owner = duplicatePhotoFragment;
    }

    @Override
    public void onClick(View v) {
        DuplicatePhotoFragment duplicatePhotoFragment = owner;
        Objects.requireNonNull(duplicatePhotoFragment);
        // An empty selection shows a toast and stops.
        if (AppConstants.selectedPhotos.size() <= 0) {
            StorageUtils.showToast(duplicatePhotoFragment.getActivity(), duplicatePhotoFragment.getString(R.string.Please_select_at_least_one_photo));
            return;
        }
        // The key defaults to true, so while it is absent the saved list is replaced rather than
        // extended.
        boolean firstTimeLockFiles = duplicatePhotoFragment.getActivity().getSharedPreferences("duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE).getBoolean("firstTimeLockPhotos_lotus", true);
        ArrayList<ImageItem> alreadyHiddenFiles = new ArrayList<>();

        if (!firstTimeLockFiles) {

            // After the first time, the selection is appended to the saved list with no duplicate
            // check, so a photo selected twice is stored twice.
            alreadyHiddenFiles = LockPrefs.getHiddenPhotos(duplicatePhotoFragment.getActivity());

            for (int i2 = 0; i2 < AppConstants.selectedPhotos.size(); i2++) {
                alreadyHiddenFiles.add(AppConstants.selectedPhotos.get(i2));
            }
            LockPrefs.saveHiddenPhotos(duplicatePhotoFragment.getActivity(), alreadyHiddenFiles);

        } else {

            // First time: the saved list holds only the current selection.
            for (int i4 = 0; i4 < AppConstants.selectedPhotos.size(); i4++) {
                alreadyHiddenFiles.add(AppConstants.selectedPhotos.get(i4));
            }


            LockPrefs.saveHiddenPhotos(duplicatePhotoFragment.getActivity(), alreadyHiddenFiles);
        }
        // The dialog gets the same AppConstants.selectedPhotos list object, not a copy.
        new SortController(duplicatePhotoFragment.getActivity(), duplicatePhotoFragment.activity).showLockDialog(AppConstants.buildCountLabel(AppConstants.selectedPhotos.size(), 0), AppConstants.selectionScreen, AppConstants.selectedPhotos, null, null, AppConstants.selectionOptions, null, null, 0, duplicatePhotoFragment, null, null);

    }
}
