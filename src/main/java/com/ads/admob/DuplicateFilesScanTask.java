package com.ads.admob;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The whole-storage duplicate scan. It lists every file of the device storage (and of a removable
 * card, if any), fingerprints with MD5 the files whose size another file shares (a file of unique
 * size has no copy), stores md5, path and extension in the table allFilesInfoTableLotus of
 * duplicateFilesDbLotus, and then hands each set of two or more files with the same MD5 and
 * extension to DuplicateFilesDbHelper, which builds the per-type groups in AppState and the totals
 * in AppSettings. Hidden files and folders, and files the user locked as exceptions, are left out.
 * <p>
 * Progress goes to the listener as ("Scanning", files listed so far) and then ("sorting", status
 * text); onScanFinished follows unless the scan was stopped (LockPrefs scan-stopped flag) or
 * cancelled.
 */
public class DuplicateFilesScanTask extends AsyncTask<Void, String, Boolean> {
    public static final String TABLE = "allFilesInfoTableLotus";
    public static final String NOTIFICATION_TABLE = "allFilesInfoTableNotificationLotus";

    public final Context context;
    public final ScanProgressListener listener;

    public DuplicateFilesScanTask(Context context, ScanProgressListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        LockPrefs.setScanStopped(context, false);
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        AppState.photoGroups.clear();
        AppState.videoGroups.clear();
        AppState.audioGroups.clear();
        AppState.documentGroups.clear();
        AppState.otherGroups.clear();
        AppState.photoExtensionSet.clear();
        AppState.videoExtensionSet.clear();
        AppState.audioExtensionSet.clear();
        AppState.documentExtensionSet.clear();
        AppState.otherExtensionSet.clear();
        AppState.unlistedExtensionSet.clear();
        AppState.unlistedExtensionMap.clear();
        AppState.extensionMap.clear();
        // the loaders write a total only for a type with duplicates, so an earlier scan's go first
        AppSettings.photoDuplicateCount = AppSettings.videoDuplicateCount = AppSettings.audioDuplicateCount = 0;
        AppSettings.documentDuplicateCount = AppSettings.otherDuplicateCount = 0;
        AppSettings.photoTotalSize = AppSettings.videoTotalSize = AppSettings.audioTotalSize = AppState.formatSize(0);
        AppSettings.documentTotalSize = AppSettings.otherTotalSize = AppState.formatSize(0);

        List<File> files = new ArrayList<>();
        for (File root : storageRoots(context)) {
            if (!collectFiles(root, files, this)) {
                return false;
            }
        }
        DuplicateFilesDbHelper helper = new DuplicateFilesDbHelper(context);
        if (!fillTable(helper, TABLE, files, lockedPaths(context), this)) {
            return false;
        }
        publishProgress("sorting", "Sorting duplicates...");
        for (String[] set : duplicateSets(helper, TABLE)) {
            if (isStopped()) {
                return false;
            }
            String query = setQuery(TABLE, set[0], set[1]);
            helper.addDuplicatesByExtension(context, query, set[0], set[1]);
            if (mediaType(set[1]).equals("others")) {
                helper.addDuplicateGroup(context, query, "others", set[1], set[0]);
            }
        }
        return true;
    }

    @Override
    public void onProgressUpdate(String... values) {
        if (listener != null) {
            listener.onScanProgress(values);
        }
    }

    @Override
    public void onPostExecute(Boolean finished) {
        super.onPostExecute(finished);
        if (finished && listener != null) {
            listener.onScanFinished();
        }
    }

    public boolean isStopped() {
        return isCancelled() || LockPrefs.isScanStopped(context);
    }

    /**
     * Adds to files every file under dir, depth first, leaving out hidden files and folders. With
     * a task, every 50 files a "Scanning" progress is published, and false is returned as soon as
     * the task is stopped.
     */
    public static boolean collectFiles(File dir, List<File> files, DuplicateFilesScanTask task) {
        File[] children = dir.listFiles();
        if (children == null) {
            return true;
        }
        for (File child : children) {
            if (task != null && task.isStopped()) {
                return false;
            }
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (!collectFiles(child, files, task)) {
                    return false;
                }
            } else if (child.length() > 0) {
                files.add(child);
                if (task != null && files.size() % 50 == 0) {
                    task.publishProgress("Scanning", String.valueOf(files.size()));
                }
            }
        }
        if (task != null) {
            task.publishProgress("Scanning", String.valueOf(files.size()));
        }
        return true;
    }

    /**
     * Empties table and fills it with md5, path and extension of every file in files that shares
     * its size with another one and is not in skipPaths. With a task, returns false as soon as the
     * task is stopped.
     */
    public static boolean fillTable(DuplicateFilesDbHelper helper, String table, List<File> files, Set<String> skipPaths,
                                    DuplicateFilesScanTask task) {
        Map<Long, Integer> sizeCounts = new HashMap<>();
        for (File file : files) {
            Long size = file.length();
            Integer count = sizeCounts.get(size);
            sizeCounts.put(size, count == null ? 1 : count + 1);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(table, null, null);
            for (File file : files) {
                if (task != null && task.isStopped()) {
                    return false;
                }
                Integer sameSize = sizeCounts.get(file.length());
                if (sameSize == null || sameSize < 2 || skipPaths.contains(file.getAbsolutePath())) {
                    continue;
                }
                String md5 = md5(file);
                if (md5 == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("md5", md5);
                values.put("path", file.getAbsolutePath());
                values.put("extension", extension(file.getName()));
                db.insert(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return true;
    }

    /**
     * The device storage and, when there is one, the removable card.
     */
    public static List<File> storageRoots(Context context) {
        List<File> roots = new ArrayList<>();
        roots.add(Environment.getExternalStorageDirectory());
        String card = StorageHelper.getStoragePath(context);
        if (card != null) {
            roots.add(new File(card));
        }
        return roots;
    }

    /**
     * Paths of the files the user locked as exceptions, which the scan leaves out.
     */
    public static Set<String> lockedPaths(Context context) {
        Set<String> paths = new HashSet<>();
        for (ImageItem item : LockPrefs.getImageExceptions(context)) {
            paths.add(item.path);
        }
        for (FileInfo item : LockPrefs.getVideoExceptions(context)) {
            paths.add(item.path);
        }
        for (AudioItem item : LockPrefs.getAudioExceptions(context)) {
            paths.add(item.path);
        }
        for (DocumentItem item : LockPrefs.getDocumentExceptions(context)) {
            paths.add(item.path);
        }
        for (IgnoredFile item : LockPrefs.getOtherExceptions(context)) {
            paths.add(item.path);
        }
        return paths;
    }

    /**
     * Each md5 and extension pair that two or more rows of table share, as {md5, extension}.
     */
    public static List<String[]> duplicateSets(DuplicateFilesDbHelper helper, String table) {
        List<String[]> sets = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(table, new String[]{"md5", "extension"}, null, null,
                "md5, extension", "COUNT(*) > 1", null);
        try {
            while (cursor.moveToNext()) {
                sets.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        } finally {
            cursor.close();
            db.close();
        }
        return sets;
    }

    /**
     * The query DuplicateFilesDbHelper runs for one set: path and extension of its rows. The
     * helper takes the query as text, so the values are quoted with sqlEscapeString.
     */
    public static String setQuery(String table, String md5, String extension) {
        return "SELECT path, extension FROM " + table + " WHERE md5 = " + DatabaseUtils.sqlEscapeString(md5)
                + " AND extension = " + DatabaseUtils.sqlEscapeString(extension);
    }

    /**
     * "photos", "videos", "audios" or "documents" for an extension of those kinds (lowercased,
     * with its dot), else "others".
     */
    public static String mediaType(String extension) {
        if (AppState.photoExtensions().contains(extension)) {
            return "photos";
        } else if (AppState.videoExtensions().contains(extension)) {
            return "videos";
        } else if (AppState.audioExtensions().contains(extension)) {
            return "audios";
        } else if (AppState.documentExtensions().contains(extension)) {
            return "documents";
        }
        return "others";
    }

    /**
     * Lowercased extension of a file name with its dot, e.g. ".jpg"; empty when there is none.
     */
    public static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot).toLowerCase(Locale.ROOT) : "";
    }

    /**
     * Hex MD5 of the file's content, or null when it cannot be read.
     */
    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            Log.e("RDFR", "MD5 failed for " + file, e);
            return null;
        }
    }
}
