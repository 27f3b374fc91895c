package com.ads.admob;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewAudioActivity;

import java.io.File;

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
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", new File(activity.filePath)));
        intent.setType("audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share audio File"));
    }
}
