package com.lorvitec.aigallery.androidgallery.service;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.ads.admob.AlbumData;
import com.ads.admob.MomentFragment;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Started service that reads every image and video row of MediaStore.Files, newest first, and
 * builds the moment timeline: AlbumData.mediaItems holds a "dd MMM yyyy" day header before that
 * day's items, AlbumData.allMediaList the same items without headers. The result is handed to
 * MomentFragment on the main thread.
 */
public class AILoadDataMomentService extends MediaStoreLoadService {
    /**
     * True from onPreExecute until onPostExecute of the load, so callers do not start a second
     * one meanwhile.
     */
    public static boolean isRunning = false;

    public class LoadMomentsTask extends LoadTask {
    }

    public AILoadDataMomentService() {
        super("MomentServiceAsync");
    }

    @Override
    protected void setRunning(boolean running) {
        isRunning = running;
    }

    @Override
    protected void load() {
        loadMoments();
    }

    @Override
    protected LoadTask newTask() {
        return new LoadMomentsTask();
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
        final LinkedHashMap<String, ArrayList<AICustomMedia>> mediaByDay = new LinkedHashMap<>();
        final ArrayList<AICustomMedia> allMedia = new ArrayList<>();
        forEachImageAndVideo(dateColumn, null, null, (cursor, path, millis, day) -> {
            AICustomMedia media = new AICustomMedia(cursor.getInt(0), cursor.getInt(2), millis, day,
                    cursor.getString(4), cursor.getString(5), path);
            allMedia.add(media);
            ArrayList<AICustomMedia> dayList = mediaByDay.get(day);
            if (dayList == null) {
                dayList = new ArrayList<>();
                mediaByDay.put(day, dayList);
            }
            dayList.add(media);
        });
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
}
