/*
 * Scans the device's MediaStore for video files on a background thread and builds two views of
 * them: a list of albums in AlbumData.bucketList and a flat list of day headers, each followed by
 * that day's videos, in AlbumData.videoList. onStartCommand resets the grouping maps and runs
 * LoadVideosTask on a shared executor. Its doInBackground calls loadVideos, which queries, filters
 * by extension, groups by album and by day, builds AIBucket objects, sorts them by stored
 * preferences and posts UI updates to the main looper. When the task ends it clears the loading
 * flag and sends a broadcast so other components learn that the load is done.
 */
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
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import com.lorvitec.aigallery.androidgallery.model.AIBucket;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;
import com.ads.admob.ListLogger;
import com.ads.admob.ErrorLogger;
import com.ads.admob.AppPrefs;
import com.ads.admob.ExecutorProvider;
import com.ads.admob.AlbumUpdateRunnable;
import com.ads.admob.AlbumFragment;
import com.ads.admob.AlbumData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

/**
 * Started service that scans the MediaStore for videos and groups them by album name and by day.
 * It fills AlbumData.bucketList and AlbumData.videoList and pushes the results to AlbumFragment
 * on the main thread.
 */
public class AIVideoAlbumService extends Service {
    {
        new TreeMap<String, ArrayList<AICustomMedia>>();
    }
    /**
     * Day key to the videos taken that day. Insertion order is kept, and rows arrive newest first,
     * so keys run from the newest day to the oldest.
     */
    public LinkedHashMap<String, ArrayList<AICustomMedia>> dateGroups = new LinkedHashMap<>();
    /**
     * Album name to its videos, in the order their first video was seen. Each list holds at least
     * one item, because a list is only created when a video is added to it.
     */
    public LinkedHashMap<String, ArrayList<AICustomMedia>> bucketGroups = new LinkedHashMap<>();

    /**
     * Total of all album list sizes after a load, so it equals the number of videos that passed
     * every filter.
     */
    public int mediaCount = 0;
    public ArrayList<AICustomMedia> allMedia = new ArrayList<>();

    /**
     * Set to false when a start command arrives and to true once loading has run, whether or not
     * it succeeded.
     */
    public boolean dataLoaded = false;
    /**
     * Static, so it is shared by every instance. It is true from onPreExecute until onPostExecute.
     */
    public static boolean isLoading;

    /**
     * Runs on the executor thread, not the UI thread. Every UI change is therefore posted to the
     * main looper further down, and fields are rebuilt from scratch on each call.
     */
    public void loadVideos() {
        System.out.println("Called from resule");
        allMedia = new ArrayList<>();
        dateGroups = new LinkedHashMap<>();
        bucketGroups = new LinkedHashMap<>();
        Cursor cursor = null;
        String[] pics;
        // On Android 11 (R) and later the date column and sort key are DATE_MODIFIED; before that
        // they are DATE_ADDED. Both hold seconds since the epoch, and pics[2] names whichever
        // applies, so later reads through pics[2] follow the same choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            pics = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID};
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pics, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        } else {
            pics = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID};
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pics, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        }
        if (cursor != null) {
            cursor.getCount();
            SimpleDateFormat sdf1 = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.US);
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            // Clear the previous album list before reloading albums
            try {
                // Cleared only when the query returned a cursor. If the cursor is null, the old
                // buckets stay, and the loop below adds nothing, because bucketGroups was just
                // reset.
                if (AlbumData.bucketList != null) {
                    AlbumData.bucketList.clear();
                }
            } catch (Exception e) {
                e.getMessage();
            }
            while (cursor.moveToNext()) {
                String absolutePathOfMedia = cursor.getString(cursor.getColumnIndexOrThrow(pics[0]));
                // The match ignores case, so ".MP4" and ".MOV" paths are included too.
                String lowerPath = absolutePathOfMedia.toLowerCase(Locale.US);
                // Rows whose path has any other extension are skipped entirely and never enter
                // allMedia or either map.
                if (lowerPath.endsWith(".mp4") || lowerPath.endsWith(".mkv") || lowerPath.endsWith(".wmv")
                        || lowerPath.endsWith(".3gp") || lowerPath.endsWith(".mov") || lowerPath.endsWith(".webm") || lowerPath.endsWith(".avi")){
                cursor.getString(cursor.getColumnIndexOrThrow(pics[1]));
                String dateAdded = cursor.getString(cursor.getColumnIndexOrThrow(pics[2]));
                String nameOfAlbum = cursor.getString(cursor.getColumnIndexOrThrow(pics[3]));
                Calendar cal = Calendar.getInstance();
                // Rows with an empty date are skipped as well.
                if (!TextUtils.isEmpty(dateAdded)) {

                    long timestamp = 0L;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                        // Seconds are multiplied by 1000 to get milliseconds for Calendar, so a
                        // stored 1,700 becomes 1,700,000.
                        timestamp = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)) * 1000L;
                    } else {
                        timestamp = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)) * 1000L;
                    }
                    cal.setTimeInMillis(timestamp);

                    String checkString = String.valueOf(cal.get(Calendar.YEAR));
                    // Rows whose calendar year, written in decimal, begins with "541" are dropped.
                    if(!checkString.startsWith("541")) {
                        // The album-side record carries the date formatted as "dd MMM yyyy" in the
                        // default locale. It goes into allMedia and bucketGroups.
                        AICustomMedia TimeStampMedia = new AICustomMedia(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID)),
                                3,
                                timestamp,
                                DateFormat.format("dd MMM yyyy", cal).toString(),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));

                        // Parses the same column that was read through pics[2], so this equals
                        // timestamp. A non-numeric value throws here, and the catch in
                        // doInBackground ends the load.
                        Long timestampLong = Long.parseLong(dateAdded) * 1000L;
                        if (!DateUtils.isToday(timestampLong) && !DateUtils.isToday(timestampLong + DateUtils.DAY_IN_MILLIS)) {
                            sdf1.format(timestampLong);
                        }
                        // A separate object used only in the day groups. Its date text is the raw
                        // seconds string, not a formatted date.
                        AICustomMedia mediaFile = new AICustomMedia(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID)),
                                3,
                                timestampLong,
                                dateAdded,
                                cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(timestampLong);

                        // The day key uses Locale.US, so every video from the same calendar day
                        // lands in one list.
                        String dateNewAdded = sdf2.format(timestampLong);
                        if (TextUtils.isEmpty(nameOfAlbum)) {
                            // Fallback when the bucket name is empty: the third piece of the path
                            // split on "/". The leading slash makes piece 0 empty, so
                            // "/storage/emulated/0/a.mp4" yields "emulated".
                            nameOfAlbum = absolutePathOfMedia.split("/")[2];
                        }

                        allMedia.add(TimeStampMedia);
                        ArrayList<AICustomMedia> album = new ArrayList<>();
                        // Get-or-create. Putting the list back below is only needed for a new key;
                        // re-putting an existing key keeps its place in the LinkedHashMap.
                        if (bucketGroups.containsKey(nameOfAlbum)) {
                            album = bucketGroups.get(nameOfAlbum);
                        }

                        album.add(TimeStampMedia);

                        Log.d("VideoCursorData","-"+TimeStampMedia.getMediaPath());

                        bucketGroups.put(nameOfAlbum, album);
                        ArrayList<AICustomMedia> groupImages = new ArrayList<>();
                        if (dateGroups.containsKey(dateNewAdded)) {
                            groupImages = dateGroups.get(dateNewAdded);
                        }
                        groupImages.add(mediaFile);

                        dateGroups.put(dateNewAdded, groupImages);

                    }
                }
            }
            }
            cursor.close();
        }

        // The sort preferences are read after the scan. They decide the order of
        // AlbumData.bucketList below.
        String sortBy = AppPrefs.getSortType(getApplicationContext(),"PrefSortTypeLotus");
        String sortType = AppPrefs.getSortOrder(getApplicationContext(),"PrefSortOrderLotus");
        // Build the album list
        ArrayList<String> allBucketName = new ArrayList<>();
        Set<String> setKey = bucketGroups.keySet();
        allBucketName.addAll(setKey);
        // Reset here and summed per album in the loop.
        mediaCount = 0;
        System.out.println("image counter : --> "+allBucketName.size());

        for (int i = 0; i < allBucketName.size(); i++) {
            ArrayList<AICustomMedia> filesInBucket = bucketGroups.get(allBucketName.get(i));
            System.out.println("image counter : --> "+allBucketName.get(i));
            mediaCount += filesInBucket.size();
            // The cursor is sorted newest first, so this is the album's newest video, and its
            // formatted date becomes the bucket's time.
            AICustomMedia firstData = bucketGroups.get(allBucketName.get(i)).get(0);
            String mediaTakenTime = firstData.getMediaTakenTime();
            AIBucket bucket = null;
            // Each bucket gets five preview paths. Five or more videos give the first five; four
            // repeat the fourth; three repeat the third. One or two give the first and then the
            // last repeated, so two videos give [0],[1],[1],[1],[1].
            if (filesInBucket.size() >= 5) {
                bucket = new AIBucket(firstData.getMediaBucketId(), allBucketName.get(i),
                        filesInBucket.get(0).getMediaPath(),
                        filesInBucket.get(1).getMediaPath(),
                        filesInBucket.get(2).getMediaPath(),
                        filesInBucket.get(3).getMediaPath(),
                        filesInBucket.get(4).getMediaPath(),
                        filesInBucket.size(), mediaTakenTime,filesInBucket);
            } else if (filesInBucket.size() >= 4) {
                bucket = new AIBucket(firstData.getMediaBucketId(), allBucketName.get(i),
                        filesInBucket.get(0).getMediaPath(),
                        filesInBucket.get(1).getMediaPath(),
                        filesInBucket.get(2).getMediaPath(),
                        filesInBucket.get(3).getMediaPath(),
                        filesInBucket.get(3).getMediaPath(),
                        filesInBucket.size(), mediaTakenTime,filesInBucket);
            } else if (filesInBucket.size() >= 3) {
                bucket = new AIBucket(firstData.getMediaBucketId(), allBucketName.get(i),
                        filesInBucket.get(0).getMediaPath(),
                        filesInBucket.get(1).getMediaPath(),
                        filesInBucket.get(2).getMediaPath(),
                        filesInBucket.get(2).getMediaPath(),
                        filesInBucket.get(2).getMediaPath(),
                        filesInBucket.size(), mediaTakenTime,filesInBucket);
            } else if (filesInBucket.size() > 0) {
                bucket = new AIBucket(firstData.getMediaBucketId(), allBucketName.get(i),
                        filesInBucket.get(0).getMediaPath(),
                        filesInBucket.get(filesInBucket.size() - 1).getMediaPath(),
                        filesInBucket.get(filesInBucket.size() - 1).getMediaPath(),
                        filesInBucket.get(filesInBucket.size() - 1).getMediaPath(),
                        filesInBucket.get(filesInBucket.size() - 1).getMediaPath(),
                        filesInBucket.size(), mediaTakenTime,filesInBucket);
            } else {
                bucket = new AIBucket(firstData.getMediaBucketId(), firstData.getMediaParent(),
                        firstData.getMediaPath(),
                        firstData.getMediaPath(),
                        firstData.getMediaPath(),
                        firstData.getMediaPath(),
                        firstData.getMediaPath(),
                        1, mediaTakenTime,filesInBucket);
            }
            // Buckets are appended in bucketGroups order and only reordered by the sort that
            // follows.
            AlbumData.bucketList.add(bucket);

            Log.d("VideoAddBucket","-"+bucket.getBucketName());

            System.out.println("IMAGE COUNT : bucket size -----> "+AlbumData.bucketList.size());
        }

        // "Size" sorts by video count, "Name" sorts case-insensitively by album name, and any
        // other value falls through to count descending.
        if (sortBy.equals("Size")) {
            Log.d("SortingCheck","in size");
            if (sortType.equals("Ascending")) {
                Log.d("SortingCheck","Ascending");
                Collections.sort(AlbumData.bucketList, new Comparator() {
                    @Override
                    public int compare(Object obj1, Object obj2) {
                        AIBucket ai1 = (AIBucket) obj1;
                        AIBucket ai2 = (AIBucket) obj2;

                        return Integer.compare(ai1.getCount(), ai2.getCount());
                    }
                });
            }else {
                Log.d("SortingCheck","Not Ascending");
                Collections.sort(AlbumData.bucketList, new Comparator() {
                    @Override
                    public int compare(Object obj1, Object obj2) {
                        AIBucket ai1 = (AIBucket) obj1;
                        AIBucket ai2 = (AIBucket) obj2;

                        return Integer.compare(ai1.getCount(), ai2.getCount());
                    }
                });

                // Descending order comes from an ascending sort followed by a reverse, so albums
                // with equal counts also end up in reversed order.
                Collections.reverse(AlbumData.bucketList);
            }

        }else if (sortBy.equals("Name")){
            if (sortType.equals("Ascending")) {
                Log.d("SortingCheck","Ascending");
                Collections.sort(AlbumData.bucketList, new Comparator() {
                    @Override
                    public int compare(Object obj1, Object obj2) {
                        AIBucket ai1 = (AIBucket)obj1;
                        AIBucket ai2 = (AIBucket)obj2;
                        String name1 = ai1.getBucketName();
                        String name2 = ai2.getBucketName();
                        // Ignoring case puts "camera" before "Downloads", whereas a plain
                        // compareTo would put the capital first.
                        return (name1.compareToIgnoreCase(name2));
                    }
                });
            }else {
                Log.d("SortingCheck","Not Ascending");
                Collections.sort(AlbumData.bucketList, new Comparator() {
                    @Override
                    public int compare(Object obj1, Object obj2) {
                        AIBucket ai1 = (AIBucket)obj1;
                        AIBucket ai2 = (AIBucket)obj2;
                        String name1 = ai1.getBucketName();
                        String name2 = ai2.getBucketName();
                        return (name2.compareToIgnoreCase(name1));
                    }
                });
            }

        }
        else {

            // Same as Size with a non-Ascending order: count descending.
            Collections.sort(AlbumData.bucketList, new Comparator() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    AIBucket ai1 = (AIBucket) obj1;
                    AIBucket ai2 = (AIBucket) obj2;

                    return Integer.compare(ai1.getCount(), ai2.getCount());
                }
            });
            Collections.reverse(AlbumData.bucketList);
        }
        // Views may only be touched on the main thread, so the adapter, the progress bar and the
        // refresh spinner are updated through a Handler on the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AlbumFragment.adapter != null) {
                    // The adapter receives a new list holding the current buckets, not
                    // AlbumData.bucketList itself, which the next load clears and refills on a
                    // background thread.
                    ArrayList<AIBucket> newBucketList = new ArrayList<>();
                    newBucketList.addAll(AlbumData.bucketList);

                    (AlbumFragment.adapter).updateData(newBucketList, AlbumData.newMediaList);
                    // Unfreezes the RecyclerView so it resumes layout and scrolling after the data
                    // change.
                    AlbumFragment.recyclerView.setLayoutFrozen(false);
                    ListLogger.logWithSize(AlbumData.bucketList, new StringBuilder().append("Adapter set success---------"), "ADAPTERSETVIDEO - ");
                }else {
                    ListLogger.logWithSize(AlbumData.bucketList, new StringBuilder("Adapter null-------"), "ADAPTERSETVIDEO - ");
                }
                if (AlbumFragment.progressBar != null) {
                    AlbumFragment.progressBar.setVisibility(View.GONE);
                }
                if (AlbumFragment.swipeRefreshLayout != null) {
                    AlbumFragment.swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // Flattened as header string, then that day's media. Two days with two and one videos give
        // [day1, v, v, day2, v].
        ArrayList<Object> data = new ArrayList<>();
        Set<String> setData = dateGroups.keySet();
        ArrayList<String> allDates = new ArrayList<>();
        allDates.addAll(setData);
        ListLogger.logWithSize(allDates, new StringBuilder("End--"), "DataAddservice");

        for (int i = 0; i < allDates.size(); i++) {
            data.add(allDates.get(i));
            Log.d("AddHeader","-"+allDates.get(i));
            data.addAll(dateGroups.get(allDates.get(i)));
            if (i == 0){
                // Index 1 is the first media of the first day, since every day list holds at least
                // one item.
                Log.d("AddMomentData","-"+((AICustomMedia)data.get(1)).getMediaPath());
            }
        }

        // Cleared and refilled in place, so anyone holding this list object sees the new contents.
        if (AlbumData.videoList != null) {
            AlbumData.videoList.clear();
        }
        AlbumData.videoList.addAll(data);

        try {
            // Posted after the adapter update on the same main looper, so it runs after that
            // update, once videoList is filled.
            new Handler(Looper.getMainLooper()).post(new AlbumUpdateRunnable(this));
        } catch (Exception e) {
            e.getMessage();
        }

        dataLoaded = true;
    }

    /**
     * Inner (non-static) so it can call loadVideos, touch the service's fields and use
     * sendBroadcast.
     */
    public class LoadVideosTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Log.d("VideoAlbumServicAsync","preexecute()");
            // Runs on the main thread before doInBackground starts.
            isLoading = true;

            System.out.println("IMAGE COUNT : task started -----> "+dataLoaded);
        }

        @Override
        public String doInBackground(String... params) {
            Log.d("VideoAlbumServicAsync","doInBackground()");
            // Any exception is caught and logged, so onPostExecute still runs and the completion
            // broadcast is still sent.
            try {
                loadVideos();
            } catch (Exception e) {
                ErrorLogger.logError(e, new StringBuilder("doInBackground() exce-"), "VideoAlbumServicAsync");
                System.out.println("IMAGE COUNT : task ERROR -----> "+e.getMessage());
            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            Log.d("VideoAlbumServicAsync","onPostExecute()");
            Log.d("load data ----->"," end");
            System.out.println("IMAGE COUNT : service started -----> "+dataLoaded);
            // Set even when loadVideos threw, so it means the load has finished, not that it
            // succeeded.
            dataLoaded = true;
            isLoading = false;
            try {
                // Receivers must register for this exact action string. The extra "completed" is
                // always true.
                Intent intent = new Intent("LoardDataComplete");
                intent.putExtra("completed", true);
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("IMAGE COUNT : task ERROR -----> "+e.getMessage());

            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new TreeMap<String, ArrayList<AICustomMedia>>();
        // Reset before the task is queued so the new load starts from empty maps; loadVideos
        // replaces them again itself.
        dateGroups = new LinkedHashMap<>();
        bucketGroups = new LinkedHashMap<>();
        allMedia = new ArrayList<>();
        dataLoaded = false;
        // Each start command queues a fresh task on the executor from ExecutorProvider instead of
        // AsyncTask's default serial executor.
        new LoadVideosTask().executeOnExecutor(ExecutorProvider.getExecutor());
        System.out.println("IMAGE COUNT : service started");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is used only through start commands.
        return null;
    }
}
