/*
 * Handles a tap in a folder list dialog: it dismisses the dialog, sets destFolder to the parent
 * directory of the tapped bucket's first image, and starts the private activity's CopyImageTask.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.ads.admob.AlbumData;
import com.ads.admob.DialogHelper;

import java.io.File;

public class PrivateFolderItemClickListener implements AdapterView.OnItemClickListener {
    public final AIShowPrivateImageActivity activity;
    public final Dialog dialog;

    public PrivateFolderItemClickListener(AIShowPrivateImageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onItemClick(final AdapterView<?> parent, final View v, final int i, final long l) {
        DialogHelper.dismiss(dialog);
        // The tapped position indexes AlbumData.buckets, so a first image at Camera/a.jpg gives
        // destFolder Camera.
        activity.destFolder = new File(AlbumData.buckets.get(i).getFirstImage()).getParent();
        activity.new CopyImageTask().execute();
    }
}
