package com.ads.admob;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;
import com.lorvitec.aigallery.androidgallery.model.AICustomMediaPrivate;
import com.lorvitec.aigallery.androidgallery.model.AllImageAlbum;
import com.lorvitec.aigallery.androidgallery.model.ModelListItems;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * File and MediaStore operations shared by the screens: copy, delete, rename, MediaStore rows,
 * media scans, share/open/play intents and the album root.
 */
public final class FileOperations {

    /** Authority of the app's FileProvider. */
    public static final String FILE_PROVIDER_AUTHORITY = "com.lorvitec.aigallery.fileprovider";

    /**
     * Day-level format of the "recent" date kept by AppPrefs; formatting and parsing back drops
     * the time of day. AITabActivity sets it again on start.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    /**
     * Copies a file, creating the destination's folder; true when every byte was written. A file
     * is not copied onto itself (opening it for writing would empty it): false.
     */
    public static boolean copyFile(String sourcePath, String destinationPath) {
        File destination = new File(destinationPath);
        if (destination.getAbsoluteFile().equals(new File(sourcePath).getAbsoluteFile())) {
            return false;
        }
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

    /** Deletes the media's file and its MediaStore row; true when the file is gone. */
    public static boolean deleteMedia(Context context, AICustomMedia media) {
        return deleteMedia(context, new File(media.getMediaPath()));
    }

    public static boolean removeMediaRecord(Context context, AICustomMedia media) {
        return deleteMedia(context, media);
    }

    /** Deletes a place screen's item and its MediaStore row; true when the file is gone. */
    public static boolean deleteMedia(Context context, ModelListItems item) {
        return deleteMedia(context, new File(item.getAl_imagepath()));
    }

    /** Deletes a place screen's image and its MediaStore row; true when the file is gone. */
    public static boolean deleteImage(Context context, AllImageAlbum image) {
        return deleteMedia(context, new File(image.getPath()));
    }

    /** Deletes the vault copy of a private item; true when it was deleted. */
    public static boolean deleteMediaFile(AICustomMediaPrivate media) {
        return new File(media.getMediaNewPath()).delete();
    }

    public static boolean deleteMedia(AICustomMediaPrivate media) {
        return deleteMediaFile(media);
    }

    /**
     * Renames the media's file within its folder and points its MediaStore row at the new path.
     * Returns the new path, or null when a file of that name exists or the rename fails.
     */
    public static String renameMedia(Context context, AICustomMedia media, String newName) {
        return renameFile(context, media.getMediaPath(), newName);
    }

    /**
     * Renames a vault item's file (its new path) within the vault folder, which MediaStore does not
     * index. Returns the path it is restored to under the new name, or null when a file of that
     * name exists or the rename fails.
     */
    public static String renameMedia(Context context, AICustomMediaPrivate media, String newName) {
        File from = new File(media.getMediaNewPath());
        File to = new File(from.getParentFile(), newName);
        if (to.exists() || !from.renameTo(to)) {
            return null;
        }
        media.setMediaNewPath(to.getAbsolutePath());
        return new File(new File(media.getMediaPath()).getParentFile(), newName).getAbsolutePath();
    }

    private static String renameFile(Context context, String path, String newName) {
        File from = new File(path);
        File to = new File(from.getParentFile(), newName);
        if (to.exists() || !from.renameTo(to)) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, to.getAbsolutePath());
        context.getContentResolver().update(MediaStore.Files.getContentUri("external"), values,
                MediaStore.MediaColumns.DATA + "=?", new String[]{from.getAbsolutePath()});
        scanFile(context, to);
        return to.getAbsolutePath();
    }

    /** MediaStore table for a media kind: "vid" is video, anything else image. */
    static Uri contentUri(String type) {
        return "vid".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * Adds a MediaStore row whose _data is the file's path, in the video table for "vid" and the
     * image table otherwise. A refused insert is only logged.
     */
    /**
     * Whether path names a video by its extension (.mp4, .mkv, .wmv or .3gp, in any letter case),
     * the test the copy, move and delete tasks use to pick the "vid" or "img" record.
     */
    public static boolean isVideoPath(String path) {
        String lowerPath = path.toLowerCase(Locale.US);
        return lowerPath.endsWith(".mp4") || lowerPath.endsWith(".mkv") || lowerPath.endsWith(".wmv") || lowerPath.endsWith(".3gp");
    }

    public static void insertMedia(Context context, File file, String type) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            context.getContentResolver().insert(contentUri(type), values);
        } catch (RuntimeException e) {
            ErrorLogger.logError(e, TextBuilder.create("insertMedia: "), "insert");
        }
    }

    public static void registerMedia(Context context, File file, String type) {
        insertMedia(context, file, type);
    }

    public static void addToMediaStore(Context context, File file, String type) {
        insertMedia(context, file, type);
    }

    /** Asks the media scanner to index (or drop) the file, so other apps see the change. */
    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static void scanMediaFile(Context context, File file) {
        scanFile(context, file);
    }

    public static void notifyFileChanged(Context context, File file) {
        scanFile(context, file);
    }

    /**
     * Has the media scanner walk the shared storage after files were added, moved or deleted, so
     * MediaStore (and every gallery reading it) matches the files on disk.
     */
    public static void refreshGallery(Activity activity) {
        MediaScannerConnection.scanFile(activity,
                new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);
    }

    public static void refreshMedia(Activity activity) {
        refreshGallery(activity);
    }

    public static void reloadMedia(Activity activity) {
        refreshGallery(activity);
    }

    public static void refreshMediaStore(Activity activity) {
        refreshGallery(activity);
    }

    public static void scanMedia(Activity activity) {
        refreshGallery(activity);
    }

    /**
     * After the camera app returns, rescans the storage and reloads the app's media index, so the
     * new photo shows in the moment tab and the albums.
     */
    public static void handleCameraResult(Activity activity) {
        refreshGallery(activity);
        PermissionHelper.startBackgroundServices(activity);
    }

    /** Folder under which new albums are created, the app's root; created when missing. */
    public static File getAlbumRoot() {
        File root = new File(AlbumData.rootPath);
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    public static File getBaseDirectory() {
        return getAlbumRoot();
    }

    public static File getBaseFolder() {
        return getAlbumRoot();
    }

    /** content:// Uri of the file from the app's FileProvider, or a file:// Uri if it has none. */
    private static Uri shareUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    /** Opens the system share sheet for the given content Uris. */
    public static void shareFiles(Context context, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    /** Plays the video at path in a video player app. */
    public static void playVideo(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(shareUri(context, new File(path)), "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Opens the file at path in an app that handles its type, judged by the extension. */
    public static void openMedia(Context context, String path) {
        File file = new File(path);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                FileHelper.getExtension(file.getName()).toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(shareUri(context, file), mimeType != null ? mimeType : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Photos added in the last 24 hours, newest first. */
    public static ArrayList<AICustomMedia> getLatestPhotos(Context context) {
        long since = System.currentTimeMillis() / 1000 - 24 * 60 * 60;
        return queryPhotos(context, MediaStore.Images.Media.DATE_ADDED + ">?",
                new String[]{String.valueOf(since)}, Integer.MAX_VALUE);
    }

    /** The three most recently added photos, newest first; fewer when there are fewer. */
    public static ArrayList<AICustomMedia> getLastThreePhotos(Context context) {
        return queryPhotos(context, null, null, 3);
    }

    private static ArrayList<AICustomMedia> queryPhotos(Context context, String selection, String[] args, int limit) {
        ArrayList<AICustomMedia> photos = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return photos;
            }
            Calendar calendar = Calendar.getInstance();
            while (photos.size() < limit && cursor.moveToNext()) {
                long millis = cursor.getLong(2) * 1000;
                calendar.setTimeInMillis(millis);
                photos.add(new AICustomMedia(cursor.getInt(0), 1, millis,
                        DateFormat.format("dd MMM yyyy", calendar).toString(),
                        cursor.getString(3), cursor.getString(4), cursor.getString(1)));
            }
        }
        return photos;
    }
}
