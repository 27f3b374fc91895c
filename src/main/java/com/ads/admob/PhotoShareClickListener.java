package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewPhotosActivity;

/**
 * Shares the previewed photo. The file goes through this app's FileProvider, with read permission for the chosen app.
 */
public class PhotoShareClickListener implements View.OnClickListener {
    public final AIScanPreviewPhotosActivity activity;

    public PhotoShareClickListener(AIScanPreviewPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreviewFileIntents.share(activity, activity.filePath, "image/*", "Share image File");
    }
}
