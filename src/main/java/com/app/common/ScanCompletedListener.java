package com.app.common;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.lorvitec.aigallery.androidgallery.fragment.AIPackEditPhotoFragment;

/**
 * Logs the end of the media scan of a file the editor saved.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final AIPackEditPhotoFragment owner;

    public ScanCompletedListener(AIPackEditPhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("GalleryEditor", "Scanned " + path + " -> uri=" + uri);
    }
}
