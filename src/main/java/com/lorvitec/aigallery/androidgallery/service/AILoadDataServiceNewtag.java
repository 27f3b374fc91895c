package com.lorvitec.aigallery.androidgallery.service;

import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.ads.admob.AlbumData;
import com.ads.admob.AlbumFragment;
import com.ads.admob.AppPrefs;
import com.ads.admob.MomentFragment;
import com.ads.admob.UiRunnables;
import com.ads.admob.VideoMomentFragment;
import com.lorvitec.aigallery.androidgallery.model.superCustomMediaNew;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Started service that works out which images and videos carry the "new" badge: those last
 * modified on the saved recent day (AppPrefs.getRecentDate) or up to three days after it, the
 * window the viewer uses for an edited image. An item already in the saved list (preference
 * NEW_GSON) keeps its flag, so what the user has opened stays seen; the others start as new. The
 * list becomes AlbumData.newMediaList, is saved back, and the lists that show badges are redrawn.
 */
public class AILoadDataServiceNewtag extends MediaStoreLoadService {
    /**
     * True from onPreExecute until onPostExecute of the load, so callers do not start a second
     * one meanwhile.
     */
    public static boolean isRunning = false;

    public class LoadNewTagsTask extends LoadTask {
    }

    public AILoadDataServiceNewtag() {
        super("NewTagServiceAsync");
    }

    @Override
    protected void setRunning(boolean running) {
        isRunning = running;
    }

    @Override
    protected void load() {
        loadNewTags();
    }

    @Override
    protected LoadTask newTask() {
        return new LoadNewTagsTask();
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

        final HashMap<Integer, Boolean> savedFlags = new HashMap<>();
        for (superCustomMediaNew saved : AppPrefs.loadMediaList(this)) {
            savedFlags.put(saved.getMediaId(), saved.isNew());
        }

        final ArrayList<superCustomMediaNew> newList = new ArrayList<>();
        forEachImageAndVideo(MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.DATE_MODIFIED + ">=? AND " + MediaStore.Files.FileColumns.DATE_MODIFIED + "<?",
                new String[]{String.valueOf(windowStart), String.valueOf(windowEnd)}, (cursor, path, millis, day) -> {
                    superCustomMediaNew media = new superCustomMediaNew();
                    media.setMediaId(cursor.getInt(0));
                    media.setMediaPath(path);
                    media.setMediaType(cursor.getInt(2));
                    media.setMediaTakenMilli(millis);
                    media.setMediaTakenTime(day);
                    media.setMediaBucketId(cursor.getString(4));
                    media.setMediaParent(cursor.getString(5));
                    Boolean savedFlag = savedFlags.get(media.getMediaId());
                    media.setNew(savedFlag == null || savedFlag);
                    newList.add(media);
                });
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
}
