package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewVideoActivity;

/**
 * Plays the previewed video in a player app. The file is handed over through this app's FileProvider, and its type comes from its
 * extension ("video/*" when the extension is unknown).
 */
public class PlayVideoClickListener implements View.OnClickListener {
    public final AIScanPreviewVideoActivity activity;

    public PlayVideoClickListener(AIScanPreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreviewFileIntents.view(activity, activity.filePath, "video/*", "Play video");
    }
}
