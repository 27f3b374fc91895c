package com.ads.admob;

import android.content.Context;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File and MediaStore operations shared by the screens.
 */
public final class FileOperations {

    /** Copies a file, creating the destination's folder; true when every byte was written. */
    public static boolean copyFile(String sourcePath, String destinationPath) {
        File destination = new File(destinationPath);
        File parent = destination.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(sourcePath);
             OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e("FileOperations", "copy failed: " + sourcePath + " -> " + destinationPath, e);
            return false;
        }
    }

    /** Deletes a file and its MediaStore row; true when the file is gone. */
    public static boolean deleteMedia(Context context, File file) {
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        return file.delete() || !file.exists();
    }
}
