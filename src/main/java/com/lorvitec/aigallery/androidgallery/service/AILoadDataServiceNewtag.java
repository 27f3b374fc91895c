package com.lorvitec.aigallery.androidgallery.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.ads.admob.AlbumData;
import com.ads.admob.AlbumFragment;
import com.ads.admob.AppPrefs;
import com.ads.admob.ErrorLogger;
import com.ads.admob.ExecutorProvider;
import com.ads.admob.MomentFragment;
import com.ads.admob.TextBuilder;
import com.ads.admob.UiRunnables;
import com.ads.admob.VideoMomentFragment;
import com.lorvitec.aigallery.androidgallery.model.superCustomMediaNew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Started service that works out which images and videos carry the "new" badge: those last
 * modified on the saved recent day (AppPrefs.getRecentDate) or up to three days after it, the
 * window the viewer uses for an edited image. An item already in the saved list (preference
 * NEW_GSON) keeps its flag, so what the user has opened stays seen; the others start as new. The
 * list becomes AlbumData.newMediaList, is saved back, and the lists that show badges are redrawn.
 */
public class AILoadDataServiceNewtag extends Service {
    /**
     * True from onPreExecute until onPostExecute of the load, so callers do not start a second
     * one meanwhile.
     */
    public static boolean isRunning = false;

    public class LoadNewTagsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isRunning = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                loadNewTags();
            } catch (Exception e) {
                ErrorLogger.log(e, TextBuilder.start("doInBackground() exce-"), "NewTagServiceAsync");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            isRunning = false;
        }
    }

    /**
     * Runs on the executor thread; the shared list and the adapters are changed on the main
     * thread.
     */
    public void loadNewTags() {
        // The saved date carries no time of day, so the window runs from its midnight to the
        // midnight after the third following day.
        Date recentDate = AppPrefs.getRecentDate(this);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(recentDate);
        long windowStart = calendar.getTimeInMillis() / 1000L;
        calendar.add(Calendar.DATE, 4);
        long windowEnd = calendar.getTimeInMillis() / 1000L;

        HashMap<Integer, Boolean> savedFlags = new HashMap<>();
        for (superCustomMediaNew saved : AppPrefs.loadMediaList(this)) {
            savedFlags.put(saved.getMediaId(), saved.isNew());
        }

        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.DATE_MODIFIED,
                "bucket_id", "bucket_display_name"};
        String selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND "
                + MediaStore.Files.FileColumns.DATE_MODIFIED + ">=? AND " + MediaStore.Files.FileColumns.DATE_MODIFIED + "<?";
        String[] selectionArgs = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                String.valueOf(windowStart), String.valueOf(windowEnd)};
        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), projection,
                selection, selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");

        SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        final ArrayList<superCustomMediaNew> newList = new ArrayList<>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    if (path == null) {
                        continue;
                    }
                    long millis = cursor.getLong(3) * 1000L;
                    superCustomMediaNew media = new superCustomMediaNew();
                    media.setMediaId(cursor.getInt(0));
                    media.setMediaPath(path);
                    media.setMediaType(cursor.getInt(2));
                    media.setMediaTakenMilli(millis);
                    media.setMediaTakenTime(dayFormat.format(millis));
                    media.setMediaBucketId(cursor.getString(4));
                    media.setMediaParent(cursor.getString(5));
                    Boolean savedFlag = savedFlags.get(media.getMediaId());
                    media.setNew(savedFlag == null || savedFlag);
                    newList.add(media);
                }
            } finally {
                cursor.close();
            }
        }
        Log.d("NewTagService", "new media--" + newList.size());
        AppPrefs.saveMediaList(this, newList);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AlbumData.newMediaList = newList;
                if (MomentFragment.adapter != null) {
                    MomentFragment.adapter.updateNewTags(newList);
                }
                UiRunnables.pageChanged.run();
                if (VideoMomentFragment.albumAdapter != null) {
                    VideoMomentFragment.albumAdapter.notifyDataSetChanged();
                }
                if (AlbumFragment.adapter != null) {
                    AlbumFragment.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new LoadNewTagsTask().executeOnExecutor(ExecutorProvider.getExecutor());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; results go through AlbumData and the preference.
        return null;
    }
}
