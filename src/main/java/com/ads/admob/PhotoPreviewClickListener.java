package com.ads.admob;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewPhotosActivity;

import java.io.File;
import java.util.Locale;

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
        File file = new File(activity.filePath);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, "Open photo"));
        } catch (ActivityNotFoundException e) {
            StorageUtils.showToast(activity, "No app found to open this file");
        }
    }
}
