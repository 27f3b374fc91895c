package com.ads.admob;

import android.content.Context;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewOthersActivity;

/**
 * Delete button of the preview of an other file. Without removable storage, or once a storage tree has been granted, it opens the delete
 * dialog at once; otherwise it first asks the user to grant the storage tree, whose result comes
 * back to the screen's onActivityResult.
 */
public class OtherDeleteClickListener extends StorageTreeDeleteListener {
    public final AIScanPreviewOthersActivity activity;

    public OtherDeleteClickListener(AIScanPreviewOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Context storageContext() {
        return activity.appContext;
    }

    @Override
    protected void openDeleteDialog() {
        activity.showDeleteDialog();
    }

    @Override
    protected void askForTree() {
        showGrantDialog(activity, activity.getLayoutInflater(), activity.appContext, "Cancel",
                new OthersOpenTreeClickListener(activity), new DismissClickListener(activity));
    }
}
