/*
 * Shows the images recorded for one city as a grid of date headers, each followed by that date's
 * items. The images come from a DatabaseHelper query, or from LocationActivity.json while a
 * LocationActivity task is running. populateList builds the shared static listItems, and loadData
 * puts a copy of it behind a LocationMediaAdapter. A long press starts a selection that the
 * delete, private-move and popup-menu actions work on. Delete and private-move remove files from
 * disk, from the location table, from listItems and from GalleryData.items, then set the
 * "isFolderChangedlotus" preference, which makes onResume reload. The inner MoveCopyTask copies
 * files in the background, with a progress dialog and a notification.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.ChangedDirectoryLoc;
import com.lorvitec.aigallery.androidgallery.model.HeaderModel;
import com.lorvitec.aigallery.androidgallery.model.ModelContentItem;
import com.lorvitec.aigallery.androidgallery.model.ModelListItems;
import com.lorvitec.aigallery.androidgallery.model.ModelLocationImages;
import com.google.gson.Gson;
import com.ads.admob.LocationMediaAdapter;
import com.ads.admob.PrivateMediaDbHelper;
import com.ads.admob.DatabaseHelper;
import com.ads.admob.PlaceMenuClickListener;
import com.ads.admob.WindowUtils;
import com.ads.admob.FileHelper;
import com.ads.admob.AdManager;
import com.ads.admob.BannerAdCallback;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.ErrorLogger;
import com.ads.admob.GalleryData;
import com.ads.admob.AlbumData;
import com.ads.admob.FileOperations;
import com.ads.admob.MediaLocationLoader;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The activity is its own click and long-click listener, both for its toolbar buttons and for item
 * views, because it passes itself twice to each LocationMediaAdapter it builds. Item views
 * identify themselves through an integer tag that indexes adapter.itemList.
 */
public class ActivitySelectedLocation extends AppCompatActivity implements View.OnLongClickListener, View.OnClickListener {


    public ImageView moreButton;
    public LinearLayout optionsLayout;
    public ImageView privateButton;
    /**
     * Its itemList is the list that item tags index into. A search can replace it with a filtered
     * list, and the delete and private actions set it back to listItems itself.
     */
    public LocationMediaAdapter adapter;
    /**
     * Read from the "city" intent extra. It keys the database query in loadData and also serves as
     * the action-bar title.
     */
    public String city;
    /**
     * Scratch list, refilled from the "vcdirlotus" or "icdirlotus" JSON preference each time a
     * change is recorded and then written back with one more entry.
     */
    public ArrayList<ChangedDirectoryLoc> changedDirectories;
    public ImageView deleteButton;
    /**
     * True from a long press on an item until the selection is cleared or the last selected item
     * is tapped off.
     */
    public boolean selectionMode;
    public FileHelper mediaManager;
    /**
     * Index in adapter.itemList of the most recently selected item.
     */
    public int lastSelectedPosition;
    /**
     * Parallel to selectedPositions: entry k here is the item whose adapter index is entry k
     * there. The deselect branch relies on both lists being kept in step.
     */
    public ArrayList<ModelListItems> selectedItems = new ArrayList();
    public ArrayList<Integer> selectedPositions = new ArrayList();
    public SharedPreferences.Editor prefsEditor;
    public Menu optionsMenu;
    /**
     * Set to true just before LocationPreviewActivity is started from an image tap.
     */
    public static boolean previewOpened;
    public LinearLayout adContainer, mainLayout;
    public ShimmerFrameLayout shimmerContainer;
    public DatabaseHelper dbHelper;
    public ArrayList<ModelLocationImages> locationImages;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public GridLayoutManager gridLayoutManager;
    public TextView countText;
    /**
     * Incremented once for every content item populateList adds. It is the denominator of the
     * "selected/total" counter, for example "3/20".
     */
    public int itemCount=0;
    public Dialog progressDialog;
    /**
     * Static master list of HeaderModel and ModelContentItem rows, in display order and
     * unfiltered. populateList replaces it, and deletes and moves edit it in place.
     */
    public static ArrayList<ModelListItems> listItems;
    public ImageView backButton;
    public Toolbar toolbar;

    /**
     * Loads the city's images and shows them. The database is queried only when no
     * LocationActivity task is running; otherwise the list already parsed in onCreate is used. The
     * list is then grouped and an adapter is bound.
     */
    public void loadData() {


        if (!LocationActivity.isTaskRunning) {
            // Replaces whatever locationImages held with a fresh query result for the current
            // city.
            locationImages = dbHelper.getImagesByCity(city);
        }

        try {
            // The grouping and all view changes run inside this Runnable on the UI thread. Only
            // the database query above runs on the calling thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    populateList(locationImages);


                    // A non-empty list reveals the layout, requests a banner ad and binds the
                    // grid. An empty one shows the not-found toast, unbinds the grid and leaves
                    // the screen.
                    if(listItems.size() > 0){
                        mainLayout.setVisibility(View.VISIBLE);
                        AdManager.loadBanner1(ActivitySelectedLocation.this, adContainer, shimmerContainer,false, new BannerAdCallback(ActivitySelectedLocation.this));
                        // The adapter gets a new ArrayList holding the same row objects, so a
                        // setChecked call on a row is seen through both lists, while adding or
                        // removing rows in one list leaves the other unchanged.
                        adapter = new LocationMediaAdapter(ActivitySelectedLocation.this, new ArrayList(listItems), ActivitySelectedLocation.this, ActivitySelectedLocation.this);
                        recyclerView.setAdapter(adapter);
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(ActivitySelectedLocation.this, getResources().getString(R.string.not_found), Toast.LENGTH_SHORT).show();
                        recyclerView.setAdapter(null); // Clear the adapter
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // Finishes this screen through the same path as the back key, which also
                        // starts a new MediaLocationLoader.
                        onBackPressed();
                    }


                    // Checks the same condition again. When rows exist, another adapter over a
                    // fresh copy of listItems replaces the one bound a few lines above.
                    if (listItems.size() > 0) {
                        Log.d("GetData", "Adapter");
                        adapter = new LocationMediaAdapter(ActivitySelectedLocation.this, new ArrayList(listItems), ActivitySelectedLocation.this, ActivitySelectedLocation.this);
                        recyclerView.setAdapter(adapter);
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        recyclerView.setAdapter(null); // Clear the adapter
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            // Failures raised while posting the Runnable are printed and logged under the
            // "LocationData" tag. The screen stays as it was.
            ErrorLogger.log(ex, new StringBuilder().append("ex---"), "LocationData");
        }
    }

    // Groups the images under one header per date, the header carrying the place text.
    public void populateList(ArrayList<ModelLocationImages> locationImages) {
        // Starts from an empty list on every call, so rows from an earlier load are dropped.
        // itemCount is not reset here.
        listItems =new ArrayList<>();
        // Both values carry over between loop passes. They are recomputed for each image after the
        // first.
        boolean dateMatch = false;
        int headerIndex = 0;
        for (int i = 0; i < locationImages.size(); i++) {
            ModelLocationImages modelLocationImages = locationImages.get(i);
            // The first image always opens a new header, with no search for a matching date.
            if (i == 0) {
                String date = locationImages.get(i).getDate();
                // Dates shorter than 13 characters are read as seconds and turned into
                // milliseconds: "1600000000" becomes "1600000000000" before Long.parseLong.
                if (date.length() <13) {
                    date += "000";
                }
                // The header date is the day alone, so all images taken on the same day share one
                // key, for example "05 Mar 21".
                String accessDate = GalleryData.formatDate(Long.parseLong(date), "dd MMM yy");
                HeaderModel model = new HeaderModel();
                // Picks the place text from which of area and state are empty and whether city
                // repeats country or state, so no name appears twice. With area, city, state and
                // country all present and distinct it is " A,C,S,N". With only city and country,
                // both "X", it is "X", the one form without a leading space.
                if (modelLocationImages.getArea().isEmpty()) {
                    if (modelLocationImages.getState().isEmpty()) {
                        if (modelLocationImages.getCity().equals(modelLocationImages.getCountry())) {
                            model.setDate(accessDate);
                            model.setLocation(modelLocationImages.getCountry() );
                        } else {
                            model.setDate(accessDate);
                            model.setLocation(" " + modelLocationImages.getCity() + "," + modelLocationImages.getCountry());
                        }
                    } else {
                        if (modelLocationImages.getCity().equals(modelLocationImages.getState())) {
                            model.setDate(accessDate);
                            model.setLocation(" " + modelLocationImages.getState() + "," + modelLocationImages.getCountry());
                        } else {
                            model.setDate(accessDate);
                            model.setLocation(" " + modelLocationImages.getCity() + "," + modelLocationImages.getState() + "," + modelLocationImages.getCountry());
                        }
                    }
                } else {
                    // Area is present here. When a non-empty state equals the city, the city is
                    // left out, giving " A,S,N".
                    if (!modelLocationImages.getState().isEmpty() && modelLocationImages.getCity().equals(modelLocationImages.getState())) {
                        if (modelLocationImages.getArea().isEmpty()) {
                            model.setDate(accessDate);
                            model.setLocation(" " + modelLocationImages.getState() + "," + modelLocationImages.getCountry());
                        } else {
                            model.setDate(accessDate);
                            model.setLocation(" " + modelLocationImages.getArea() + "," + modelLocationImages.getState() + "," + modelLocationImages.getCountry());
                        }
                    } else {
                        // Area is present and state is empty or differs from city. A city equal to
                        // the country collapses to " A,N"; otherwise all four parts are joined.
                        if (modelLocationImages.getCity().equals(modelLocationImages.getCountry())) {
                            if (modelLocationImages.getArea().isEmpty()) {
                                model.setDate(accessDate);
                                model.setLocation(" " + modelLocationImages.getCountry());
                            } else {
                                model.setDate(accessDate);
                                model.setLocation(" " + modelLocationImages.getArea() + "," + modelLocationImages.getCountry());
                            }
                        } else {
                            model.setDate(accessDate);
                            model.setLocation(" " + modelLocationImages.getArea() + "," + modelLocationImages.getCity() + "," + modelLocationImages.getState() + "," + modelLocationImages.getCountry());
                        }
                    }
                }
                // The header goes in first, directly followed by its first content item.
                listItems.add(model);

                ModelContentItem modelContentItem = new ModelContentItem();
                modelContentItem.setTitle(modelLocationImages.getTitle());
                // Size is the file's current length on disk, taken while building the list.
                // File.length gives 0 for a path that no longer exists.
                modelContentItem.setSize(String.valueOf(new File(modelLocationImages.getPath()).length()));
                // The raw date string is stored unpadded, even when a padded copy was used for the
                // header.
                modelContentItem.setLast_modified(modelLocationImages.getDate());
                modelContentItem.setChecked(false);
                modelContentItem.setAl_imagepath(modelLocationImages.getPath());
                modelContentItem.setMediaBucketId(modelLocationImages.getFolderId());
                modelContentItem.setMediaParent(modelLocationImages.getFolderPath());
                modelContentItem.setId(modelLocationImages.getId());
                modelContentItem.setTakenMilli(modelLocationImages.getTakenMilli());
                listItems.add(modelContentItem);
                itemCount=itemCount+1;
            } else {
                // A failing image, for example one whose date does not parse, is logged and
                // skipped. The rest of the list is still built.
                try {
                    String date = locationImages.get(i).getDate();
                    if (date.length() <13) {
                        date += "000";
                    }
                    String accessDate = GalleryData.formatDate(Long.parseLong(date), "dd MMM yy");
                    // Scans the rows for the first header whose date starts with this image's day.
                    // Every non-matching header sets dateMatch back to false, so after the loop it
                    // is true only if a match was found and headerIndex points at it.
                    for (int j = 0; j < listItems.size(); j++) {
                        if (listItems.get(j) instanceof HeaderModel) {

                            if (((HeaderModel) listItems.get(j)).getDate().startsWith(accessDate)) {
                                dateMatch = true;
                                headerIndex = j;
                                break;
                            } else {
                                dateMatch = false;
                            }
                        }
                    }
                    if (dateMatch) {
                        ModelContentItem modelContentItem = new ModelContentItem();
                        modelContentItem.setTitle(modelLocationImages.getTitle());
                        modelContentItem.setSize(String.valueOf(new File(modelLocationImages.getPath()).length()));
                        modelContentItem.setLast_modified(modelLocationImages.getDate());
                        modelContentItem.setChecked(false);
                        modelContentItem.setAl_imagepath(modelLocationImages.getPath());
                        modelContentItem.setMediaBucketId(modelLocationImages.getFolderId());
                        modelContentItem.setMediaParent(modelLocationImages.getFolderPath());
                        modelContentItem.setId(modelLocationImages.getId());
                        modelContentItem.setTakenMilli(modelLocationImages.getTakenMilli());

                        // Inserts directly below the header, so images of one day appear in
                        // reverse of query order: a, b, c on the same day end up as header, c, b,
                        // a. The header keeps the place text of the first image of that day.
                        listItems.add(headerIndex + 1, modelContentItem);
                        itemCount=itemCount+1;
                    } else {
                        // A day not seen yet gets a new header at the end of the list, with the
                        // same place-text rules as the first image.
                        HeaderModel model = new HeaderModel();
                        if (modelLocationImages.getArea().isEmpty()) {
                            if (modelLocationImages.getState().isEmpty()) {
                                if (modelLocationImages.getCity().equals(modelLocationImages.getCountry())) {
                                    model.setDate(accessDate);
                                    model.setLocation(" " + modelLocationImages.getCountry());
                                } else {
                                    model.setDate(accessDate);
                                    model.setLocation(" " + modelLocationImages.getCity() + "," + modelLocationImages.getCountry());
                                }
                            } else {
                                if (modelLocationImages.getCity().equals(modelLocationImages.getState())) {
                                    model.setDate(accessDate);
                                    model.setLocation(" " + modelLocationImages.getState() + "," + modelLocationImages.getCountry());
                                } else {
                                    model.setDate(accessDate);
                                    model.setLocation(" " + modelLocationImages.getCity() + "," + modelLocationImages.getState() + "," + modelLocationImages.getCountry());
                                }
                            }
                        } else {
                            if (!modelLocationImages.getState().isEmpty() && modelLocationImages.getCity().equals(modelLocationImages.getState())) {
                                if (modelLocationImages.getArea().isEmpty()) {
                                    model.setDate(accessDate);
                                    model.setLocation(" " + modelLocationImages.getState() + "," + modelLocationImages.getCountry());
                                } else {
                                    model.setDate(accessDate);
                                    model.setLocation(" " + modelLocationImages.getArea() + "," + modelLocationImages.getState() + "," + modelLocationImages.getCountry());
                                }
                            } else {
                                if (modelLocationImages.getCity().equals(modelLocationImages.getCountry())) {
                                    if (modelLocationImages.getArea().isEmpty()) {
                                        model.setDate(accessDate);
                                        model.setLocation(" " + modelLocationImages.getCountry());
                                    } else {
                                        model.setDate(accessDate);
                                        model.setLocation(" " + modelLocationImages.getArea() + "," + modelLocationImages.getCountry());
                                    }
                                } else {
                                    model.setDate(accessDate);
                                    model.setLocation(" " + modelLocationImages.getArea() + "," + modelLocationImages.getCity() + "," + modelLocationImages.getState() + "," + modelLocationImages.getCountry());
                                }
                            }
                        }
                        listItems.add(model);

                        ModelContentItem modelContentItem = new ModelContentItem();
                        modelContentItem.setTitle(modelLocationImages.getTitle());
                        modelContentItem.setSize(String.valueOf(new File(modelLocationImages.getPath()).length()));
                        modelContentItem.setLast_modified(modelLocationImages.getDate());
                        modelContentItem.setChecked(false);
                        modelContentItem.setAl_imagepath(modelLocationImages.getPath());
                        modelContentItem.setMediaBucketId(modelLocationImages.getFolderId());
                        modelContentItem.setMediaParent(modelLocationImages.getFolderPath());
                        modelContentItem.setId(modelLocationImages.getId());
                        modelContentItem.setTakenMilli(modelLocationImages.getTakenMilli());
                        listItems.add(modelContentItem);
                        itemCount=itemCount+1;
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(ex, new StringBuilder().append("date ex---"), "LocationData");
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The base handling runs first in every case. After it, a selection is cleared, or else a
        // new MediaLocationLoader is started and kept in LocationActivity.getMediaLocation.
        super.onBackPressed();


        // Only one of the two happens: a non-empty selection is cleared, and otherwise the loader
        // is restarted.
        if (selectedItems.size() > 0) {
            clearSelection();
        } else {
            LocationActivity.getMediaLocation = new MediaLocationLoader(this);
            LocationActivity.getMediaLocation.execute();

        }
    }

    /**
     * Handles the selection-bar buttons, item taps, deselect taps and the back arrow, all
     * identified by view id. Every clicked view first plays the bounce animation.
     */
    @Override
    public void onClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bounce));

        switch (view.getId()) {
            // Moves each selected file into the private folder: it copies the file, checks the
            // copy, deletes the original, then drops the file's private-db favorite, its location
            // row and its list rows.
            case R.id.ivPrivate:

                findViewById(R.id.ivPrivate).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                // Used here only for removeFavorite. It is closed after the loop.
                PrivateMediaDbHelper privateMediaDbHelper = new PrivateMediaDbHelper(this);
                ArrayList arrayList = new ArrayList();

                for (int i = 0; i < selectedItems.size(); i++) {
                    try {
                        File file = new File(selectedItems.get(i).getAl_imagepath());
                        File file2;
                        // When no private folder was set, images and videos both default to the
                        // same hidden folder under rootPath.
                        if (AlbumData.privatePath.equals("")) {
                            AlbumData.privatePath = AlbumData.rootPath + "/.galLotusLocked";
                        }
                        // The folder is created, with any missing parents, before the first copy.
                        file2 = new File(AlbumData.privatePath);
                        if (!file2.exists()) {
                            file2.mkdir();
                            file2.mkdirs();
                        }
                        // The destination is the private folder plus the source file name, passed
                        // through PrivateMediaDbHelper.uniqueFile. The copy is written to the File
                        // it returns.
                        File file3 = PrivateMediaDbHelper.uniqueFile(new File(file2 + File.separator + file.getName()));
                        Log.d("PrivateData", "from--" + file.getAbsolutePath() + "--to--" + file3.getAbsolutePath());
                        // The copy must succeed, the copy must exist and
                        // FileOperations.deleteMedia must succeed before any database or list
                        // cleanup runs. If any step fails, the original stays listed.
                        if (FileOperations.copyFile(file.getAbsolutePath(), file3.getAbsolutePath())) {
                            if (file3.exists()) {
                                if (FileOperations.deleteMedia(ActivitySelectedLocation.this, selectedItems.get(i))) {
                                    ModelListItems modelListItems = selectedItems.get(i);
                                    String absolutePath = file3.getAbsolutePath();
                                    privateMediaDbHelper.removeFavorite(selectedItems.get(i).getId());
                                    // The location row is looked up by the original path, and its
                                    // "pathlotus" value is what deleteLocation receives. No row,
                                    // or an empty value, deletes nothing.
                                    Cursor cursor = dbHelper.getLocationByPath(file.getAbsolutePath());
                                    String pathLotus="";
                                    if (cursor.getCount() > 0) {
                                        cursor.moveToFirst();
                                        pathLotus = cursor.getString(cursor.getColumnIndex("pathlotus"));
                                    }
                                    if(!pathLotus.isEmpty()){
                                        dbHelper.deleteLocation(pathLotus);
                                    }
                                    cursor.close();

                                    // Removes the moved item from listItems. A header is removed
                                    // together with its item when the item was the only one under
                                    // it: the next row is a header, or the item is the last row.
                                    // For [H1, a, H2, b], moving a removes H1 and a, and moving b
                                    // removes H2 and b.
                                    for (int j = 0; j < listItems.size(); j++) {
                                        if (listItems.get(j) instanceof ModelContentItem && ((ModelContentItem) listItems.get(j)).getAl_imagepath().equals(file.getAbsolutePath())) {
                                            // j is at least 1 here, because populateList always
                                            // puts a header before the first content item.
                                            if (listItems.get(j - 1) instanceof HeaderModel) {
                                                if (j + 1 < listItems.size() && listItems.get(j + 1) instanceof HeaderModel) {
                                                    ArrayList toBeDeleted = new ArrayList();
                                                    toBeDeleted.add(listItems.get(j - 1));
                                                    toBeDeleted.add(listItems.get(j));
                                                    listItems.removeAll(toBeDeleted);
                                                    break;
                                                }

                                            }
                                            if (listItems.get(j - 1) instanceof HeaderModel && j == (listItems.size() - 1)) {
                                                ArrayList toBeDeleted = new ArrayList();
                                                toBeDeleted.add(listItems.get(j - 1));
                                                toBeDeleted.add(listItems.get(j));
                                                listItems.removeAll(toBeDeleted);
                                            } else {
                                                listItems.remove(j);
                                            }
                                            break;
                                        }
                                    }
                                    // Applies the same removal to the shared GalleryData.items
                                    // list. Here both single-item cases are checked in one
                                    // condition.
                                    for (int j = 0; j < GalleryData.items.size(); j++) {
                                        if (GalleryData.items.get(j) instanceof ModelContentItem && GalleryData.items.get(j).getAl_imagepath().equals(file.getAbsolutePath())) {
                                            if (GalleryData.items.get(j - 1) instanceof HeaderModel && (j + 1 == GalleryData.items.size() || GalleryData.items.get(j + 1) instanceof HeaderModel)) {
                                                ArrayList toBeDeleted = new ArrayList();
                                                toBeDeleted.add(GalleryData.items.get(j - 1));
                                                toBeDeleted.add(GalleryData.items.get(j));
                                                GalleryData.items.removeAll(toBeDeleted);
                                                break;
                                            } else {
                                                GalleryData.items.remove(j);
                                                break;
                                            }
                                        }
                                    }
                                    Log.d("Moved", "Successfully");
                                }
                            }
                        }
                    } catch (Exception e) {

                        // A failing item shows the toast, and the loop goes on with the next
                        // selected item.
                        Toast.makeText(this, getString(R.string.toastwrong), Toast.LENGTH_SHORT).show();
                    }
                }
                // Points the adapter's itemList at listItems itself before refreshing, so any
                // search filter is dropped and later edits to listItems are the adapter's list.
                adapter.updateList(adapter.itemList = listItems);
                Toast.makeText(this, getString(R.string.toastmove), Toast.LENGTH_SHORT).show();
                optionsLayout.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                clearSelection();
                privateMediaDbHelper.close();

                // Tells onResume, on this or another screen, that folder contents changed and the
                // list should be reloaded.
                prefsEditor.putBoolean("isFolderChangedlotus", true);
                prefsEditor.apply();


                break;


            // A tap on an item. In selection mode it adds the item to the selection; otherwise it
            // opens the item.
            case R.id.kfrmAlbum:


                // The tag holds the item's index in the list the adapter shows, which a search
                // filters.
                int index = (int) view.getTag();
                if (selectionMode) {
                    selectedItems.add(adapter.itemList.get(index));
                    selectedPositions.add(index);
                    adapter.itemList.get(index).setChecked(true);
                    adapter.notifyDataSetChanged();
                    lastSelectedPosition = index;
                    // Shows the selection count against itemCount, for example "2/15".
                    countText.setText(selectedItems.size() + "/" + itemCount);
                } else {

                    String path = adapter.itemList.get(index).getAl_imagepath();

                    // Extensions are matched case-insensitively on the path's end. "jpeg" is
                    // matched without its dot. Anything that does not match, videos included, is
                    // handed to FileOperations.openMedia.
                    if (path.toLowerCase().endsWith(".gif") || path.toLowerCase().endsWith("jpeg") || path.toLowerCase().endsWith(".png") || path.toLowerCase().endsWith(".webp") || path.toLowerCase().endsWith(".jpg")) {
                        previewOpened = true;
                        Intent intent = new Intent(ActivitySelectedLocation.this, LocationPreviewActivity.class);
                        // The preview gets the parent folder name, the full path and the bare file
                        // name of the tapped item.
                        intent.putExtra("folder_name", new File(adapter.itemList.get(index).getAl_imagepath()).getParentFile().getName());
                        intent.putExtra("folder_path", new File(adapter.itemList.get(index).getAl_imagepath()).getAbsolutePath());
                        intent.putExtra("image_name", new File(adapter.itemList.get(index).getAl_imagepath()).getName());
                        startActivity(intent);
                    } else {

                        FileOperations.openMedia(this, path);
                    }
                }

                break;



            // Asks for confirmation first. All of the deleting is done inside the YES listener.
            case R.id.kivDelete:
                findViewById(R.id.kivDelete).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                String title = getApplicationContext().getString(R.string.menydelete);
                builder.setTitle(title);
                builder.setMessage("Are you sure you want to delete?");
                DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Results of the file deletions are kept in del, one result per selected
                        // file.
                        ArrayList deleted = new ArrayList();
                        boolean del = false;
                        for (int i = 0; i < selectedItems.size(); i++) {
                            String path = selectedItems.get(i).getAl_imagepath();
                            File fdelete = new File(path);
                            File parentFile = fdelete.getParentFile();
                            String folderid = "";
                            // The folder id is looked up as "vid" or "img" from the path type.
                            // This is done before the file is deleted, and the id is stored in the
                            // change record below.
                            if (FileOperations.isVideoPath(path)) {
                                folderid = mediaManager.getFolderId(fdelete.getAbsolutePath(), parentFile.getName(), "vid");

                            } else {
                                folderid = mediaManager.getFolderId(fdelete.getAbsolutePath(), parentFile.getName(), "img");
                            }

                            // The location row is removed before the file deletion is tried,
                            // whatever that deletion's result turns out to be.
                            Cursor cursor = dbHelper.getLocationByPath(path);
                            String pathLotus="";
                            if (cursor.getCount() > 0) {
                                cursor.moveToFirst();

                                 pathLotus = cursor.getString(cursor.getColumnIndex("pathlotus"));
                            }
                            if(!pathLotus.isEmpty()){
                                dbHelper.deleteLocation(pathLotus);
                            }
                            cursor.close();

                            // del is overwritten for each file, so after the loop it holds the
                            // result for the last selected file.
                            del = fdelete.delete();
                            if (del) {
                                ChangedDirectoryLoc changedDirectoryLoc = new ChangedDirectoryLoc();
                                changedDirectoryLoc.setFolder(parentFile.getName());
                                try {


                                    // Removes the path from FileHelper. It then appends a record
                                    // of the folder name, folder id and existed=true to the JSON
                                    // list under "vcdirlotus" for videos or "icdirlotus" for
                                    // images. When the preference is absent, Gson returns null,
                                    // and a new list is started.
                                    if (FileOperations.isVideoPath(path)) {
                                        mediaManager.removeMedia("vid", path);

                                        String json = PreferenceManager.getDefaultSharedPreferences(ActivitySelectedLocation.this).getString("vcdirlotus", null);
                                        Type type = new TypeToken<ArrayList<ChangedDirectoryLoc>>() {
                                        }.getType();
                                        changedDirectories = new Gson().fromJson(json, type);

                                        if (changedDirectories == null) {
                                            changedDirectories = new ArrayList<>();
                                        }
                                        changedDirectoryLoc.setFolderId(folderid);
                                        changedDirectoryLoc.setExisted(true);
                                        changedDirectories.add(changedDirectoryLoc);
                                        String json2 = new Gson().toJson(changedDirectories);

                                        prefsEditor.putString("vcdirlotus", json2);
                                        prefsEditor.apply();

                                    } else {

                                        mediaManager.removeMedia("img", path);

                                        String json = PreferenceManager.getDefaultSharedPreferences(ActivitySelectedLocation.this).getString("icdirlotus", null);
                                        Type type = new TypeToken<ArrayList<ChangedDirectoryLoc>>() {
                                        }.getType();
                                        changedDirectories = new Gson().fromJson(json, type);

                                        if (changedDirectories == null) {
                                            changedDirectories = new ArrayList<>();
                                        }
                                        changedDirectoryLoc.setFolderId(folderid);
                                        changedDirectoryLoc.setExisted(true);
                                        changedDirectories.add(changedDirectoryLoc);
                                        String json2 = new Gson().toJson(changedDirectories);

                                        prefsEditor.putString("icdirlotus", json2);
                                        prefsEditor.apply();

                                    }
                                } catch (Exception ex) {
                                    Log.d("delete", ex.toString());
                                }

                                // Same header-aware removal as in the private move. An item alone
                                // under its date takes its header with it.
                                for (int j = 0; j < listItems.size(); j++) {
                                    if (listItems.get(j) instanceof ModelContentItem && ((ModelContentItem) listItems.get(j)).getAl_imagepath().equals(path)) {
                                        if (listItems.get(j - 1) instanceof HeaderModel) {
                                            if (j + 1 < listItems.size() && listItems.get(j + 1) instanceof HeaderModel) {
                                                ArrayList toBeDeleted = new ArrayList();
                                                toBeDeleted.add(listItems.get(j - 1));
                                                toBeDeleted.add(listItems.get(j));
                                                listItems.removeAll(toBeDeleted);
                                                break;
                                            }

                                        }
                                        if (listItems.get(j - 1) instanceof HeaderModel && j == (listItems.size() - 1)) {
                                            ArrayList toBeDeleted = new ArrayList();
                                            toBeDeleted.add(listItems.get(j - 1));
                                            toBeDeleted.add(listItems.get(j));
                                            listItems.removeAll(toBeDeleted);
                                        } else {
                                            listItems.remove(j);
                                        }
                                        break;

                                    }
                                }

                                // The deleted path is also removed from the shared
                                // GalleryData.items, with its header when nothing else remains
                                // under that header.
                                for (int i1 = 0; i1 < GalleryData.items.size(); i1++) {
                                    if (GalleryData.items.get(i1) instanceof ModelContentItem && GalleryData.items.get(i1).getAl_imagepath().equals(path)) {
                                        if (GalleryData.items.get(i1 - 1) instanceof HeaderModel && (i1 + 1 == GalleryData.items.size() || GalleryData.items.get(i1 + 1) instanceof HeaderModel)) {
                                            ArrayList toBeDeleted = new ArrayList();
                                            toBeDeleted.add(GalleryData.items.get(i1 - 1));
                                            toBeDeleted.add(GalleryData.items.get(i1));
                                            GalleryData.items.removeAll(toBeDeleted);
                                            break;
                                        } else {
                                            GalleryData.items.remove(i1);
                                            break;
                                        }
                                    }
                                }

                            } else {
                                // Shown once for each file that could not be deleted. That file's
                                // rows stay in the lists.
                                Toast.makeText(ActivitySelectedLocation.this, getString(R.string.toastnodelete), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // The success toast depends on del, which is the result for the last file
                        // processed.
                        if (del) {
                            Toast.makeText(ActivitySelectedLocation.this, getString(R.string.toastdelete), Toast.LENGTH_SHORT).show();
                        }
                        selectedPositions.clear();
                        // As in the private move, the adapter ends up showing listItems itself,
                        // unfiltered.
                        adapter.updateList(adapter.itemList = listItems);

                        optionsLayout.setVisibility(View.GONE);
                        toolbar.setVisibility(View.VISIBLE);

                        // Flags the change so that onResume reloads the data.
                        prefsEditor.putBoolean("isFolderChangedlotus", true);
                        prefsEditor.apply();

                        selectedItems.clear();
                        clearSelection();
                    }
                };
                builder.setPositiveButton("YES", yesListener);

                DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                };
                builder.setNegativeButton("NO", noListener);

                builder.show();
                break;

            // Opens the menu_place popup anchored on the more button. PlaceMenuClickListener
            // handles the item clicks and receives this activity and the popup.
            case R.id.kivMore:
                findViewById(R.id.kivMore).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));

                PopupMenu popup = new PopupMenu(this, moreButton);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_place, popup.getMenu());
                popup.setOnMenuItemClickListener( new PlaceMenuClickListener(this, popup));
                popup.show();

                break;

            // A tap on an already selected item, which takes it out of the selection.
            case R.id.kllSelected:
                // Deselects the tapped item; the tag is its index in the list the adapter shows.
                int index1 = (int) view.getTag();
                if (selectionMode) {
                    if (selectedItems.size() > 1) {
                        // indexOf finds the tapped position's slot. remove is then called with an
                        // int, so on the ArrayList<Integer> it removes by index, not by value, and
                        // the same slot is removed from selectedItems.
                        int removeIndex = selectedPositions.indexOf(index1);
                        selectedPositions.remove(removeIndex);
                        selectedItems.remove(removeIndex);

                    } else {
                        // Tapping off the last selected item ends selection mode and restores the
                        // toolbar.
                        selectedPositions.clear();
                        selectedItems.clear();
                        selectionMode = false;
                        optionsLayout.setVisibility(View.GONE);
                        toolbar.setVisibility(View.VISIBLE);

                    }
                    adapter.itemList.get(index1).setChecked(false);
                    adapter.notifyDataSetChanged();
                    countText.setText(selectedItems.size() + "/" + itemCount);
                }
                break;
            // The back arrow of the selection bar only clears the selection. It does not close the
            // screen.
            case R.id.ivBack:
                findViewById(R.id.ivBack).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                clearSelection();

                break;
        }
    }



    /**
     * Unchecks every recorded position, empties both selection lists, hides the options bar and
     * leaves selection mode. When nothing is selected it does nothing at all.
     */
    public void clearSelection() {
        if (selectedItems.size() > 0) {
            selectedItems.clear();
            int cnt = 0;
            if (selectedPositions.size() > 0) {
                // The loop value is not used. cnt walks selectedPositions by index in the same
                // order.
                for (int i : selectedPositions) {
                    // A recorded position can fall outside the adapter's list after removals. Such
                    // failures are ignored so the remaining positions are still unchecked.
                    try {
                        adapter.itemList.get(selectedPositions.get(cnt)).setChecked(false);
                    } catch (Exception e) {
                    }
                    // Refreshes the grid once per position, after each uncheck.
                    adapter.notifyDataSetChanged();
                    cnt++;
                }
                selectedPositions.clear();
            }
            optionsLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            selectionMode = false;
        }
    }

    /**
     * Binds the views and click listeners, prepares the preference editor, grid and database, then
     * shows data either loaded from the database or parsed from LocationActivity.json.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.ai_activity_selected_locations);

        adContainer = findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);

        initToolbar();
        recyclerView = findViewById(R.id.ai_rvGallery);
        progressBar = findViewById(R.id.ai_progress);
        optionsLayout = findViewById(R.id.ai_llOptions);
        countText = findViewById(R.id.ktvCount);
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.kivDelete);
        deleteButton.setMaxWidth(deleteButton.getHeight());
        deleteButton.setOnClickListener(this);
        privateButton = findViewById(R.id.ivPrivate);
        privateButton.setOnClickListener(this);
        moreButton = findViewById(R.id.kivMore);
        moreButton.setOnClickListener(this);
        mediaManager = new FileHelper(this);
        // One shared editor serves every preference write in this activity and in MoveCopyTask.
        // Each write is followed by apply().
        prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        int spanCount = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("gridlotus", "3"));
        gridLayoutManager = new GridLayoutManager(this, 4);
        // Returns 4, the column count of this grid, for positions where getItemViewType gives 0, and 1
        // otherwise.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup reads the adapter field each time the grid lays out rows, so it
                // follows whichever adapter is bound at that moment.
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        return 4;
                    default:
                        return 1;
                }
            }
        });
        // The database is opened here, before loadData queries it through getImagesByCity.
        dbHelper = new DatabaseHelper(this);
        dbHelper.open();

        recyclerView.setLayoutManager(gridLayoutManager);
        locationImages = new ArrayList<>();
        // The city stays null if the launching intent has no "city" extra.
        city = getIntent().getStringExtra("city");

        Log.d("checkaccity","city:---"+city);

        getSupportActionBar().setTitle(city);
        getSupportActionBar().setElevation(15f);
        // With no task running, the database is queried at once. While a task runs, the progress
        // bar is shown and the list is built from LocationActivity.json instead. That path fills
        // listItems but binds no adapter here.
        if (!LocationActivity.isTaskRunning) {
            loadData();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Type type = new TypeToken<ArrayList<ModelLocationImages>>() {
            }.getType();
            locationImages = new Gson().fromJson(LocationActivity.json, type);

            populateList(locationImages);

        }

    }

    /**
     * Installs the layout toolbar as the action bar with an up arrow. android.R.id.home presses
     * are sent to onBackPressed.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.ktoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(2131230912);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Inflates the search menu and filters the grid as the query text changes.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        optionsMenu = menu;
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Search...");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                LocationMediaAdapter searchAdapter = adapter;
                ArrayList<ModelListItems> items = listItems;
                // An empty query rebinds the full listItems.
                if (newText.isEmpty()) {
                    searchAdapter.updateList(items);
                } else {
                    // keep matching items, each preceded by its date header once
                    ArrayList filtered = new ArrayList();
                    HeaderModel lastHeader = null;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i) instanceof ModelContentItem) {
                            // The match is a case-insensitive substring test on the whole image
                            // path, so folder names in the path match as well.
                            boolean contains = ((ModelContentItem) items.get(i)).getAl_imagepath().toLowerCase().contains(newText.toLowerCase());
                            HeaderModel header = null;
                            if (contains) {
                                // After this loop, header is the last header before index i, which
                                // is the header of item i's date.
                                for (int j = 0; j < items.size(); j++) {
                                    if (j < i && items.get(j) instanceof HeaderModel) {
                                        header = (HeaderModel) items.get(j);
                                    }
                                }
                                // A header is added only when it differs by date from the previous
                                // match's header. Matches a and b under H1 and c under H2 give
                                // [H1, a, b, H2, c].
                                if (lastHeader != null) {
                                    if (!lastHeader.getDate().equals(header.getDate())) {
                                        filtered.add(header);
                                    }
                                } else {
                                    filtered.add(header);
                                }
                                filtered.add(items.get(i));
                            }
                            // lastHeader changes only after a match, because header is set only
                            // inside the match branch.
                            if (header != null) {
                                lastHeader = header;
                            }
                        }
                    }
                    searchAdapter.updateList(filtered);
                }

                return true;
            }
        });
        // Expands the search field as soon as the menu is created.
        searchView.setIconified(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A long press on an item starts selection mode with that item selected, shows the options bar
     * in place of the toolbar and consumes the event. Other views return false.
     */
    @Override
    public boolean onLongClick(View view) {
        boolean longClick = false;
        // The tag is read before the id is checked, so every view given this listener must carry
        // an integer tag.
        int index = (int) view.getTag();
        switch (view.getId()) {
            case R.id.kfrmAlbum:
                selectionMode = true;
                selectedItems.add(adapter.itemList.get(index));
                selectedPositions.add(index);
                adapter.itemList.get(index).setChecked(true);
                adapter.notifyDataSetChanged();
                lastSelectedPosition = index;
                optionsLayout.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                countText.setText(selectedItems.size() + "/" + itemCount);
                longClick = true;
                break;
            default:
        }
        return longClick;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow runs onBackPressed, and the base handling then runs as well.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads when some action flagged a folder change, then preloads interstitials before the
     * base onResume.
     */
    @Override
    public void onResume() {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isFolderChangedlotus", false)) {
            loadData();
        }
        AdManager.preloadInterstitials(this);
        super.onResume();
    }




    /**
     * Background task for a list of items and a destination folder. When moving is true, each
     * destination, destPath plus the item title, is registered with FileHelper. Otherwise
     * copyMedia copies each file and records it. Progress goes to a dialog and a notification.
     */
    public class MoveCopyTask extends AsyncTask {
        public final ArrayList<ModelListItems> items;
        public Notification.Builder notificationBuilder;
        public NotificationManager notificationManager;
        public Dialog progressDialog;
        /**
         * Chooses between the move branch and the copy branch in doInBackground, and sets the
         * dialog and notification titles.
         */
        public boolean moving=false;
        public final String destPath;
        public TextView nameText,totalFilesText,totalSizeText,fromText,toText,curFileText,curProgText,totFileText,totProgText;
        public ProgressBar currentProgress,totalProgress;
        public String currentTitle;
        /**
         * Incremented at the start of each item in doInBackground, so while file n is copied the
         * progress reads n/total.
         */
        public int processedCount=0;
        /**
         * Set in onPreExecute to the number of items. It is the divisor for the overall
         * percentage.
         */
        public int totalCount;
        public NotificationChannel channel=null;
        /**
         * Whether the destination folder existed when copyMedia was last called.
         */
        public boolean exists=false;
        /**
         * The folder id last returned by getFolderId for a copy. It is stored both in the change
         * record and in the location row.
         */
        public String folderId=null;
        /** The file the last successful copyFile wrote, under the free name it chose. */
        public File copiedFile;


        public MoveCopyTask(ArrayList<ModelListItems> items, String destPath, boolean moving) {
            this.items = items;
            this.destPath = destPath;
            this.moving=moving;
            Log.d("movetask","run");
        }

        /**
         * Copies src into the folder of dest, keeping src's name or the first free "base (n).ext"
         * form, and publishes progress after every chunk. It returns true only when the new file
         * was created and fully written.
         */
        public boolean copyFile(File src, File dest) {
            String path = dest.getPath();
            // The target folder is the part of dest's path before its last '/'.
            path = path.substring(0, path.lastIndexOf('/'));
            File dir = new File(path);
            // The file is read and written in chunks of up to 100 KiB, each chunk followed by one
            // progress update.
            byte[] buffer = new byte[100 * 1024];
            FileInputStream input = null;
            BufferedInputStream in = null;
            BufferedOutputStream out = null;
            File file;
            boolean success = false;
            long Copiedsize = 0;
            long totsize = 0;
            try {
                input = new FileInputStream(src);
                // The folder is created when missing. If creation fails, nothing is copied and
                // false is returned.
                if (dir.exists() || dir.mkdirs()) {
                    file = new File(dir, TextUtils.isEmpty(null) ? src.getName() : null + "." + FileHelper.getExtension(src.getName()));
                    String fullName = src.getAbsolutePath();
                    // baseName is the file name with its last extension cut off: "/a/b/photo.jpg"
                    // gives "photo".
                    fullName = fullName.substring(0, fullName.lastIndexOf('.'));
                    String baseName = fullName.substring(fullName.lastIndexOf('/') + 1);
                    int i = 0;
                    // look for a free name such as "name (1).ext"
                    while (file.exists() && i++ < 32) {
                        src.getName();
                        String name = TextUtils.isEmpty(FileHelper.getExtension(src.getName())) ? (TextUtils.isEmpty(baseName) ? src.getName() : baseName + " (" + i + ")") : (TextUtils.isEmpty(baseName) ? src.getName() : baseName + " (" + i + ")" + "." + FileHelper.getExtension(src.getName()));
                        file = new File(dir, name);
                    }
                    // createNewFile returns false for a name that already exists, so an existing
                    // file is never overwritten.
                    if (file.createNewFile()) {
                        if(items.size()==1) {
                            // Adds up the stored size strings of all the task's items. This total
                            // is shown as the size in the dialog.
                            totsize += Long.parseLong(items.get(0).getSize());
                        }else {
                            for (int i2 = 0; i2 < items.size(); i2++) {
                                totsize += Long.parseLong(items.get(i2).getSize());
                            }
                        }
                        if(items.size()==1 && totalCount>1) {
                            if (processedCount >= 1) {
                                processedCount++;
                            }
                        }
                        long length = src.length();
                        out = new BufferedOutputStream(new FileOutputStream(file));
                        in = new BufferedInputStream(new FileInputStream(src));
                        int i3 = in.read(buffer, 0, buffer.length);
                        while (i3 != -1) {

                            long percent=0;

                            out.write(buffer, 0, i3);
                            Copiedsize+= i3;

                            // Percent of this file copied so far. A 256000-byte file reads 40
                            // after its first 102400-byte chunk. An empty file never enters the
                            // loop, so length is never zero here.
                            percent=(Copiedsize*100)/length;

                            // Positions are fixed: 0 percent, 1 file length, 2 total count, 3
                            // name, 4 total size, 5 source path, 6 target folder. onProgressUpdate
                            // reads them by these indices.
                            publishProgress(new String[]{String.valueOf(percent),String.valueOf(length),String.valueOf(totalCount),src.getName(),
                                    String.valueOf(totsize),src.getPath(),dir.getPath()});
                            i3 = in.read(buffer, 0, buffer.length);
                        }
                        success = true;
                        // Set only after a full copy. copyMedia reads it to learn the name
                        // actually used.
                        copiedFile = file;
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
            } finally {
                try {
                    out.flush();
                    in.close();
                    out.close();
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            return success;
        }

        /**
         * Copies one source into dest. A file copy is then registered with FileHelper, recorded in
         * the "vcdirlotus" or "icdirlotus" change list, and given the source's location row.
         */
        public void copyMedia(String source, String dest) {
            try {

                File sourceFile = new File(source);
                // First guess at the target. It is replaced by copiedFile once copyFile picks the
                // real name.
                File destinationFile = new File(dest, sourceFile.getName());

                if(!new File(dest).exists()){
                    exists=false;
                }else{
                    exists=true;
                }
                Log.d("Exist?",exists+"");

                // A directory source only has its empty counterpart created, and only when it has
                // no entries. Its contents are not copied.
                if (sourceFile.isDirectory()) {
                    String[] files = sourceFile.list();
                    if (files.length == 0) {
                        boolean mkdirs = destinationFile.mkdirs();
                    }
                } else {
                    if (copyFile(sourceFile, destinationFile)) {
                        // On a name clash the copy was written as "name (1).ext" and so on.
                        destinationFile = copiedFile;

                        Log.d("Copied","Successfully");
                        ChangedDirectoryLoc changedDirectoryLoc = new ChangedDirectoryLoc();
                        // The change record names the last path segment of destPath as the folder.
                        changedDirectoryLoc.setFolder(new File(destPath).getName());


                        changedDirectoryLoc.setExisted(true);
                        // The copy is added to FileHelper before its folder id is looked up. The
                        // id then goes into the change record and, later, into the location row.
                        if(FileOperations.isVideoPath(source)){
                            mediaManager.addMedia(destinationFile,"vid");
                            String json = PreferenceManager.getDefaultSharedPreferences(ActivitySelectedLocation.this).getString("vcdirlotus", null);
                            Type type = new TypeToken<ArrayList<ChangedDirectoryLoc>>() {}.getType();
                                changedDirectories = new Gson().fromJson(json, type);

                            if (changedDirectories == null) {
                                changedDirectories = new ArrayList<>();
                            }

                            folderId=mediaManager.getFolderId(destinationFile.getAbsolutePath(),new File(destPath).getName(),"vid");

                            changedDirectoryLoc.setFolderId(folderId);
                            changedDirectories.add(changedDirectoryLoc);
                            String json2 = new Gson().toJson(changedDirectories);

                            prefsEditor.putString("vcdirlotus", json2);
                            prefsEditor.apply();


                        }else{
                            mediaManager.addMedia(destinationFile,"img");
                            String json = PreferenceManager.getDefaultSharedPreferences(ActivitySelectedLocation.this).getString("icdirlotus", null);
                            Type type = new TypeToken<ArrayList<ChangedDirectoryLoc>>() {}.getType();
                            changedDirectories = new Gson().fromJson(json, type);

                            if (changedDirectories == null) {
                                changedDirectories = new ArrayList<>();
                            }

                            folderId=mediaManager.getFolderId(destinationFile.getAbsolutePath(),new File(destPath).getName(),"img");

                            changedDirectoryLoc.setFolderId(folderId);
                            changedDirectories.add(changedDirectoryLoc);
                            String json2 = new Gson().toJson(changedDirectories);

                            prefsEditor.putString("icdirlotus", json2);
                            prefsEditor.apply();

                        }
                        // When the source has a location row, a row is saved for the copy. It
                        // keeps the source's id, area, city, state, country and type, and uses the
                        // copy's name, path, length, folder name, folder id, folder path and
                        // last-modified time.
                        Cursor cursor = dbHelper.getLocationByPath(sourceFile.getAbsolutePath());
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();

                           String area=cursor.getString(cursor.getColumnIndex("arealotus"));
                           String city=cursor.getString(cursor.getColumnIndex("citylotus"));
                           String state=cursor.getString(cursor.getColumnIndex("statelotus"));
                           String country=cursor.getString(cursor.getColumnIndex("countrylotus"));
                           String type=cursor.getString(cursor.getColumnIndex("typelotus"));
                           int id=cursor.getInt(cursor.getColumnIndex("idlotus"));

                           File file=new File(destinationFile.getAbsolutePath());
                            File destDir = destinationFile.getParentFile ();

                            dbHelper.saveMediaRecord(id,file.getName(),destinationFile.getAbsolutePath(),String.valueOf(destinationFile.length()),
                                    destDir.getName(),folderId,destDir.getAbsolutePath(),area,city,state,
                                    country,String.valueOf(file.lastModified()),type);


                        }
                        cursor.close();

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("Error",ex.toString());
            }
        }

        /**
         * Processes the items in order and returns a Boolean that is true if any item threw.
         */
        @Override
        public Object doInBackground(Object[] objArr) {
            boolean failed = false;
            for (ModelListItems f : items) {
                // The counter moves before the item is handled, so the first progress update for
                // item 1 already reads 1/total.
                processedCount++;
                try {
                    if (moving) {
                        String source = f.getAl_imagepath();
                        File sourceFile = new File(source);
                        File destinationFile = new File(destPath + "/" + f.getTitle());

                        if(FileOperations.isVideoPath(source)){
                            mediaManager.addMedia(destinationFile,"vid");
                        }else{
                            mediaManager.addMedia(destinationFile,"img");
                        }


                    } else {
                        copyMedia(f.getAl_imagepath(), destPath);
                    }
                } catch (Exception e) {
                    failed = true;
                }
            }

            return failed;
        }

        @Override
        public void onPostExecute(Object bool) {
            Boolean result = (Boolean) bool;
            progressDialog.dismiss();
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setOngoing(false);
            notificationBuilder.setContentText("Copied File Successful");
            notificationManager.cancel(0);
            clearSelection();
        }

        /**
         * Runs on the UI thread before the work starts. It builds the notification builder, the
         * progress dialog with all its views, and totalCount.
         */
        @Override
        public void onPreExecute() {
            notificationBuilder = new Notification.Builder(ActivitySelectedLocation.this);
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            //for oreo and up
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Notification channels exist from Android 8.0. The channel is created later, on
                // the first progress update, with the id "1" that is also set on the builder.
                channel = new NotificationChannel("1","progressBar", NotificationManager.IMPORTANCE_LOW);
            }


            Intent intent = new Intent();
            PendingIntent stopIntent=null;

            // From Android 12 a PendingIntent must declare whether it is mutable, so
            // FLAG_IMMUTABLE is passed there and no flags on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                stopIntent = PendingIntent.getActivity(ActivitySelectedLocation.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            } else{
                stopIntent = PendingIntent.getActivity(ActivitySelectedLocation.this, 0, intent, 0);
            }

            notificationBuilder.setContentIntent(stopIntent);
            progressDialog = new Dialog(ActivitySelectedLocation.this, R.style.CustomDialogStyle);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.ai_placeprogress_dialog);
            WindowUtils.setBackgroundColor(0, progressDialog.getWindow());
            progressDialog.setCanceledOnTouchOutside(false);

            LinearLayout ll=progressDialog.findViewById(R.id.llProgress);
            ll.setBackgroundColor(getResources().getColor(R.color.colorAccent));


            // Both branches give the number of items.
            if(items.size()==1){
                totalCount=1;
            }else{
                totalCount=items.size();
            }



            nameText = progressDialog.findViewById(R.id.name);
            totalFilesText = progressDialog.findViewById(R.id.totFiles);
            totalSizeText = progressDialog.findViewById(R.id.totSize);
            fromText = progressDialog.findViewById(R.id.from);
            toText = progressDialog.findViewById(R.id.to);
            TextView txtTitle=progressDialog.findViewById(R.id.txtTitle);

            if(moving){
                txtTitle.setText("Moving");
            }else{
                txtTitle.setText("Copying");
            }

            curFileText = progressDialog.findViewById(R.id.curFile);
            curProgText = progressDialog.findViewById(R.id.curProg);
            totFileText = progressDialog.findViewById(R.id.totFile);
            totProgText = progressDialog.findViewById(R.id.totProg);

            currentProgress = progressDialog.findViewById(R.id.current);
            totalProgress = progressDialog.findViewById(R.id.total);



            // The background button only dismisses the dialog. The task keeps running and the
            // notification stays up.
            Button backgroundButton = (Button) progressDialog.findViewById(R.id.background);
            backgroundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
        }

        /**
         * Runs on the UI thread with the seven strings from copyFile. It fills the dialog and, on
         * the first update only, posts the notification.
         */
        @Override
        public void onProgressUpdate(Object[] objArr) {
            String[] move = (String[]) objArr;
            Boolean newMove = false;

            long current= Long.parseLong(move[0]);
            int currentPercent=(int) current;

            int total=Integer.parseInt(move[2]);
            // The overall percent counts whole files started: processing file 2 of 4 gives 200/4 =
            // 50.
            int totalPercent=(processedCount*100)/(total);



            String cTitle=move[3];
            Long Copiedsize=Long.parseLong(move[4]);

            String from=move[5];
            String to=move[6];


            // Index 4 is the summed size of all items, shown as a readable size such as "12 MB".
            String fileSize = Formatter.formatFileSize(ActivitySelectedLocation.this, Long.parseLong(move[4]));


            // currentTitle is set on the first update only. That first update alone sets newMove,
            // so later files do not post the notification again.
            if (TextUtils.isEmpty(currentTitle)) {
                currentTitle = cTitle;
                newMove = true;

            } else {
                boolean titleChanged = cTitle.equals(currentTitle);
            }

            //we set textView here
            nameText.setText(cTitle);
            totalFilesText.setText(total+"");
            totalSizeText.setText(fileSize);
            fromText.setText(from);
            toText.setText(to);
            curFileText.setText(cTitle);
            curProgText.setText(current+"%");
            totFileText.setText(processedCount+"/"+total);

            currentProgress.setProgress(currentPercent);
            // With one file, the overall bar and text mirror that file's percent instead of the
            // file-count percent.
            if(total>1){
                totalProgress.setProgress(totalPercent);
                totProgText.setText(totalPercent+"%");

            }else{
                totalProgress.setProgress(currentPercent);
                totProgText.setText(currentPercent+"%");
            }

            //we set notification here
            if(moving){

                notificationBuilder.setContentTitle("Moving "+total+" Files");
            }else {

                notificationBuilder.setContentTitle("Copying " + cTitle + "   Total " + total + " Files");
            }
            // Builds and posts notification id 0. On Android 8.0 and later the channel is created
            // first, and onPostExecute cancels the same id 0.
            if (newMove) {

                notificationBuilder.setAutoCancel(false);
                notificationBuilder.setSmallIcon(2131230937);
                notificationBuilder.setOngoing(true);
                notificationBuilder.setContentText(cTitle);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    notificationBuilder.setChannelId("1");
                    notificationManager.createNotificationChannel(channel);
                }
                notificationManager.notify(0, notificationBuilder.build());

            }
        }
    }
}
