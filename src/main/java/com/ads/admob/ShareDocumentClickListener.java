/*
 * Shares the preview activity's document file. It builds a content URI under the
 * "<package>.fileprovider" authority, sends it as a SEND stream with a generic application MIME
 * type and opens a chooser.
 */
package com.ads.admob;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewDocumentActivity;

import java.io.File;

public class ShareDocumentClickListener implements View.OnClickListener {

    public final AIScanPreviewDocumentActivity activity;

    public ShareDocumentClickListener(AIScanPreviewDocumentActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        File imagePath = new File(activity.documentFile.path);

        Intent shareIntent = new Intent("android.intent.action.SEND");

        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the provider's configured paths.
        Uri contentUri = FileProvider.getUriForFile(activity, activity.getApplication().getApplicationContext()
                .getPackageName() + ".fileprovider", imagePath);

        shareIntent.putExtra("android.intent.extra.STREAM", contentUri);
        shareIntent.setType("application/*");
        // The read grant lets the chosen app open the content URI without its own storage
        // permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        activity.startActivity(Intent.createChooser(shareIntent, "Share document File"));
    }
}
