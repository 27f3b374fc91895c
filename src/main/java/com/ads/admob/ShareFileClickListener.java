/*
 * Shares the file at the activity's otherFile path through the system chooser. The file is exposed
 * as a content URI from the app's FileProvider, whose authority is the package name plus
 * ".fileprovider". Read permission on that URI is granted to the app the user picks.
 */
package com.ads.admob;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanPreviewOthersActivity;

import java.io.File;

public class ShareFileClickListener implements View.OnClickListener {
    public final AIScanPreviewOthersActivity activity;

    public ShareFileClickListener(AIScanPreviewOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File detailsFile = new File(this.activity.otherFile.path);
        Intent shareIntent = new Intent("android.intent.action.SEND");
        // FileProvider.getUriForFile throws IllegalArgumentException if the file lies outside the
        // paths set up for that authority.
        shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this.activity, this.activity.getApplication().getApplicationContext().getPackageName() + ".fileprovider", detailsFile));
        shareIntent.setType("application/*");
        // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app open
        // the content URI.
        shareIntent.addFlags(1);
        this.activity.startActivity(Intent.createChooser(shareIntent, "Share other File"));
    }
}
