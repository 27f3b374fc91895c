/*
 * Handles a tap in a folder list dialog for moving: it dismisses the dialog, saves the pager's
 * page, derives destinationDir from the tapped bucket's first image, and starts MoveMediaTask.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

public class ImageFolderSelectListener implements android.widget.AdapterView.OnItemClickListener {
    public final AIShowImageActivityAI activity;
    public final Dialog dialog;

    public ImageFolderSelectListener(AIShowImageActivityAI activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onItemClick(final AdapterView<?> parent, final View v, final int i, final long l) {
        com.ads.admob.DialogHelper.dismiss(dialog);
        // Stores the pager's current page in the static currentIndex before the move runs.
        AIShowImageActivityAI.currentIndex = activity.viewPager.getCurrentItem();
        // Example: a first image at Camera/a.jpg gives destinationDir Camera; the position must
        // match AlbumData.buckets order.
        activity.destinationDir = new File(com.ads.admob.AlbumData.buckets.get(i).getFirstImage()).getParent();
        activity.new MoveMediaTask().execute();
    }
}
