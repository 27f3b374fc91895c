/*
 * Handles a tap in a folder list dialog: it dismisses the dialog, sets destinationDir to the
 * parent directory of the tapped bucket's first image, and starts the video activity's MoveTask.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

public class VideoFolderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final AIVideoItemActivity activity;
    public final Dialog dialog;

    public VideoFolderItemClickListener(AIVideoItemActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onItemClick(final AdapterView<?> parent, final View v, final int i, final long l) {
        com.ads.admob.DialogHelper.dismiss(dialog);
        // Reads AlbumData.bucketList, not buckets, so the tapped position must follow that list's
        // order.
        activity.destinationDir = new File(com.ads.admob.AlbumData.bucketList.get(i).getFirstImage()).getParent();
        activity.new MoveTask().execute();
    }
}
