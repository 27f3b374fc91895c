package com.ads.admob;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewPhotosActivity;

import java.io.File;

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
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", new File(activity.filePath)));
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share image File"));
    }
}
