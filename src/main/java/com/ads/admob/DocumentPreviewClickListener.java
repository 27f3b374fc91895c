package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewDocumentActivity;

/**
 * Opens the previewed document in an app that can show it. The file is handed over through this app's FileProvider, and its type comes from its
 * extension (any type when the extension is unknown).
 */
public class DocumentPreviewClickListener implements View.OnClickListener {
    public final AIScanPreviewDocumentActivity activity;

    public DocumentPreviewClickListener(AIScanPreviewDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreviewFileIntents.view(activity, activity.filePath, "*/*", "Open document");
    }
}
