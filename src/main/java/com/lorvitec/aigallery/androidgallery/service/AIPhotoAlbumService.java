/*
 * Reads every image row from the device's external MediaStore and groups the results two ways: by
 * album bucket and by the day each image carries. onStartCommand clears the two maps and starts
 * LoadAlbumsTask on a shared executor. The task's background step runs loadAlbums, which fills the
 * maps and then writes the results into the static lists in AlbumData. The bucket list is sorted
 * by the saved preferences, and a date-headed flat list is built for the moments view. Main-thread
 * posts push the new data to VideoMomentFragment, and onPostExecute broadcasts "LoardDataComplete"
 * once the task ends.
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
import com.ads.admob.TextBuilder;
import com.ads.admob.ErrorLogger;
import com.ads.admob.AppPrefs;
import com.ads.admob.ExecutorProvider;
import com.ads.admob.AlbumData;
import com.ads.admob.MomentDataRefresher;
import com.ads.admob.VideoMomentFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

public class AIPhotoAlbumService extends Service {
    /**
     * Day label in "dd MMM yyyy" form mapped to that day's images; a LinkedHashMap keeps
     * first-seen order, which is newest-first because the query sorts descending.
     */
    public LinkedHashMap<String, ArrayList<AICustomMedia>> mediaByDate = new LinkedHashMap<>();
    /**
     * Bucket display name (or a path segment when the name is empty) mapped to that bucket's
     * images, also newest-first.
     */
    public LinkedHashMap<String, ArrayList<AICustomMedia>> mediaByBucket = new LinkedHashMap<>();
    /**
     * Set back to false by onStartCommand, then set to true both at the end of loadAlbums and
     * again in onPostExecute.
     */
    public boolean dataLoaded = false;
    /**
     * Static, so it is shared by every instance; it is true from onPreExecute until onPostExecute
     * of the most recent task.
     */
    public static boolean isLoading = false;

    @Override
    public void onCreate() {
    }

    /**
     * Runs loadAlbums off the main thread; doInBackground catches every exception, so
     * onPostExecute still runs after a failure, clearing isLoading and sending the broadcast.
     */
    public class LoadAlbumsTask extends AsyncTask<String, Boolean, String> {
        public LoadAlbumsTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("PhotoAlbumServicAsync", "preexecute()");
            // Raised before background work starts, so anything checking the flag sees a load in
            // progress right away.
            isLoading = true;
            System.out.println(TextBuilder.start("IMAGE COUNT : task started -----> ").append(dataLoaded).toString());
        }

        public String doInBackground(String... urls) {
            Log.d("PhotoAlbumServicAsync", "doInBackground()");
            try {
                // The returned string is always empty; only the fact that the task finished
                // matters to onPostExecute.
                loadAlbums();
                return "";
            } catch (Exception e) {
                ErrorLogger.log(e, TextBuilder.start("doInBackground() exce-"), "PhotoAlbumServicAsync");
                System.out.println(TextBuilder.start("IMAGE COUNT : task ERROR -----> ").append(e.getMessage()).toString());
                return "";
            }
        }

        protected void onPostExecute(String res) {
            Log.d("PhotoAlbumServicAsync", "onPostExecute()");
            Log.d("load data ----->", " end");
            System.out.println(TextBuilder.start("IMAGE COUNT : service started -----> ").append(dataLoaded).toString());
            // These flags are set before the broadcast, so receivers that read them see the
            // finished state.
            dataLoaded = true;
            isLoading = false;
            try {
                // Listeners match on this exact action string and read the boolean extra
                // "completed", which is always true here.
                Intent intent = new Intent("LoardDataComplete");
                intent.putExtra("completed", true);
                AIPhotoAlbumService.this.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(TextBuilder.start("IMAGE COUNT : task ERROR -----> ").append(e.getMessage()).toString());
            }
        }
    }

    /**
     * Rebuilds both maps from scratch, then replaces AlbumData.buckets and AlbumData.mediaList.
     * Each load starts from empty, so repeated calls do not pile up entries. It blocks on the
     * content query and must run off the main thread; only the UI updates are posted to the main
     * looper.
     */
    public void loadAlbums() {
        System.out.println("Called from resule");
        mediaByDate = new LinkedHashMap<>();
        mediaByBucket = new LinkedHashMap<>();
        String[] projection;
        Cursor cursor = null;
        // On API 30 and above rows are ordered and dated by date_modified, and below that by
        // date_added; index 2 of projection is always whichever date column was queried.
        if (Build.VERSION.SDK_INT >= 30) {
            projection = new String[]{"_data", "title", "date_modified", "bucket_display_name", "_id", "bucket_id"};
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_modified DESC");
        } else {
            projection = new String[]{"_data", "title", "date_added", "bucket_display_name", "_id", "bucket_id"};
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC");
        }
        if (cursor != null) {
            cursor.getCount();
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMM dd yyyy", Locale.US);
            SimpleDateFormat sdfMonth = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            try {
                if (AlbumData.buckets != null) {
                    // Cleared before the loop so that buckets from an earlier load are not kept
                    // alongside the new ones.
                    AlbumData.buckets.clear();
                }
            } catch (Exception e) {
                e.getMessage();
            }
            // Rows arrive newest first, and every list built below keeps that order.
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                // The extension test ignores case, so ".JPG" and ".webp" paths are included too.
                String lowerPath = path.toLowerCase(Locale.US);
                if (lowerPath.endsWith(".jpg") || lowerPath.endsWith(".jpeg") || lowerPath.endsWith(".png") || lowerPath.endsWith(".webp") || lowerPath.endsWith(".heic") || lowerPath.endsWith(".heif")) {
                    cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                    String dateTakenString = cursor.getString(cursor.getColumnIndexOrThrow(projection[2]));
                    String mediaBucketName = cursor.getString(cursor.getColumnIndexOrThrow(projection[3]));
                    Calendar cal = Calendar.getInstance();
                    // Rows with an empty date column are skipped entirely, so they appear in
                    // neither map.
                    if (!TextUtils.isEmpty(dateTakenString)) {
                        long aboveM30span = 0;
                        if (Build.VERSION.SDK_INT >= 30) {
                            // MediaStore dates are in seconds; multiplying by 1000 gives the
                            // milliseconds that Calendar expects.
                            aboveM30span = cursor.getLong(cursor.getColumnIndex("date_modified")) * 1000;
                        } else {
                            aboveM30span = cursor.getLong(cursor.getColumnIndex("date_added")) * 1000;
                        }
                        cal.setTimeInMillis(aboveM30span);
                        // Field 1 is Calendar.YEAR; rows whose year text begins with "541" are
                        // dropped by the next test.
                        String year = String.valueOf(cal.get(1));
                        Log.d("DataYearPhoto", "-" + year);
                        if (!year.startsWith("541")) {
                            // aICustomMedia goes into mediaByBucket and data into mediaByDate,
                            // both with the column's time in milliseconds.
                            AICustomMedia aICustomMedia = new AICustomMedia(cursor.getInt(cursor.getColumnIndex("_id")), 1, aboveM30span, DateFormat.format("dd MMM yyyy", cal).toString(), cursor.getString(cursor.getColumnIndex("bucket_id")), cursor.getString(cursor.getColumnIndex("bucket_display_name")), cursor.getString(cursor.getColumnIndex("_data")));
                            long dateTakenLong = Long.parseLong(dateTakenString) * 1000;
                            if (!DateUtils.isToday(dateTakenLong) && !DateUtils.isToday(86400000 + dateTakenLong)) {
                                sdf.format(Long.valueOf(dateTakenLong));
                            }
                            AICustomMedia data = new AICustomMedia(cursor.getInt(cursor.getColumnIndex("_id")), 1, dateTakenLong, DateFormat.format("dd MMM yyyy", cal).toString(), cursor.getString(cursor.getColumnIndex("bucket_id")), cursor.getString(cursor.getColumnIndex("bucket_display_name")), cursor.getString(cursor.getColumnIndex("_data")));
                            Calendar mediaCal = Calendar.getInstance();
                            mediaCal.setTimeInMillis(dateTakenLong);
                            // Despite the variable name, the "dd MMM yyyy" pattern groups by day,
                            // not by month.
                            String monthYear = sdfMonth.format(Long.valueOf(dateTakenLong));
                            if (TextUtils.isEmpty(mediaBucketName)) {
                                // Fallback name from the path; for a path like
                                // /storage/emulated/0/x.jpg the split gives "", "storage",
                                // "emulated", …, so index 2 is "emulated".
                                mediaBucketName = path.split("/")[2];
                            }
                            // Fetches the existing list for the bucket or starts a new one, then
                            // appends; put stores the same list back, or adds a new key at the end
                            // of the map's order.
                            ArrayList<AICustomMedia> list = mediaByBucket.containsKey(mediaBucketName) ? mediaByBucket.get(mediaBucketName) : new ArrayList<>();
                            list.add(aICustomMedia);
                            mediaByBucket.put(mediaBucketName, list);
                            Log.d("ADDPHOTOALBUM", "--" + monthYear);
                            ArrayList<AICustomMedia> dateList = mediaByDate.containsKey(monthYear) ? mediaByDate.get(monthYear) : new ArrayList<>();
                            dateList.add(data);
                            mediaByDate.put(monthYear, dateList);
                        }
                    }
                }
            }
            cursor.close();
        }
        // Both preference values are read before sorting; "Size", "Name" and "Ascending" are the
        // only values given special handling.
        String sortType = AppPrefs.getSortType(getApplicationContext(), "PrefSortTypeLotus");
        String sortOrder = AppPrefs.getSortOrder(getApplicationContext(), "PrefSortOrderLotus");
        Set<String> aKeys = mediaByBucket.keySet();
        ArrayList<String> aKeysList = new ArrayList<>();
        aKeysList.addAll(aKeys);
        System.out.println(TextBuilder.start("image counter : --> ").append(aKeysList.size()).toString());
        for (int i = 0; i < aKeysList.size(); i++) {
            ArrayList<AICustomMedia> allPhotosInBucket = mediaByBucket.get(aKeysList.get(i));
            System.out.println(TextBuilder.start("image counter : --> ").append(aKeysList.get(i)).toString());
            AIBucket bucket2 = null;
            // Index 0 is the bucket's newest image because rows were appended in descending date
            // order.
            AICustomMedia OneMediaOfBucket = mediaByBucket.get(aKeysList.get(i)).get(0);
            String latModTime = OneMediaOfBucket.getMediaTakenTime();
            // Five preview paths are passed; with fewer images the last one is repeated. For
            // example, 3 images give paths 0,1,2,2,2, and 1 image gives 0,0,0,0,0.
            if (allPhotosInBucket.size() >= 5) {
                bucket2 = new AIBucket(OneMediaOfBucket.getMediaBucketId(), aKeysList.get(i), allPhotosInBucket.get(0).getMediaPath(), allPhotosInBucket.get(1).getMediaPath(), allPhotosInBucket.get(2).getMediaPath(), allPhotosInBucket.get(3).getMediaPath(), allPhotosInBucket.get(4).getMediaPath(), allPhotosInBucket.size(), latModTime, allPhotosInBucket);
            } else if (allPhotosInBucket.size() >= 4) {
                bucket2 = new AIBucket(OneMediaOfBucket.getMediaBucketId(), aKeysList.get(i), allPhotosInBucket.get(0).getMediaPath(), allPhotosInBucket.get(1).getMediaPath(), allPhotosInBucket.get(2).getMediaPath(), allPhotosInBucket.get(3).getMediaPath(), allPhotosInBucket.get(3).getMediaPath(), allPhotosInBucket.size(), latModTime, allPhotosInBucket);
            } else if (allPhotosInBucket.size() >= 3) {
                bucket2 = new AIBucket(OneMediaOfBucket.getMediaBucketId(), aKeysList.get(i), allPhotosInBucket.get(0).getMediaPath(), allPhotosInBucket.get(1).getMediaPath(), allPhotosInBucket.get(2).getMediaPath(), allPhotosInBucket.get(2).getMediaPath(), allPhotosInBucket.get(2).getMediaPath(), allPhotosInBucket.size(), latModTime, allPhotosInBucket);
            } else if (allPhotosInBucket.size() > 0) {
                bucket2 = new AIBucket(OneMediaOfBucket.getMediaBucketId(), aKeysList.get(i), allPhotosInBucket.get(0).getMediaPath(), allPhotosInBucket.get(allPhotosInBucket.size() - 1).getMediaPath(), allPhotosInBucket.get(allPhotosInBucket.size() - 1).getMediaPath(), allPhotosInBucket.get(allPhotosInBucket.size() - 1).getMediaPath(), allPhotosInBucket.get(allPhotosInBucket.size() - 1).getMediaPath(), allPhotosInBucket.size(), latModTime, allPhotosInBucket);
            } else {
                bucket2 = new AIBucket(OneMediaOfBucket.getMediaBucketId(), OneMediaOfBucket.getMediaParent(), OneMediaOfBucket.getMediaPath(), OneMediaOfBucket.getMediaPath(), OneMediaOfBucket.getMediaPath(), OneMediaOfBucket.getMediaPath(), OneMediaOfBucket.getMediaPath(), 1, latModTime, allPhotosInBucket);
            }
            // Buckets are added in the map's first-seen order and then reordered by the sort
            // below.
            AlbumData.buckets.add(bucket2);
            Log.d("AddBucket", "-" + bucket2.getBucketName());
            System.out.println(TextBuilder.start("IMAGE COUNT : bucket size -----> ").append(AlbumData.buckets.size()).toString());
        }
        // Size descending sorts ascending by count and then reverses the list: counts 3,10,1
        // become 1,3,10 and then 10,3,1.
        if (sortType.equals("Size")) {
            Log.d("SortingCheck", "in size");
            if (sortOrder.equals("Ascending")) {
                Log.d("SortingCheck", "Ascending");
                Collections.sort(AlbumData.buckets, new Comparator() {
                    @Override
                    public int compare(Object obj, Object obj2) {
                        AIBucket ff = (AIBucket) obj;
                        AIBucket ss = (AIBucket) obj2;
                        return Integer.compare(ff.getCount(), ss.getCount());
                    }
                });
            } else {
                Log.d("SortingCheck", "Not Ascending");
                Collections.sort(AlbumData.buckets, new Comparator() {
                    @Override
                    public int compare(Object obj, Object obj2) {
                        AIBucket ff = (AIBucket) obj;
                        AIBucket ss = (AIBucket) obj2;
                        return Integer.compare(ff.getCount(), ss.getCount());
                    }
                });
                Collections.reverse(AlbumData.buckets);
            }
        } else if (sortType.equals("Name")) {
            if (sortOrder.equals("Ascending")) {
                Log.d("SortingCheck", "Ascending");
                Collections.sort(AlbumData.buckets, new Comparator() {
                    @Override
                    public int compare(Object obj, Object obj2) {
                        AIBucket ff = (AIBucket) obj;
                        AIBucket ss = (AIBucket) obj2;
                        // Compares names ignoring case, so "beach" and "Beach" sort as equal.
                        return ff.getBucketName().compareToIgnoreCase(ss.getBucketName());
                    }
                });
            } else {
                Log.d("SortingCheck", "Not Ascending");
                Collections.sort(AlbumData.buckets, new Comparator() {
                    @Override
                    public int compare(Object obj, Object obj2) {
                        AIBucket f = (AIBucket) obj;
                        AIBucket s = (AIBucket) obj2;
                        // The arguments are swapped, which gives Z-to-A order without a reverse
                        // step.
                        return s.getBucketName().compareToIgnoreCase(f.getBucketName());
                    }
                });
            }
        } else {
            // With any other sort type, buckets default to largest count first, the same as Size
            // descending.
            Collections.sort(AlbumData.buckets, new Comparator() {
                @Override
                public int compare(Object obj, Object obj2) {
                    AIBucket ff = (AIBucket) obj;
                    AIBucket ss = (AIBucket) obj2;
                    return Integer.compare(ff.getCount(), ss.getCount());
                }
            });
            Collections.reverse(AlbumData.buckets);
        }
        // The adapter, refresh spinner and progress bar are views, so these updates run on the
        // main thread; each static field is checked because the fragment may not exist yet.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (VideoMomentFragment.albumAdapter != null) {
                    // The adapter gets a copy, so later clearing or adding on AlbumData.buckets
                    // during the next load does not change the list it holds.
                    ArrayList<AIBucket> obj = new ArrayList<>();
                    obj.addAll(AlbumData.buckets);
                    VideoMomentFragment.albumAdapter.updateData(obj, AlbumData.newMediaList);
                } else {
                    Log.d("GalleryDataListAlbum - ", "Adapter null");
                }
                if (VideoMomentFragment.swipeRefreshLayout != null) {
                    VideoMomentFragment.swipeRefreshLayout.setRefreshing(false);
                }
                if (VideoMomentFragment.progressBar != null) {
                    VideoMomentFragment.progressBar.setVisibility(View.GONE);
                }
            }
        });
        ArrayList<Object> photos = new ArrayList<>();
        Set<String> keys = mediaByDate.keySet();
        ArrayList<String> kList = new ArrayList<>();
        kList.addAll(keys);
        ListLogger.log(kList, TextBuilder.start("End--"), "DataAddservice");
        // Builds a flat list in which each day label String is followed by that day's
        // AICustomMedia items, so element types alternate between header and media.
        for (int i2 = 0; i2 < kList.size(); i2++) {
            photos.add(kList.get(i2));
            Log.d("AddHeader", "-" + kList.get(i2));
            photos.addAll(mediaByDate.get(kList.get(i2)));
            if (i2 == 0) {
                // On the first pass, index 0 is the header and index 1 is the newest image of the
                // first day.
                Log.d("AddMomentData", TextBuilder.start("-").append(((AICustomMedia) photos.get(1)).getMediaPath()).toString());
            }
        }
        if (AlbumData.mediaList != null) {
            AlbumData.mediaList.clear();
        }
        AlbumData.mediaList.addAll(photos);
        try {
            // The refresh is posted so it runs on the main thread after mediaList has been
            // refilled.
            new Handler(Looper.getMainLooper()).post(new MomentDataRefresher(this));
        } catch (Exception e2) {
            e2.getMessage();
        }
        // dataLoaded is set here as well as in onPostExecute, so a direct caller of loadAlbums
        // also sees the finished state.
        this.dataLoaded = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int StartId) {
        // Resets state before the task starts, so the old maps are not read while the new load is
        // in progress.
        this.mediaByDate = new LinkedHashMap<>();
        this.mediaByBucket = new LinkedHashMap<>();
        this.dataLoaded = false;
        // Runs on the executor from ExecutorProvider instead of AsyncTask's default serial
        // executor; each start command launches a new task.
        new LoadAlbumsTask().executeOnExecutor(ExecutorProvider.getExecutor());
        System.out.println("IMAGE COUNT : service started");
        return super.onStartCommand(intent, flags, StartId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; clients only start it and then wait for the broadcast.
        return null;
    }
}
