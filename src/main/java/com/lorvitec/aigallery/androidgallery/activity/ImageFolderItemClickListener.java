/*
 * Handles a tap in a folder list dialog: it dismisses the dialog, takes the parent directory of
 * the tapped bucket's first image as destinationDir, and starts the activity's CopyMediaTask.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

public class ImageFolderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final AIShowImageActivityAI activity;
    public final Dialog dialog;

    public ImageFolderItemClickListener(AIShowImageActivityAI activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onItemClick(final AdapterView<?> parent, final View v, final int i, final long l) {
        com.ads.admob.DialogHelper.dismiss(dialog);
        // The tapped position indexes AlbumData.buckets directly, so the list must show buckets in
        // that order.
        activity.destinationDir = new File(com.ads.admob.AlbumData.buckets.get(i).getFirstImage()).getParent();
        activity.new CopyMediaTask().execute();
    }
}
