package com.lorvitec.aigallery.androidgallery.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.MediaStore;

import com.ads.admob.ErrorLogger;
import com.ads.admob.ExecutorProvider;
import com.ads.admob.TextBuilder;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared body of the started services that read the image and video rows of MediaStore.Files on
 * the executor (moments, "new" badges): each start runs one load task that keeps the subclass's
 * running flag set while it works and logs what the load throws. Subclasses give the load.
 */
public abstract class MediaStoreLoadService extends Service {
    private final String errorTag;

    protected MediaStoreLoadService(String errorTag) {
        this.errorTag = errorTag;
    }

    /** Sets the subclass's static running flag. */
    protected abstract void setRunning(boolean running);

    /** Runs on the executor thread. */
    protected abstract void load();

    protected abstract LoadTask newTask();

    /** One image or video row of a {@link #forEachImageAndVideo} query. */
    protected interface RowHandler {
        /** path is never null; millis is the date column in milliseconds, day it as "dd MMM yyyy". */
        void onRow(Cursor cursor, String path, long millis, String day);
    }

    /**
     * True from onPreExecute until onPostExecute of the load, so callers do not start a second
     * one meanwhile.
     */
    public class LoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setRunning(true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                load();
            } catch (Exception e) {
                ErrorLogger.log(e, TextBuilder.start("doInBackground() exce-"), errorTag);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            setRunning(false);
        }
    }

    /**
     * Queries the image and video rows of MediaStore.Files (columns _id, _data, media_type,
     * dateColumn, bucket_id, bucket_display_name), narrowed by extraSelection with its extraArgs
     * when not null, newest first by dateColumn, and hands each row with a path to handler.
     */
    protected void forEachImageAndVideo(String dateColumn, String extraSelection, String[] extraArgs, RowHandler handler) {
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MEDIA_TYPE, dateColumn, "bucket_id", "bucket_display_name"};
        String types = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        String selection = extraSelection == null ? types : "(" + types + ") AND " + extraSelection;
        int extra = extraArgs == null ? 0 : extraArgs.length;
        String[] selectionArgs = new String[2 + extra];
        selectionArgs[0] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        selectionArgs[1] = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        if (extra > 0) {
            System.arraycopy(extraArgs, 0, selectionArgs, 2, extra);
        }
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                selection, selectionArgs, dateColumn + " DESC");

        SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    if (path == null) {
                        continue;
                    }
                    // The column holds seconds.
                    long millis = cursor.getLong(3) * 1000L;
                    handler.onRow(cursor, path, millis, dayFormat.format(millis));
                }
            } finally {
                cursor.close();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        newTask().executeOnExecutor(ExecutorProvider.getExecutor());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; results go through AlbumData (and the screens or preference the load updates).
        return null;
    }
}
