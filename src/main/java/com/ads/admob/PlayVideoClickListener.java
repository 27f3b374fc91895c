package com.ads.admob;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewVideoActivity;

import java.io.File;
import java.util.Locale;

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
        File file = new File(activity.filePath);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, "Play video"));
        } catch (ActivityNotFoundException e) {
            StorageUtils.showToast(activity, "No app found to open this file");
        }
    }
}
