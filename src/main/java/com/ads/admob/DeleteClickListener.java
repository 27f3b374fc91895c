package com.ads.admob;

import com.lorvitec.aigallery.R;

/**
 * Delete button of the duplicate-photos list. With nothing marked it only shows a toast. Without removable storage, or once a storage
 * tree has been granted, it opens the delete dialog at once; otherwise it first asks the user to
 * grant the storage tree, whose result comes back to the fragment's onActivityResult.
 */
public class DeleteClickListener extends MarkedFilesDeleteListener {
    public final DuplicatePhotoFragment fragment;

    public DeleteClickListener(DuplicatePhotoFragment fragment) {
        super(fragment, R.string.Please_select_at_least_one_photo);
        this.fragment = fragment;
    }

    @Override
    protected int markedCount() {
        return AppState.selectedImages.size();
    }

    @Override
    protected void openDeleteDialog() {
        fragment.showDeleteDialog();
    }
}
