package com.ads.admob;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

/**
 * MediaStore bookkeeping of the place screens: bucket ids and the rows of images ("img") and
 * videos ("vid") that were added, moved or deleted.
 */
public class FileHelper {
    private final Context context;

    public FileHelper(Context context) {
        this.context = context;
    }

    /** Extension of a file name without the dot, or "" when it has none: "a.jpg" gives "jpg". */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * MediaStore bucket id of the folder named folderName that holds path (a file in that folder,
     * or the folder itself), or null when MediaStore has no such row.
     */
    public String getFolderId(String path, String folderName, String type) {
        String[] projection = {MediaStore.MediaColumns.BUCKET_ID};
        String selection = MediaStore.MediaColumns.BUCKET_DISPLAY_NAME + "=? AND "
                + MediaStore.MediaColumns.DATA + " LIKE ?";
        try (Cursor cursor = context.getContentResolver().query(FileOperations.contentUri(type),
                projection, selection, new String[]{folderName, path + "%"}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public String getBucketId(String path, String folderName, String type) {
        return getFolderId(path, folderName, type);
    }

    /** Adds the MediaStore row of a new file. */
    public void addMedia(File file, String type) {
        FileOperations.insertMedia(context, file, type);
    }

    /** Drops the MediaStore row of a deleted file. */
    public void removeMedia(String type, String path) {
        context.getContentResolver().delete(FileOperations.contentUri(type),
                MediaStore.MediaColumns.DATA + "=?", new String[]{path});
    }

    public void removeFile(String type, String path) {
        removeMedia(type, path);
    }

    /** Points the MediaStore row of a renamed or moved file at its new path. */
    public void updateMediaPath(String type, String newPath, String oldPath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newPath);
        context.getContentResolver().update(FileOperations.contentUri(type), values,
                MediaStore.MediaColumns.DATA + "=?", new String[]{oldPath});
    }
}
