package com.lorvitec.aigallery.androidgallery.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.ads.admob.AlbumData;
import com.ads.admob.ErrorLogger;
import com.ads.admob.ExecutorProvider;
import com.ads.admob.MomentFragment;
import com.ads.admob.TextBuilder;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Started service that reads every image and video row of MediaStore.Files, newest first, and
 * builds the moment timeline: AlbumData.mediaItems holds a "dd MMM yyyy" day header before that
 * day's items, AlbumData.allMediaList the same items without headers. The result is handed to
 * MomentFragment on the main thread.
 */
public class AILoadDataMomentService extends Service {
    /**
     * True from onPreExecute until onPostExecute of the load, so callers do not start a second
     * one meanwhile.
     */
    public static boolean isRunning = false;

    public class LoadMomentsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isRunning = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                loadMoments();
            } catch (Exception e) {
                ErrorLogger.log(e, TextBuilder.start("doInBackground() exce-"), "MomentServiceAsync");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            isRunning = false;
        }
    }

    /**
     * Runs on the executor thread. The AlbumData lists and the fragment's views are only changed
     * in the runnable posted to the main looper.
     */
    public void loadMoments() {
        // Below API 30 the rows are dated by date_added, from 30 by date_modified, as in the album
        // services.
        String dateColumn = Build.VERSION.SDK_INT >= 30 ? MediaStore.Files.FileColumns.DATE_MODIFIED
                : MediaStore.Files.FileColumns.DATE_ADDED;
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MEDIA_TYPE, dateColumn, "bucket_id", "bucket_display_name"};
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        String[] selectionArgs = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                selection, selectionArgs, dateColumn + " DESC");

        SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        LinkedHashMap<String, ArrayList<AICustomMedia>> mediaByDay = new LinkedHashMap<>();
        final ArrayList<AICustomMedia> allMedia = new ArrayList<>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    if (path == null) {
                        continue;
                    }
                    // The column holds seconds.
                    long millis = cursor.getLong(3) * 1000L;
                    String day = dayFormat.format(millis);
                    AICustomMedia media = new AICustomMedia(cursor.getInt(0), cursor.getInt(2), millis, day,
                            cursor.getString(4), cursor.getString(5), path);
                    allMedia.add(media);
                    ArrayList<AICustomMedia> dayList = mediaByDay.get(day);
                    if (dayList == null) {
                        dayList = new ArrayList<>();
                        mediaByDay.put(day, dayList);
                    }
                    dayList.add(media);
                }
            } finally {
                cursor.close();
            }
        }
        final ArrayList<Object> items = new ArrayList<>();
        for (String day : mediaByDay.keySet()) {
            items.add(day);
            items.addAll(mediaByDay.get(day));
        }
        Log.d("MomentDataService", "items--" + items.size());

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AlbumData.mediaItems.clear();
                AlbumData.mediaItems.addAll(items);
                AlbumData.allMediaList.clear();
                AlbumData.allMediaList.addAll(allMedia);
                if (MomentFragment.adapter != null) {
                    MomentFragment.adapter.updateData(new ArrayList<>(items), AlbumData.newMediaList);
                }
                // MomentFragment keeps its list frozen until the first data arrives.
                if (MomentFragment.recyclerView != null) {
                    MomentFragment.recyclerView.setLayoutFrozen(false);
                }
                if (MomentFragment.progressBar != null) {
                    MomentFragment.progressBar.setVisibility(View.GONE);
                }
                if (MomentFragment.refreshLayout != null) {
                    MomentFragment.refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new LoadMomentsTask().executeOnExecutor(ExecutorProvider.getExecutor());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; results go through AlbumData and MomentFragment.
        return null;
    }
}
