/*
 * Shows photos and videos grouped by place as a two-column grid of albums, and deletes whole
 * albums after the user confirms. onResume calls loadLocations on every resume. That method either
 * starts a MediaLocationLoader, or, while isTaskRunning is set, fills locationAlbums from the
 * database's city rows; each time it hands the adapter a copy of the list. Tapping an album opens
 * ActivitySelectedLocation for that city. Deleting removes each file and its location row, records
 * the parent folder as changed in shared preferences, and prunes GalleryData.items. The static
 * fields are reachable without an instance; loadLocations, the refresh handler and the delete
 * handler all read and replace them.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ads.admob.ActivityTransitions;
import com.ads.admob.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.DatabaseHelper;
import com.ads.admob.EmptyAdapter;
import com.ads.admob.ErrorLogger;
import com.ads.admob.FileHelper;
import com.ads.admob.FileOperations;
import com.ads.admob.GalleryData;
import com.ads.admob.LocationAdapter;
import com.ads.admob.MediaLocationLoader;
import com.google.gson.reflect.TypeToken;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.AdItem;
import com.lorvitec.aigallery.androidgallery.model.ChangedDirectoryLoc;
import com.lorvitec.aigallery.androidgallery.model.HeaderModel;
import com.lorvitec.aigallery.androidgallery.model.ModelContentItem;
import com.lorvitec.aigallery.androidgallery.model.ModelFolderLocation;
import com.lorvitec.aigallery.androidgallery.model.ModelListItems;
import com.lorvitec.aigallery.androidgallery.model.ModelLocationImages;
import com.lorvitec.aigallery.androidgallery.model.ModelLocationsAlbums;
import com.lorvitec.aigallery.androidgallery.widget.AICustomGridlayoutManager;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class LocationActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Chooses the data source: when true, loadLocations and album taps read from databaseHelper
     * instead of starting a new loader.
     */
    public static boolean isTaskRunning = false;
    /**
     * Albums currently listed. View tags, pos and selectedItemsIndex are indices into this list.
     * loadLocations replaces it with a new list, and a pull-to-refresh clears it in place.
     */
    public static ArrayList<ModelLocationsAlbums> locationAlbums = new ArrayList<>();
    /**
     * Gson text of one city's images, assigned on an album tap only while isTaskRunning is true,
     * and before the next activity is started.
     */
    public static String json;
    public LinearLayout main_layout;
    public ShimmerFrameLayout shimmerLayout;
    public LinearLayout adView;
    public Activity mActivity;
    public RecyclerView rvLocation;
    /**
     * Empty-state view; it is hidden each time a LocationAdapter is installed.
     */
    public static LinearLayout ktvEmpty;
    public LinearLayout lvButtons;
    public ImageView imgShare;
    public ImageView imgDelete;

    public ImageView imgCrop;
    /**
     * Items ticked for deletion. Delete takes the multi-album path only when this holds more than
     * one entry; otherwise it deletes the album at pos.
     */
    public ArrayList<ModelFolderLocation> selectedItems = new ArrayList<>();
    /**
     * Indices into locationAlbums for the ticked albums. The clean-up after a delete unchecks
     * selectedItems.get(i) for each i below this list's size, so both lists must have the same
     * length.
     */
    public ArrayList<Integer> selectedItemsIndex = new ArrayList<>();
    public TextView tvSelectedCount;
    /**
     * Index into locationAlbums of the album deleted when fewer than two items are selected.
     */
    public int pos;
    /**
     * One editor over the default preferences, created in onCreate. Every write of vcdirlotus,
     * icdirlotus and isFolderChangedlotus goes through it.
     */
    public SharedPreferences.Editor editor;
    public FileHelper fileHelper;
    public static ProgressBar progressBar;
    public static LocationAdapter adapter;
    public DatabaseHelper databaseHelper;
    /**
     * The most recently started loader, replaced on each execute. onDestroy cancels it if it is
     * still running.
     */
    public static MediaLocationLoader getMediaLocation;
    public Toolbar toolbar;
    public static SwipeRefreshLayout mSwipeRefreshLayout;
    public RelativeLayout rlNet;
    public TextView txtRetry;
    /**
     * Scratch list, re-read from preferences before each append so that the entries from earlier
     * deletions are kept.
     */
    public ArrayList<ChangedDirectoryLoc> hm_changeddir;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the toolbar, banner, option bar and refresh handler. Data is not loaded here;
        // onResume does that.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_activity_location);
        toolbar = findViewById(R.id.packtoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.packicon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        TextView mTitle = (TextView) toolbar.findViewById(R.id.packtvTitle);
        mTitle.setText(getString(R.string.tabLocation));


        mActivity = this;


        // Requests an interstitial on every creation of this activity, including re-creation.
        AdManager.showInterstitial1(this);

        adView=findViewById(R.id.mr_kvllAdviewnm);
        shimmerLayout=findViewById(R.id.shimmer_container_banner);
        main_layout=findViewById(R.id.main_layout);

        // On load, the banner view is shown. On failure, the whole main_layout container is
        // hidden, not just the banner.
        AdManager.loadBanner1(this, adView, shimmerLayout, false, new AdManager.BannerCallback() {
            @Override
            public void onLoaded() {
                Log.d("bannerAds","onlevellaoad");
                adView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailed() {
                Log.d("bannerAds","onfailad");
                main_layout.setVisibility(View.GONE);
            }
        });
        ktvEmpty = (LinearLayout) findViewById(R.id.ktvEmpty);
        ktvEmpty.setVisibility(View.GONE);
        // applyDimension multiplies dp by the screen density, so 16dp at density 2.0 gives 32px,
        // and 66dp gives 132px.
        float margRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mActivity.getResources().getDisplayMetrics());
        float margBot = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66, mActivity.getResources().getDisplayMetrics());

        rvLocation = findViewById(R.id.rvImages);

        lvButtons = (LinearLayout) findViewById(R.id.ai_llOptions);

        imgShare = (ImageView) findViewById(R.id.kivShare);
        imgShare.setOnClickListener(this);

        imgDelete = (ImageView) findViewById(R.id.kivDelete);
        // Caps the delete icon's width at the option bar's current height, read before the first
        // layout pass.
        imgDelete.setMaxWidth(lvButtons.getHeight());
        imgDelete.setOnClickListener(this);

        imgCrop = (ImageView) findViewById(R.id.kivMore);
        imgCrop.setOnClickListener(this);

        tvSelectedCount = (TextView) findViewById(R.id.ktvCount);
        // Holding one editor means each apply in the delete loop publishes the pending edits of
        // that editor.
        editor = PreferenceManager.getDefaultSharedPreferences(mActivity).edit();

        fileHelper = new FileHelper(mActivity);
        progressBar = (ProgressBar) findViewById(R.id.ai_progress);
        // The spinner stays visible until something hides it; in this class only the offline
        // branch of loadLocations does.
        progressBar.setVisibility(View.VISIBLE);


        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srlPlace);
        // The refresh spinner is stopped at once, and the list is cleared before a new loader
        // starts. The adapter then gets a copy of the list taken right after the clear, so the
        // grid starts empty while the loader runs asynchronously.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        locationAlbums.clear();
                        getMediaLocation = new MediaLocationLoader(mActivity);
                        getMediaLocation.execute();
                        adapter = new LocationAdapter(new ArrayList<>(locationAlbums), mActivity, LocationActivity.this);
                        rvLocation.setAdapter(adapter);
                        rvLocation.setVisibility(View.VISIBLE);
                        ktvEmpty.setVisibility(View.GONE);

                    }
                }
        );
    }

    /**
     * True only when an active network exists and is connected or connecting. A null active
     * network gives false.
     */
    public boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Sets a two-column grid and opens a new DatabaseHelper on each call. It then fills
     * locationAlbums from one of three paths and installs a fresh adapter. rlNet must already be
     * assigned, which onResume does before calling here.
     */
    public final void loadLocations() {
        SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(mActivity);
        boolean isLocationDirChanged = sharedPreferences2.getBoolean("isFolderChangedlotus", false);
        rvLocation.setLayoutManager(new AICustomGridlayoutManager(mActivity, 2));
        rvLocation.setHasFixedSize(true);
        databaseHelper = new DatabaseHelper(mActivity);
        databaseHelper.open();
        // Replaces the shared list object; older adapters hold their own copies and are
        // unaffected.
        locationAlbums = new ArrayList<>();
        // First run with no connection shows the retry panel over an EmptyAdapter and hides the
        // spinner. Nothing else is loaded until the retry button succeeds.
        if (AITabActivity.firstTimeLotus && !isNetworkAvailable()) {

            rvLocation.setAdapter(new EmptyAdapter());
            rlNet.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            Log.d("BlankVisible", "isFirstTimeLoc && !isInternetAvailable()  ");

        } else {

            // Without a running task a loader is started and the list stays empty here. With one,
            // the city rows are copied from the database so the grid has content straight away.
            if (!isTaskRunning) {
                getMediaLocation = new MediaLocationLoader(mActivity);
                getMediaLocation.execute();
                Log.d("Locationsize", "--execute");
            } else {
                Log.d("Locationsize", "--getAllCity");
                ArrayList<ModelFolderLocation> locationData = databaseHelper.getAllCity();

                if (locationAlbums != null) {
                    locationAlbums.addAll(locationData);

                }

            }

            // The adapter gets a copy, so later changes to locationAlbums reach it only through
            // updateData, as the delete handler does.
            adapter = new LocationAdapter(new ArrayList<>(locationAlbums), mActivity, LocationActivity.this);
            rvLocation.setAdapter(adapter);
            rvLocation.setVisibility(View.VISIBLE);
            ktvEmpty.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        // Every click, whatever the view, first plays the bounce animation on that view.
        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));

        switch (v.getId()) {

            case R.id.kllSelected:

                // The selection tag is read as an Integer, and nothing further is done with it.
                int indexPath = (Integer) v.getTag();
                break;
            case R.id.kfrmAlbum:
                // The album view's tag is its index in locationAlbums.
                int ko = (int) v.getTag();
                // Both branches open ActivitySelectedLocation with the city as the "city" extra.
                // They differ only in whether the database is reopened and queried before the
                // running-task check.
                if (locationAlbums != null && locationAlbums.size() > 0
                        && locationAlbums.get(ko) instanceof ModelFolderLocation) {


                    if (!isTaskRunning) {

                        Intent intent = new Intent(mActivity, ActivitySelectedLocation.class);
                        intent.putExtra("city", locationAlbums.get(ko).getCity());
                        startActivity(intent);

                    } else {

                        // While the task runs, the city's images are serialised into json before
                        // startActivity, so the field holds this city by the time the new activity
                        // starts.
                        ArrayList<ModelLocationImages> imagesByCity = databaseHelper.getImagesByCity(locationAlbums.get(ko).getCity());
                        json = new Gson().toJson(imagesByCity);
                        Log.d("json1", "onclick: " + json);

                        Intent intent = new Intent(mActivity, ActivitySelectedLocation.class);

                        intent.putExtra("city", locationAlbums.get(ko).getCity());

                        startActivity(intent);

                    }

                } else {

                    // Reopens the database and queries the city's images even when the result is
                    // used only in the running-task branch.
                    databaseHelper.open();
                    ArrayList<ModelLocationImages> imagesByCity = databaseHelper.getImagesByCity(locationAlbums.get(ko).getCity());
                    Gson izOn = new Gson();
                    Log.d("isTaskRunning", "onclick: " + isTaskRunning);
                    if (!isTaskRunning) {
                        Intent intent = new Intent(mActivity, ActivitySelectedLocation.class);
                        intent.putExtra("city", locationAlbums.get(ko).getCity());
                        startActivity(intent);
                    } else {
                        json = izOn.toJson(imagesByCity);
                        Intent intent = new Intent(mActivity, ActivitySelectedLocation.class);
                        Log.d("json1", "onclick: " + json);
                        intent.putExtra("city", locationAlbums.get(ko).getCity());

                        startActivity(intent);
                    }
                }

                break;

            case R.id.kivDelete:
                findViewById(R.id.kivDelete).startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.bounce));
                // Builds a YES/NO confirmation; the files are deleted only from the YES listener.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                String s = getApplicationContext().getString(R.string.menydelete);
                builder.setTitle(s);
                builder.setMessage("Are you sure you want to delete?");
                DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // More than one ticked item walks every index in selectedItemsIndex;
                        // otherwise only the album at pos is deleted.
                        if (selectedItems.size() > 1) {
                            ArrayList<ModelLocationsAlbums> removedAlbums = new ArrayList<>();
                            for (int i = 0; i < selectedItemsIndex.size(); i++) {
                                // The parent folder of an album's first image is used as the
                                // folder for every image in that album.
                                String firstImagePath = ((ModelLocationImages) locationAlbums.get(selectedItemsIndex.get(i)).getImages().get(0)).getPath();
                                File fileParent = new File(firstImagePath).getParentFile();
                                int deletedCount = 0;

                                for (int k = 0; k < locationAlbums.get(selectedItemsIndex.get(i)).getImages().size(); k++) {
                                    String absolutePath = ((ModelLocationImages) locationAlbums.get(selectedItemsIndex.get(i)).getImages().get(k)).getPath();
                                    String folderId = null;
                                    // Looks up the folder id with the "vid" or "img" kind
                                    // according to the path. On an exception it logs and calls
                                    // once more with the same arguments; a second failure
                                    // propagates out of the listener.
                                    if (FileOperations.isVideoPath(absolutePath)) {
                                        try {
                                            folderId = fileHelper.getFolderId(fileParent.getAbsolutePath(), fileParent.getName(), "vid");
                                        } catch (Exception e) {
                                            ErrorLogger.log(e, new StringBuilder("onClick: "), "");
                                            folderId = fileHelper.getFolderId(fileParent.getAbsolutePath(), fileParent.getName(), "vid");
                                        }
                                    } else {
                                        try {
                                            folderId = fileHelper.getFolderId(fileParent.getAbsolutePath(), fileParent.getName(), "img");
                                        } catch (Exception e) {
                                            ErrorLogger.log(e, new StringBuilder("onClick: "), "");
                                            folderId = fileHelper.getFolderId(fileParent.getAbsolutePath(), fileParent.getName(), "img");
                                        }
                                    }

                                    File file = new File(absolutePath);

                                    // A successful file delete removes the matching location row,
                                    // using its pathlotus column as the id; an empty id skips that
                                    // delete. It then appends a changed-folder entry and prunes
                                    // the gallery list.
                                    if (file.delete()) {
                                        Cursor cursor = databaseHelper.getLocationByPath(absolutePath);
                                        String id="";
                                        if (cursor.getCount() > 0) {
                                            cursor.moveToFirst();
                                            id = cursor.getString(cursor.getColumnIndex("pathlotus"));
                                        }
                                        if (!id.isEmpty()) {
                                            databaseHelper.deleteLocation(id);
                                        }
                                        ChangedDirectoryLoc changedDirectory = new ChangedDirectoryLoc();
                                        changedDirectory.setFolder(fileParent.getName());

                                        // Read, append and write back the JSON list under
                                        // vcdirlotus for videos or icdirlotus for images. apply
                                        // updates the in-memory preferences at once, so the next
                                        // read sees the previous append. Three images deleted from
                                        // one folder add three entries.
                                        try {
                                            if (FileOperations.isVideoPath(absolutePath)) {
                                                fileHelper.removeFile("vid", absolutePath);
                                                String data_vid = PreferenceManager.getDefaultSharedPreferences(mActivity).getString("vcdirlotus", null);
                                                Type type = new TypeToken<ArrayList<ChangedDirectoryLoc>>(){}.getType();
                                                hm_changeddir = new Gson().fromJson(data_vid, type);
                                                if (hm_changeddir == null) {
                                                    hm_changeddir = new ArrayList<>();
                                                }
                                                changedDirectory.setFolderId(folderId);
                                                changedDirectory.setExisted(true);
                                                hm_changeddir.add(changedDirectory);
                                                String vid_data = new Gson().toJson(hm_changeddir);
                                                editor.putString("vcdirlotus", vid_data);
                                                editor.apply();
                                            } else {
                                                fileHelper.removeFile("img", absolutePath);
                                                String data_Img = PreferenceManager.getDefaultSharedPreferences(mActivity).getString("icdirlotus", null);
                                                Type type = new TypeToken<ArrayList<ChangedDirectoryLoc>>(){}.getType();
                                                hm_changeddir = new Gson().fromJson(data_Img, type);
                                                if (hm_changeddir == null) {
                                                    hm_changeddir = new ArrayList<>();
                                                }
                                                changedDirectory.setFolderId(folderId);
                                                changedDirectory.setExisted(true);
                                                hm_changeddir.add(changedDirectory);
                                                String img_data = new Gson().toJson(hm_changeddir);
                                                editor.putString("icdirlotus", img_data);
                                                editor.apply();
                                            }
                                        } catch (Exception e) {
                                            Log.d("delete", e.toString());
                                        }
                                        // In this branch the count rises even when the preference
                                        // bookkeeping above threw.
                                        deletedCount++;
                                        // Removes only the first entry whose path matches. When
                                        // that entry is the only one under its header (a header
                                        // or the end follows), its header goes with it so no
                                        // empty section remains.
                                        for(int j = 0; j< GalleryData.items.size(); j++)
                                        {
                                            if(GalleryData.items.get(j) instanceof ModelContentItem)
                                            {
                                                if(GalleryData.items.get(j).getAl_imagepath().equals(absolutePath))
                                                {
                                                    // Example: items [Header, Content(p), Header] with
                                                    // j=1 removes both the header and p. Items [Header,
                                                    // Content(p), Content(q)] removes only p.
                                                    if(j > 0 && GalleryData.items.get(j-1) instanceof HeaderModel && (j + 1 == GalleryData.items.size() || GalleryData.items.get(j+1) instanceof HeaderModel))
                                                    {
                                                        ArrayList<ModelListItems> refreshList = new ArrayList<>();
                                                        refreshList.add(GalleryData.items.get(j-1));
                                                        refreshList.add(GalleryData.items.get(j));
                                                        GalleryData.items.removeAll(refreshList);
                                                    }
                                                    else
                                                    {
                                                        GalleryData.items.remove(j);
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        // When delete returns false, the location row is still
                                        // removed, but the file is not counted toward the album's
                                        // deletion.
                                        Cursor c = databaseHelper.getLocationByPath(absolutePath);
                                        String idLoc="";
                                        if (c.getCount() > 0) {
                                            c.moveToFirst();
                                            idLoc = c.getString(c.getColumnIndex("pathlotus"));
                                        }
                                        if (!idLoc.isEmpty()) {
                                            databaseHelper.deleteLocation(idLoc);
                                        }
                                    }
                                }


                                // An album leaves the list only when every image was counted; with
                                // 4 of 5 deleted it stays.
                                if (deletedCount == locationAlbums.get(selectedItemsIndex.get(i)).getImages().size()) {
                                    removedAlbums.add(locationAlbums.get(selectedItemsIndex.get(i)));
                                }

                            }
                            // Removal waits until after the loop so the indices in
                            // selectedItemsIndex keep pointing at the right albums throughout.
                            locationAlbums.removeAll(removedAlbums);
                            Toast.makeText(mActivity, getString(R.string.toastdelete),
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // Same steps as the multi-album path, but for the single album at pos.
                            String firstImagePath = ((ModelLocationImages) locationAlbums.get(pos).getImages().get(0)).getPath();
                            File fileParent = new File(firstImagePath).getParentFile();



                            int deletedCount = 0;


                            for (int i = 0; i < locationAlbums.get(pos).getImages().size(); i++) {
                                String absolutePath = ((ModelLocationImages) locationAlbums.get(pos).getImages().get(i)).getPath();
                                String folderId = null;
                                if (FileOperations.isVideoPath(absolutePath)) {
                                    try {
                                        folderId = fileHelper.getFolderId(fileParent.getAbsolutePath(), fileParent.getName(), "vid");
                                    } catch (Exception e) {
                                        ErrorLogger.log(e, new StringBuilder("onClick: "), "");
                                        folderId = fileHelper.getFolderId(fileParent.getAbsolutePath(), fileParent.getName(), "vid");
                                    }
                                } else {
                                    try {
                                        folderId = fileHelper.getFolderId(fileParent.getAbsolutePath(), fileParent.getName(), "img");
                                    } catch (Exception e) {
                                        ErrorLogger.log(e, new StringBuilder("onClick: "), "");
                                        folderId = fileHelper.getFolderId(fileParent.getAbsolutePath(), fileParent.getName(), "img");
                                    }
                                }

                                File file = new File(absolutePath);

                                if (file.delete()) {
                                    Cursor cursor = databaseHelper.getLocationByPath(absolutePath);
                                    String id="";
                                    if (cursor.getCount() > 0) {
                                        cursor.moveToFirst();
                                        id = cursor.getString(cursor.getColumnIndex("pathlotus"));
                                    }
                                    if (!id.isEmpty()) {
                                        databaseHelper.deleteLocation(id);
                                    }
                                    ChangedDirectoryLoc changedDirectory = new ChangedDirectoryLoc();
                                    changedDirectory.setFolder(fileParent.getName());

                                    try {
                                        if (FileOperations.isVideoPath(absolutePath)) {
                                            fileHelper.removeFile("vid", absolutePath);
                                            String data_vid = PreferenceManager.getDefaultSharedPreferences(mActivity).getString("vcdirlotus", null);
                                            Type type = new TypeToken<ArrayList<ChangedDirectoryLoc>>(){}.getType();
                                            hm_changeddir = new Gson().fromJson(data_vid, type);
                                            if (hm_changeddir == null) {
                                                hm_changeddir = new ArrayList<>();
                                            }
                                            changedDirectory.setFolderId(folderId);
                                            changedDirectory.setExisted(true);
                                            hm_changeddir.add(changedDirectory);
                                            String vid_data = new Gson().toJson(hm_changeddir);
                                            editor.putString("vcdirlotus", vid_data);
                                            editor.apply();
                                        } else {
                                            fileHelper.removeFile("img", absolutePath);
                                            String data_Img = PreferenceManager.getDefaultSharedPreferences(mActivity).getString("icdirlotus", null);
                                            Type type = new TypeToken<ArrayList<ChangedDirectoryLoc>>(){}.getType();
                                            hm_changeddir = new Gson().fromJson(data_Img, type);
                                            if (hm_changeddir == null) {
                                                hm_changeddir = new ArrayList<>();
                                            }
                                            changedDirectory.setFolderId(folderId);
                                            changedDirectory.setExisted(true);
                                            hm_changeddir.add(changedDirectory);
                                            String img_data = new Gson().toJson(hm_changeddir);
                                            editor.putString("icdirlotus", img_data);
                                            editor.apply();
                                        }
                                        // Here the count rises only when the bookkeeping finished
                                        // without an exception, so a failure there keeps the album
                                        // listed.
                                        deletedCount++;
                                    } catch (Exception e) {
                                        Log.d("delete", e.toString());
                                    }

                                    // Holds an ad removed along with its section so it can be put
                                    // back elsewhere.
                                    AdItem adItem=null;
                                    for(int j = 0; j< GalleryData.items.size(); j++)
                                    {
                                        if(GalleryData.items.get(j) instanceof ModelContentItem)
                                        {
                                            if(GalleryData.items.get(j).getAl_imagepath().equals(absolutePath))
                                            {
                                                // When the content item sits between a header and an
                                                // AdItem, the header, the item and the ad are
                                                // removed together and the ad is kept.
                                                if(j + 1 < GalleryData.items.size() && GalleryData.items.get(j-1) instanceof HeaderModel && GalleryData.items.get(j+1) instanceof AdItem)
                                                {
                                                    ArrayList<ModelListItems> refreshList = new ArrayList<>();
                                                    adItem = (AdItem) GalleryData.items.get(j+1);
                                                    refreshList.add(GalleryData.items.get(j-1));
                                                    refreshList.add(GalleryData.items.get(j));
                                                    refreshList.add(GalleryData.items.get(j+1));
                                                    GalleryData.items.removeAll(refreshList);
                                                }
                                                else
                                                {
                                                    GalleryData.items.remove(j);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    // Put the removed ad back just before the second header, or at the top if there is none
                                    if(adItem != null)
                                    {
                                        // insertAt is one less than the second header's index. For
                                        // [H, C, C, H, C] the second header is at 3, so the ad
                                        // goes in at 2, giving [H, C, ad, C, H, C]. With fewer
                                        // than two headers it stays 0.
                                        int headerCount = 0;
                                        int insertAt = 0;
                                        for(int j = 0; j< GalleryData.items.size(); j++)
                                        {
                                            if(GalleryData.items.get(j) instanceof HeaderModel)
                                            {
                                                headerCount++;
                                                if(headerCount == 2)
                                                {
                                                    insertAt = j - 1;
                                                    break;
                                                }
                                            }
                                        }
                                        GalleryData.items.add(insertAt, adItem);
                                    }

                                } else {
                                    // A failed file delete still clears the location row, as in
                                    // the multi-album path.
                                    Cursor c = databaseHelper.getLocationByPath(absolutePath);
                                    String idLoc="";
                                    if (c.getCount() > 0) {
                                        c.moveToFirst();
                                        idLoc = c.getString(c.getColumnIndex("pathlotus"));
                                    }
                                    if (!idLoc.isEmpty()) {
                                        databaseHelper.deleteLocation(idLoc);
                                    }

                                }
                            }


                            // The toast and the removal happen only when the whole album was
                            // deleted; a partial delete shows no toast.
                            if (deletedCount == locationAlbums.get(pos).getImages().size()) {
                                Toast.makeText(mActivity, getString(R.string.toastdelete), Toast.LENGTH_SHORT).show();
                                locationAlbums.remove(pos);
                            }


                        }
                        // The flag is set after any confirmed delete, whether or not a file was
                        // removed; loadLocations reads it under this key.
                        editor.putBoolean("isFolderChangedlotus", true);
                        editor.apply();
                        // Pushes the edited list into the adapter, which holds its own copy.
                        adapter.updateData(locationAlbums);

                        // Unchecks each ticked item, notifying the adapter on each pass. It then
                        // empties both selection lists and hides the option bar, leaving selection
                        // mode.
                        if (selectedItems.size() > 0) {
                            if (selectedItemsIndex.size() > 0) {
                                for (int i = 0; i < selectedItemsIndex.size(); i++) {
                                    selectedItems.get(i).setChecked(false);
                                    adapter.notifyDataSetChanged();
                                }
                                selectedItemsIndex.clear();
                            }
                            selectedItems.clear();
                            lvButtons.setVisibility(View.GONE);
                        }

                    }
                };
                builder.setPositiveButton("YES", yesListener);
                DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };
                builder.setNegativeButton("NO", noListener);
                builder.show();
                break;
            case R.id.kivMore:
                // The more button only animates again; no other action is taken.
                findViewById(R.id.kivMore).startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.bounce));

        }

    }

    @Override
    public void onBackPressed() {
        // Finishes explicitly after the default back handling.
        super.onBackPressed();
        finish();
        Log.d("jijiji", "onBackPressed location");
    }

    @Override
    public void onDestroy() {
        // Cancels the last loader with interruption if it is still running. Any exception from
        // this is swallowed.
        super.onDestroy();
        Log.e("Fragment: onDestroy: ", "PackPhotoFolderFragment");
        try {
            if (getMediaLocation != null && getMediaLocation.getStatus() == AsyncTask.Status.RUNNING) {
                getMediaLocation.cancel(true);
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Defers to the default; the toolbar's up arrow is handled by onSupportNavigateUp.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        // The views are looked up again on every resume. rlNet has to be assigned and hidden
        // before loadLocations, which may show it.
        txtRetry = (TextView) findViewById(R.id.txtRetry);
        RelativeLayout root = (RelativeLayout) findViewById(R.id.rlMain);
        rlNet = (RelativeLayout) findViewById(R.id.rlNet);
        rlNet.setVisibility(View.GONE);
        // Data is reloaded on every return to this screen, not just the first.
        loadLocations();
        // Retry reloads only when a network is available; otherwise the panel stays and a toast
        // explains.
        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityTransitions.apply(mActivity, view);
                if (isNetworkAvailable()) {
                    loadLocations();
                    rlNet.setVisibility(View.GONE);
                } else {
                    Toast.makeText(mActivity, getString(R.string.toastintenet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The base onResume runs last, after the data load has started.
        super.onResume();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen before the default up handling runs.
        finish();
        return super.onSupportNavigateUp();
    }


}
