package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewAudioActivity;

/**
 * Shares the previewed audio file. The file goes through this app's FileProvider, with read permission for the chosen app.
 */
public class AudioShareClickListener implements View.OnClickListener {
    public final AIScanPreviewAudioActivity activity;

    public AudioShareClickListener(AIScanPreviewAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreviewFileIntents.share(activity, activity.filePath, "audio/*", "Share audio File");
    }
}
