package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewPhotosActivity;

/**
 * Opens the previewed photo in a viewer app. The file is handed over through this app's FileProvider, and its type comes from its
 * extension ("image/*" when the extension is unknown).
 */
public class PhotoPreviewClickListener implements View.OnClickListener {
    public final AIScanPreviewPhotosActivity activity;

    public PhotoPreviewClickListener(AIScanPreviewPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreviewFileIntents.view(activity, activity.filePath, "image/*", "Open photo");
    }
}
