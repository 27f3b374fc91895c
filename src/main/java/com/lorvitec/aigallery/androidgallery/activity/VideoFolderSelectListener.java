/*
 * Handles a tap in a folder list dialog: it dismisses the dialog, sets destinationDir to the
 * parent directory of the tapped bucket's first image, and starts the video activity's CopyTask.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

public class VideoFolderSelectListener implements android.widget.AdapterView.OnItemClickListener {
    public final AIVideoItemActivity activity;
    public final Dialog dialog;

    public VideoFolderSelectListener(AIVideoItemActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onItemClick(final AdapterView<?> parent, final View v, final int i, final long l) {
        com.ads.admob.DialogHelper.dismiss(dialog);
        // Reads AlbumData.bucketList; a first item at Clips/a.mp4 gives destinationDir Clips.
        activity.destinationDir = new File(com.ads.admob.AlbumData.bucketList.get(i).getFirstImage()).getParent();
        activity.new CopyTask().execute();
    }
}
