package com.ads.admob;

import android.view.View;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewAudioActivity;

/**
 * Plays the previewed audio file in a player app. The file is handed over through this app's FileProvider, and its type comes from its
 * extension ("audio/*" when the extension is unknown).
 */
public class AudioPreviewClickListener implements View.OnClickListener {
    public final AIScanPreviewAudioActivity activity;

    public AudioPreviewClickListener(AIScanPreviewAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreviewFileIntents.view(activity, activity.filePath, "audio/*", "Play audio");
    }
}
