package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.ads.admob.AlbumData;
import com.ads.admob.DialogHelper;

import java.io.File;

/**
 * Moves into the album the user taps.
 */
public class AlbumPathSelectListener implements AdapterView.OnItemClickListener {
    public final AIAlbumItemActivity activity;
    public final Dialog dialog;

    public AlbumPathSelectListener(AIAlbumItemActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Close the initial dialog
        DialogHelper.dismiss(dialog);

        // Get the parent directory of the first image in the selected album
        activity.targetPath = new File(AlbumData.buckets.get(position).getFirstImage()).getParent();

        // Start the move task with the selected album path
        activity.new MoveTask(null).execute(new Void[0]);
    }
}
