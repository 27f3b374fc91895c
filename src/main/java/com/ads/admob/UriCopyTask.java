/*
 * Copies the content behind a Uri into the owner's current folder under the given name. The stream
 * and its length are opened first. If that fails, onCopyFailed is called and a toast is posted to
 * the UI thread. Otherwise the file source copies the stream, and refresh is posted to the UI
 * thread.
 */
package com.ads.admob;

import android.net.Uri;
import android.widget.Toast;

import com.lorvitec.aigallery.R;

import java.io.InputStream;

public class UriCopyTask implements Runnable {
    public final FileBrowserFragment owner;
    public final Uri uri;
    public final String fileName;

    public UriCopyTask(FileBrowserFragment owner, Uri uri, String fileName) {
        this.owner = owner;
        this.uri = uri;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        final InputStream inputStream;
        final long mStreamLength;
        // Any exception from either lookup, including a missing descriptor, takes the failure path
        // and skips the copy.
        try {
            inputStream = owner.getHostActivity().getContentResolver().openInputStream(this.uri);
            mStreamLength = owner.getHostActivity().getContentResolver()
                .openAssetFileDescriptor(this.uri, "r").getLength();
        } catch (Exception e) {
            FileBrowserFragment.onCopyFailed(this.owner);
            this.owner.getHostActivity()
                .runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(UriCopyTask.this.owner.context, UriCopyTask.this.owner
                                .getString(R.string.toastaccess),
                                Toast.LENGTH_SHORT)
                            .show();
                    }
                });
            return;
        }
        String dirPath = this.owner.currentPath;
        // The root "/" already ends in a separator, so a file a.pdf goes to /a.pdf there. Under
        // /sdcard/Docs it goes to /sdcard/Docs/a.pdf.
        if (!dirPath.equals("/")) {
            dirPath = StringUtils2.concat(dirPath, "/");
        }

        String destinationFilePath = dirPath + this.fileName;
        FileBrowserFragment.getFileSource(this.owner)
            .copyStream(destinationFilePath, inputStream, mStreamLength, true);
        // The refresh is posted only after copyStream returns.
        this.owner.getHostActivity()
            .runOnUiThread(new Runnable() {
                public void run() {
                    UriCopyTask.this.owner.refresh();
                }
            });
    }
}
