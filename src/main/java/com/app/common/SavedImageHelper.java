package com.app.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * What the editor does around writing an edited image: tells the gallery about the new file and
 * reports the save as the editor's result.
 */
public final class SavedImageHelper {
    private SavedImageHelper() {
    }

    /** Asks the media scanner to add the new file, so galleries list it. */
    public static void onImageSaved(Activity activity, File file) {
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /** Sets the editor's result to "saved", replacing the "not saved" result Back sets. */
    public static void onSaveFinished(Activity activity) {
        Intent result = new Intent();
        result.putExtra("file_saved_after_editing_result", true);
        activity.setResult(Activity.RESULT_OK, result);
    }
}
