/*
 * Handles a tap in a folder list dialog for moving: it dismisses the dialog, records the pager's
 * page, sets destFolder from the tapped bucket's first image, and starts MoveImageTask.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.ads.admob.AlbumData;
import com.ads.admob.DialogHelper;

import java.io.File;

public class PrivateImageFolderItemClickListener implements AdapterView.OnItemClickListener {

    public final AIShowPrivateImageActivity activity;
    public final Dialog dialog;

    public PrivateImageFolderItemClickListener(AIShowPrivateImageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onItemClick(final AdapterView<?> parent, final View v, final int i, final long l) {
        DialogHelper.dismiss(dialog);
        // The current page is stored in currentPosition before MoveImageTask starts.
        activity.currentPosition = activity.viewPager.getCurrentItem();
        // The tapped position indexes AlbumData.buckets; a first image at Camera/a.jpg gives
        // destFolder Camera.
        activity.destFolder = new File(AlbumData.buckets.get(i).getFirstImage()).getParent();
        activity.new MoveImageTask().execute();
    }
}
