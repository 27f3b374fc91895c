/*
 * Lets the user choose which file extensions of one category stay selected. onCreate reads the
 * "fileType" extra and builds one ExtensionItem per extension in the matching AppState extension
 * set. An item starts checked when its key is among the keys of the matching fragment's static
 * state map. Select all and clear all write one boolean into every entry of the AppState state map
 * chosen by AppState.selectedTab, then rebuild the list. updateSelectionButtons enables only the
 * buttons that would change something. The list comes from the extra while the map comes from
 * selectedTab, so the two are independent inputs, and the host callbacks at the end do nothing.
 */
package com.lorvitec.aigallery.androidgallery.findsimilar.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;
import com.ads.admob.AdapterCallback;
import com.ads.admob.AdapterHolder;
import com.ads.admob.ThumbnailLoader;
import com.ads.admob.AppState;
import com.ads.admob.OtherStore;
import com.ads.admob.BackPressClickListener;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.DocumentDuplicatesHost;
import com.ads.admob.ClearAllClickListener;
import com.ads.admob.VideoDuplicatesHost;
import androidx.core.content.ContextCompat;
import com.ads.admob.DocumentStore;
import com.ads.admob.DuplicateAudioFragment;
import com.ads.admob.DuplicatePhotoFragment;
import com.ads.admob.DuplicateVideosFragment;
import com.ads.admob.ApplyClickListener;
import com.ads.admob.ExtensionAdapter;
import com.ads.admob.ExtensionItem;
import com.ads.admob.PhotoDuplicatesHost;
import com.ads.admob.AudioDuplicatesHost;
import com.ads.admob.SelectAllClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Displays a settings activity that allows selecting the file extensions
 * the user wants to look for.
 */

public class AIScanFilterActivity extends AppCompatActivity implements PhotoDuplicatesHost, VideoDuplicatesHost, AudioDuplicatesHost, DocumentDuplicatesHost, AdapterHolder, AdapterCallback {

    public RecyclerView recyclerView;
    public TextView extensionHeader;
    public Button applyButton;
    public AdapterCallback listener;
    public Button clearAllButton;
    public Button selectAllButton;
    public ImageView backButton;
    /**
     * Rows shown in the list; each item's checked flag is kept apart from the AppState maps and
     * must be updated alongside them.
     */
    public List<ExtensionItem> items;
    public Context context;
    public ExtensionAdapter adapter;
    /**
     * Keys removed from the selected tab's state map when leaving with back.
     */
    public List<String> names;
    public ThumbnailLoader thumbnailLoader;

    /**
     * Runs before onCreate, so both lists exist before any view is bound. Every construction also
     * fetches the thumbnail loader and calls AppState.initialize.
     */
    public AIScanFilterActivity() {
        super();
        items = new ArrayList<>();
        names = new ArrayList<>();
        thumbnailLoader = AppState.getThumbnailLoader();
        AppState.initialize();
    }

    /**
     * Splits the selected tab's state values into checked and unchecked counts and compares each
     * with items.size(). With 4 items: 4 checked greys out and disables select all and enables
     * clear all; 0 checked does the reverse; 2 checked enables both. If the map and item counts
     * differ, both buttons end up enabled. With no items and an empty map, both counts equal 0, so
     * the second block overrides the first, enabling select all and disabling clear all.
     */
    public final void updateSelectionButtons() {

        List<Boolean> aBoolList = new ArrayList<>();
        // A selectedTab outside 0 to 4 leaves the list empty, so it is treated as nothing checked.
        int index = AppState.selectedTab;
        if (index == 0) {
            aBoolList.addAll(AppState.imageExtensionStates.values());
        } else if (index == 1) {
            aBoolList.addAll(AppState.videoExtensionStates.values());
        } else if (index == 2) {
            aBoolList.addAll(AppState.audioExtensionStates.values());
        } else if (index == 3) {
            aBoolList.addAll(AppState.documentExtensionStates.values());
        } else if (index == 4) {
            aBoolList.addAll(AppState.otherExtensionStates.values());
        }


        List<Boolean> secondList = new ArrayList<>();
        List<Boolean> anotherList = new ArrayList<>();
        for (int i = 0; i < aBoolList.size(); i++) {

            // Comparing with true unboxes each Boolean; only values equal to true go into the
            // checked list.
            if (aBoolList.get(i) == true) {
                anotherList.add(aBoolList.get(i));
            } else {
                secondList.add(aBoolList.get(i));
            }

        }

        if (anotherList.size() == items.size()) {

            selectAllButton.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));
            clearAllButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

            selectAllButton.setClickable(false);
            selectAllButton.setEnabled(false);


            clearAllButton.setClickable(true);
            clearAllButton.setEnabled(true);

        }


        if (secondList.size() == items.size()) {

            selectAllButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            clearAllButton.setBackgroundColor(ContextCompat.getColor(this, R.color.gray));

            selectAllButton.setClickable(true);
            selectAllButton.setEnabled(true);


            clearAllButton.setClickable(false);
            clearAllButton.setEnabled(false);

        }


        // This is exactly the case where neither block above matched.
        if (anotherList.size() != items.size() && secondList.size() != items.size()) {
            selectAllButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            clearAllButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

            selectAllButton.setClickable(true);
            selectAllButton.setEnabled(true);


            clearAllButton.setClickable(true);
            clearAllButton.setEnabled(true);
        }


    }

    /**
     * Writes b into every entry of the map chosen by AppState.selectedTab, then into every item,
     * and rebuilds the list. Replacing values of existing keys while iterating entrySet is not a
     * structural change to a HashMap, so it does not raise ConcurrentModificationException.
     */
    public void setAllChecked(boolean b) {

        int index = AppState.selectedTab;

        if (index == 0) {
            for (Map.Entry<String, Boolean> entry : AppState.imageExtensionStates.entrySet()) {
                AppState.imageExtensionStates.put(entry.getKey(), b);
            }
        } else if (index == 1) {
            for (Map.Entry<String, Boolean> entry : AppState.videoExtensionStates.entrySet()) {
                AppState.videoExtensionStates.put(entry.getKey(), b);
            }
        } else if (index == 2) {
            for (Map.Entry<String, Boolean> entry : AppState.audioExtensionStates.entrySet()) {
                AppState.audioExtensionStates.put(entry.getKey(), b);
            }
        } else if (index == 3) {
            for (Map.Entry<String, Boolean> entry : AppState.documentExtensionStates.entrySet()) {
                AppState.documentExtensionStates.put(entry.getKey(), b);
            }
        } else if (index == 4) {
            for (Map.Entry<String, Boolean> entry : AppState.otherExtensionStates.entrySet()) {
                AppState.otherExtensionStates.put(entry.getKey(), b);
            }
        }


        for (int i = 0; i < items.size(); i++) {
            items.get(i).checked = b;
        }

        // A new adapter and layout manager are attached on each call instead of reusing the
        // existing adapter. updateSelectionButtons then runs against the updated map.
        adapter = new ExtensionAdapter(context, this, listener, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        updateSelectionButtons();
    }


    /**
     * Keys absent from the map are skipped silently, since HashMap.remove just returns null for
     * them.
     */
    public final void removeKeys(List<String> list, HashMap<String, Boolean> map) {
        for (int i = 0; i < list.size(); i++) {
            map.remove(list.get(i));
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, but the rest of this method still runs. The
        // key cleanup and the transition below therefore still take effect.
        super.onBackPressed();

        int index = AppState.selectedTab;

        if (index == 0) {
            removeKeys(names, AppState.imageExtensionStates);
        } else if (index == 1) {
            removeKeys(names, AppState.videoExtensionStates);
        } else if (index == 2) {
            removeKeys(names, AppState.audioExtensionStates);
        } else if (index == 3) {
            removeKeys(names, AppState.documentExtensionStates);
        } else if (index == 4) {
            removeKeys(names, AppState.otherExtensionStates);
        }


        // Called right after finish, this sets the slide animation for leaving.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_scan_activity_filter);
        // The application context is passed to the adapter and layout manager built here and in
        // setAllChecked.
        context = getApplicationContext();


        recyclerView = findViewById(R.id.krecycler_view_filter);
        extensionHeader = findViewById(R.id.kextensionHeader);
        applyButton = findViewById(R.id.kapply);
        clearAllButton = findViewById(R.id.kclear_all);
        selectAllButton = findViewById(R.id.kselect_all);

        backButton = findViewById(R.id.kfilterBack);
        listener = this;

        applyButton.setOnClickListener(new ApplyClickListener(this));

        selectAllButton.setOnClickListener(new SelectAllClickListener(this));

        clearAllButton.setOnClickListener(new ClearAllClickListener(this));

        backButton.setOnClickListener(new BackPressClickListener(this));

        // Binds the loader fetched in the constructor to this activity.
        AppState.bindHandler(thumbnailLoader, this);

        // The caller must supply the "fileType" extra, because equalsIgnoreCase is called on it
        // directly. Any value other than the five category names leaves the list empty.
        if (getIntent().getStringExtra("fileType").equalsIgnoreCase("image")) {

            extensionHeader.setText("Images");

            // The cast through raw HashSet is unchecked; its elements are read as Strings only
            // inside the loop.
            for (String key : (HashSet<String>) (HashSet) AppState.photoExtensionSet) {
                ExtensionItem anItem = new ExtensionItem();
                anItem.name = key;

                // Only presence of the key decides the checked state; the value stored for it is
                // not read.
                if (AppState.contains(DuplicatePhotoFragment.checkedStates.keySet(), key)) {
                    anItem.checked = true;
                } else {
                    anItem.checked = false;
                }
                items.add(anItem);
            }

        } else if (getIntent().getStringExtra("fileType").equalsIgnoreCase("video")) {

            extensionHeader.setText("Videos");

            for (String key : (HashSet<String>) (HashSet) AppState.videoExtensionSet) {
                ExtensionItem anItem = new ExtensionItem();
                anItem.name = key;
                // Each category follows the same pattern against a different static map:
                // selectionState for video, checkedState for audio, selectionMap for documents and
                // expandedStates for others.
                if (AppState.contains(DuplicateVideosFragment.selectionState.keySet(), key)) {
                    anItem.checked = true;
                } else {
                    anItem.checked = false;
                }
                items.add(anItem);
            }

        } else if (getIntent().getStringExtra("fileType").equalsIgnoreCase("audio")) {

            extensionHeader.setText("Audios");

            for (String key : (HashSet<String>) (HashSet) AppState.audioExtensionSet) {
                ExtensionItem anItem = new ExtensionItem();
                anItem.name = key;
                if (AppState.contains(DuplicateAudioFragment.checkedState.keySet(), key)) {
                    anItem.checked = true;
                } else {
                    anItem.checked = false;
                }
                items.add(anItem);
            }
        } else if (getIntent().getStringExtra("fileType").equalsIgnoreCase("document")) {

            extensionHeader.setText("Documents");

            for (String key : (HashSet<String>) (HashSet) AppState.documentExtensionSet) {
                ExtensionItem anItem = new ExtensionItem();
                anItem.name = key;
                if (AppState.contains(DocumentStore.selectionMap.keySet(), key)) {
                    anItem.checked = true;
                } else {
                    anItem.checked = false;
                }
                items.add(anItem);
            }


        } else if (getIntent().getStringExtra("fileType").equalsIgnoreCase("other")) {

            extensionHeader.setText("Others");

            for (String key : (HashSet<String>) (HashSet) AppState.otherExtensionSet) {
                ExtensionItem anItem = new ExtensionItem();
                anItem.name = key;
                if (AppState.contains(OtherStore.expandedStates.keySet(), key)) {
                    anItem.checked = true;
                } else {
                    anItem.checked = false;
                }
                items.add(anItem);
            }


        }
        // Passes this as both holder and callback, matching the listener field that setAllChecked
        // passes later.
        adapter = new ExtensionAdapter(context, this, this, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Runs after items is filled, because its comparisons use items.size().
        updateSelectionButtons();
    }


    /**
     * Every host callback from here down has an empty body, so counts and events sent to this
     * activity as a host change nothing.
     */
    @Override
    public void updateAudioMarkedCount() {

    }

    @Override
    public void showAudioDuplicateCount(int progress) {

    }

    @Override
    public void recountAudioDuplicates(String tag, String event, int code, Object attachment) {

    }

    @Override
    public void refreshMarkedCount() {

    }

    @Override
    public void showPhotoDuplicateCount(int progress) {

    }

    @Override
    public void updateAudioCleanedCount(int code) {

    }

    @Override
    public void recountPhotoDuplicates(String tag, String event, int code, Object attachment) {

    }

    @Override
    public void updatePhotoCleanedCount(int index) {

    }

    @Override
    public void updateCount(String tag, String event, int code, Object attachment) {

    }

    @Override
    public void updateMarkedCount() {

    }

    public void onReset() {

    }

    public void onCompleted() {

    }

    @Override
    public void showDupeCount(int index) {

    }

    @Override
    public void showCleanedCount(int index) {

    }

    @Override
    public void recountDuplicates(String tag, String event, int code, Object attachment) {

    }

    @Override
    public void showDuplicateCount(int index) {

    }

    @Override
    public void updateCleanedCount(int index) {

    }

    @Override
    public void countDuplicates(String tag, String event, int code, Object attachment) {

    }

    @Override
    public void showDuplicatesFound(int position) {

    }

    /**
     * A selection reported through this method is ignored; row state changes arrive only through
     * the adapter and the select-all and clear-all paths.
     */
    public void onItemSelected(int index) {

    }
}
