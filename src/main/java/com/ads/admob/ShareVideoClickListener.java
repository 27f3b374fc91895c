/*
 * Click handler that shares the preview activity's current video file through the system chooser.
 * It sends a FileProvider content URI rather than a raw file path.
 */
package com.ads.admob;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewVideoActivity;

import java.io.File;

public class ShareVideoClickListener implements View.OnClickListener {
    public final AIScanPreviewVideoActivity previewActivity;

    public ShareVideoClickListener(AIScanPreviewVideoActivity activity) {
        this.previewActivity = activity;
    }

    @Override
    public void onClick(View v) {
        File file = new File(previewActivity.scanItem.path);
        Intent intent = new Intent("android.intent.action.SEND");
        Context appContext = previewActivity.getApplication().getApplicationContext();
        // The authority is the package name plus ".fileprovider". It must match the app's
        // FileProvider and the file must lie under one of that provider's paths; otherwise
        // getUriForFile throws IllegalArgumentException.
        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(previewActivity, appContext.getPackageName()+".fileprovider", file));
        intent.setType("video/*");
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the content
        // URI.
        intent.addFlags(1);
        previewActivity.startActivity(Intent.createChooser(intent, "Share video File"));
    }
}
