package com.ads.admob;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Hands a previewed duplicate file to another app through this app's FileProvider, with read
 * permission for the chosen app: to open it (view) or to share it (send).
 */
public final class PreviewFileIntents {

    private PreviewFileIntents() {
    }

    /**
     * Opens filePath in a chooser titled chooserTitle. Its type comes from its extension
     * (fallbackType when the extension is unknown); with no app to open it a toast says so.
     */
    public static void view(Activity activity, String filePath, String fallbackType, String chooserTitle) {
        File file = new File(filePath);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : fallbackType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, chooserTitle));
        } catch (ActivityNotFoundException e) {
            StorageUtils.showToast(activity, "No app found to open this file");
        }
    }

    /** Shares filePath as type in a chooser titled chooserTitle. */
    public static void share(Activity activity, String filePath, String type, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", new File(filePath)));
        intent.setType(type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }
}
