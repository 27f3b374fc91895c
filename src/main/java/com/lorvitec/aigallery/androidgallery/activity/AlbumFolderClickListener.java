package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.ads.admob.AlbumData;
import com.ads.admob.DialogHelper;

import java.io.File;

/**
 * Copies into the album the user taps.
 */
public class AlbumFolderClickListener implements AdapterView.OnItemClickListener {
    public final AIAlbumItemActivity activity;
    public final Dialog dialog;

    public AlbumFolderClickListener(AIAlbumItemActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        DialogHelper.dismiss(dialog); // Close the dialog

        // position indexes AlbumData.buckets, so the list must be in the adapter's order. The
        // folder of the album's first image becomes the destination.
        activity.targetPath = new File(AlbumData.buckets.get(position).getFirstImage()).getParent(); // Get the album folder path
        activity.new CopyTask(null).execute(new Void[0]); // Start the copy task
    }



}
