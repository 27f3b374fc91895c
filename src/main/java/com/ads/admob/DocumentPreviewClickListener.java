package com.ads.admob;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewDocumentActivity;

import java.io.File;
import java.util.Locale;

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
        File file = new File(activity.filePath);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, "Open document"));
        } catch (ActivityNotFoundException e) {
            StorageUtils.showToast(activity, "No app found to open this file");
        }
    }
}
