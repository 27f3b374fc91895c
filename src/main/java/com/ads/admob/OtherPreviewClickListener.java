package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewOthersActivity;

/**
 * Opens the previewed file in an app that can handle it. The file is handed over through this app's FileProvider, and its type comes from its
 * extension (any type when the extension is unknown).
 */
public class OtherPreviewClickListener implements View.OnClickListener {
    public final AIScanPreviewOthersActivity activity;

    public OtherPreviewClickListener(AIScanPreviewOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreviewFileIntents.view(activity, activity.filePath, "*/*", "Open file");
    }
}
