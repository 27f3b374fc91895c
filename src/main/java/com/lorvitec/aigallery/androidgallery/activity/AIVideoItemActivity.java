/*
 * Shows one album's media as a selectable grid and runs bulk copy, move, delete, share and
 * make-private actions on the chosen items. onCreate fills the shared AlbumData.currentMedia list
 * from the bucket picked by the position extra, and the static adapter draws each cell from that
 * list, marking items found in AlbumData.newMediaList as new. A multi-choice action mode keeps
 * adapter.selected in step with the grid's checked items. Each AsyncTask reads that array in
 * doInBackground and changes files and the shared lists; in onPostExecute it ends the action mode,
 * removes the handled positions from currentMedia and redraws the grid. Because actionMode and
 * adapter are static, the tasks, listeners and onResume all reach the instance that onCreate last
 * built.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.ads.admob.AdManager;
import com.ads.admob.AlbumData;
import com.ads.admob.AppPrefs;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.DialogDismissClickListener;
import com.ads.admob.ErrorLogger;
import com.ads.admob.FileOperations;
import com.ads.admob.FolderListAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ads.admob.ListLogger;
import com.ads.admob.LockPinState;
import com.ads.admob.PrivateMediaDbHelper;
import com.ads.admob.TextBuilder;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.AIBucket;
import com.lorvitec.aigallery.androidgallery.model.superCustomMediaNew;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class AIVideoItemActivity extends AppCompatActivity {
    /**
     * Non-null only while the multi-select action bar is open; getView shows selection overlays
     * only while it is set, onResume skips its refresh while it is set, and each task's
     * onPostExecute ends it.
     */
    public static ActionMode actionMode;
    /**
     * Replaced in each onCreate that finds media; the tasks and listeners read the selection
     * through this static field rather than through an activity instance.
     */
    public static AlbumAdapter adapter;
    public AppCompatActivity context;
    public GridView gridView;
    /**
     * Set in onCreate to 0, 1 or 2 and logged.
     */
    public int randomIndex;
    public Toolbar toolbar;
    public Activity activity;
    public String albumName;
    /**
     * Target folder that MoveTask and CopyTask write into, joined with each source file's own
     * name.
     */
    public String destinationDir;
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * Toggle for the select-all menu item: it is set true when action mode starts, so the first
     * press selects every item and flips it to false, and the next press clears them all.
     */
    public boolean allSelected;
    public ShimmerFrameLayout shimmerBanner;
    public LinearLayout bannerAdLayout, mainLayout;


    /**
     * Adds a MediaStore row under the external images table whose data column is the given path,
     * so a copied file can show up in media queries; any exception is logged through ErrorLogger
     * and swallowed, leaving no row.
     */
    public static void insertMediaData(AIVideoItemActivity aIVideoItemActivity, String path) {
        ContentValues contentValues;
        try {
            contentValues = new ContentValues();
            contentValues.put("_data", path);
            aIVideoItemActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception e) {
            ErrorLogger.log(e, TextBuilder.create("broadcastUri: "), "insert");

        }
    }


    /**
     * Rewrites the data column of MediaStore image rows whose data equals sourcePath to
     * destinationPath, so MoveTask can make the row follow a moved file; failures are logged and
     * otherwise ignored.
     */
    public void updateMediaPath(String destinationPath, String sourcePath) {
        ContentValues contentValues = new ContentValues();
        try {
            contentValues.put("_data", destinationPath);
            getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues, "_data=?", new String[]{sourcePath});
        } catch (Exception e) {
            ErrorLogger.log(e, TextBuilder.create("updateData: "), "update");
        }
    }


    /**
     * Closes the screen directly; onResume and the toolbar item handler also leave through here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Sets up the ad views, toolbar and grid, then fills currentMedia and installs the click and
     * multi-choice listeners only when the album has items.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Random rand = new Random();
        randomIndex = rand.nextInt(3);
        Log.d("RANDOM", TextBuilder.create("Number : ").append(randomIndex).toString());

        setContentView(R.layout.ai_album_item);
        getWindow().setFlags(1024, 1024);
        AdManager.showInterstitialWithCounter(this);


        bannerAdLayout = findViewById(R.id.mr_kvllAdviewnm);
        shimmerBanner = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);

        // The banner loads into bannerAdLayout with shimmerBanner as its placeholder; on success
        // the banner row becomes visible, and on failure mainLayout is hidden.
        AdManager.loadBanner1(this, bannerAdLayout, shimmerBanner, false, new AdManager.BannerCallback() {
            @Override
            public void onLoaded() {
                Log.d("bannerAds", "onlevellaoad");
                bannerAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed() {
                Log.d("bannerAds", "onfailad");
                mainLayout.setVisibility(View.GONE);
            }
        });
        this.context = this;
        this.activity = this;
        // Requires the launching intent to carry extras, since getExtras() is dereferenced
        // directly; the bucket name becomes the toolbar title.
        this.albumName = getIntent().getExtras().getString(AlbumData.bucketNameKey);
        getIntent().getExtras().getString(AlbumData.bucketIdKey);
        LinearLayout llAdview = findViewById(R.id.llAdview);

        this.toolbar = findViewById(R.id.ktoolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator((int) R.drawable.packicon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) this.toolbar.findViewById(R.id.tvTooltitle)).setText(this.albumName);
        this.gridView = (GridView) findViewById(R.id.gvAlbumItem);
        this.gridView.setChoiceMode(3);
        // No multi-choice listener is set until media is found; one is installed further down only
        // when currentMedia is non-empty.
        this.gridView.setMultiChoiceModeListener(null);
        this.gridView.setTextFilterEnabled(true);
        this.loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.ai_progress);
        this.loadingIndicator.setVisibility(View.VISIBLE);
        // currentMedia is shared state, so it is emptied before being refilled from the bucket at
        // the position extra; for example, position 2 copies every media item of the third bucket.
        AlbumData.currentMedia.clear();
        int position = getIntent().getExtras().getInt(AlbumData.positionKey);
        // Any exception while filling is caught and ignored, leaving currentMedia empty, which
        // leads to the No Image toast below.
        try {
            if (AlbumData.bucketList.size() > 0) {
                AlbumData.currentMedia.addAll(AlbumData.bucketList.get(position).getDataArray());
                Log.d("AlbumItemSize", "-" + AlbumData.currentMedia.size());
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // The indicator shown a few lines above is hidden again because the fill runs
        // synchronously on this thread.
        if (this.loadingIndicator.getVisibility() == View.VISIBLE) {
            this.loadingIndicator.setVisibility(View.GONE);
        }
        if (AlbumData.currentMedia == null) {
            finish();
        } else if (AlbumData.currentMedia.size() > 0) {
            StringBuilder stringBuilder = TextBuilder.create("size---");
            ListLogger.log(AlbumData.currentMedia, stringBuilder, "AlbumAdd");
            // A new adapter is built for each album so that getCount and getView read the list
            // just filled.
            adapter = null;
            adapter = new AlbumAdapter(this.context);
            this.gridView.setAdapter(adapter);
            this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Opening an item takes it off the recent ("new") list
                    int mediaId = AlbumData.currentMedia.get(position).getMediaId();
                    try {
                        // Only the first entry with this id is removed. The recent date is then
                        // set to now, passed through AITabActivity.timestampFormat's format and
                        // parse so it keeps only what that pattern holds, and the shortened list
                        // is saved. A ParseException skips the date and save, leaving the removal
                        // unsaved.
                        for (int j = 0; j < AlbumData.newMediaList.size(); j++) {
                            if (AlbumData.newMediaList.get(j).getMediaId() == mediaId) {
                                AlbumData.newMediaList.remove(j);
                                SimpleDateFormat timestampFormat = AITabActivity.timestampFormat;
                                AppPrefs.setRecentDate(AIVideoItemActivity.this, timestampFormat.parse(timestampFormat.format(Calendar.getInstance().getTime())));
                                AppPrefs.saveMediaList(AIVideoItemActivity.this, AlbumData.newMediaList);
                                break;
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The viewer gets the tapped index within currentMedia, image_type 4 and
                        // the media path; a failure to start it is only printed.
                        Intent intent = new Intent(AIVideoItemActivity.this.activity, AIShowImageActivityAI.class);
                        intent.putExtra(AlbumData.positionKey, position);
                        intent.putExtra("image_type", 4);
                        intent.putExtra("image_name", AlbumData.currentMedia.get(position).getMediaPath());
                        AIVideoItemActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            try {
                this.gridView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                    // Starting action mode stores it in the static field and gives the adapter
                    // fresh selection state sized to currentMedia, so selected[i] maps one to one
                    // onto grid position i.
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        AIVideoItemActivity.actionMode = mode;
                        allSelected = true;
                        AlbumAdapter albumAdapter = AIVideoItemActivity.adapter;
                        albumAdapter.selected = new boolean[AlbumData.currentMedia.size()];
                        albumAdapter.checkedPositions = new SparseBooleanArray();
                        mode.getMenuInflater().inflate(R.menu.menu_select, menu);
                        return true;
                    }

                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        // Returning false reports that the menu was left unchanged here.
                        return false;
                    }

                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        switch (item.getItemId()) {
                            // Copy and move open the same folder-list dialog over
                            // AlbumData.bucketList; they differ only in the title and in the
                            // listeners given for picking a folder and for creating a new one.
                            case R.id.menu_copy:
                                final Dialog dialogC = new Dialog(AIVideoItemActivity.this.activity);
                                dialogC.setContentView(R.layout.ai_dialog_folder_list);
                                // Colour 0 gives the dialog window a transparent background.
                                dialogC.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                // Not cancelable, so the dialog closes only through its cancel
                                // view or the folder listeners.
                                dialogC.setCancelable(false);
                                ((TextView) dialogC.findViewById(R.id.ktvCopyTitle)).setText(AIVideoItemActivity.this.getApplicationContext().getString(R.string.menycopyto));
                                dialogC.findViewById(R.id.ktvCopyCancel).setOnClickListener(new DialogDismissClickListener(AIVideoItemActivity.this, dialogC));
                                GridView lvFolderC = (GridView) dialogC.findViewById(R.id.lvFolder);
                                lvFolderC.setAdapter(new FolderListAdapter(AIVideoItemActivity.this.activity, AlbumData.bucketList));
                                lvFolderC.setOnItemClickListener(new VideoFolderSelectListener(AIVideoItemActivity.this, dialogC));
                                dialogC.findViewById(R.id.tvCreateNew).setOnClickListener(new VideoCreateFolderClickListener(AIVideoItemActivity.this, dialogC));
                                dialogC.show();
                                break;
                            case R.id.menu_delete:
                                // Below API 29 the user confirms in an alert first; from API 29
                                // on, DeleteTask starts at once.
                                if (Build.VERSION.SDK_INT < 29) {
                                    AlertDialog alert = new AlertDialog.Builder(AIVideoItemActivity.this).create();
                                    alert.setTitle("Alert");
                                    alert.setMessage("Are you sure to delete selected files?");
                                    alert.setCancelable(false);
                                    alert.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // DeleteTask reads adapter.selected when it runs, so
                                            // the selection made before this alert is the one
                                            // deleted.
                                            new DeleteTask().execute(new Void[0]);
                                            alert.dismiss();
                                        }
                                    });
                                    alert.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            alert.dismiss();
                                        }
                                    });
                                    alert.show();
                                    break;
                                }
                                new DeleteTask().execute(new Void[0]);
                                break;
                            case R.id.menu_move:
                                final Dialog dialogM = new Dialog(AIVideoItemActivity.this.activity);
                                dialogM.setContentView(R.layout.ai_dialog_folder_list);
                                dialogM.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                dialogM.setCancelable(false);
                                ((TextView) dialogM.findViewById(R.id.ktvCopyTitle)).setText(AIVideoItemActivity.this.getApplicationContext().getString(R.string.moveto));
                                dialogM.findViewById(R.id.ktvCopyCancel).setOnClickListener(new DialogDismissClickListener(AIVideoItemActivity.this, dialogM));
                                GridView lvFolder = (GridView) dialogM.findViewById(R.id.lvFolder);
                                lvFolder.setAdapter(new FolderListAdapter(AIVideoItemActivity.this.activity, AlbumData.bucketList));
                                lvFolder.setOnItemClickListener(new VideoFolderItemClickListener(AIVideoItemActivity.this, dialogM));
                                dialogM.findViewById(R.id.tvCreateNew).setOnClickListener(new VideoCreateFolderTransparentClickListener(AIVideoItemActivity.this, dialogM));
                                dialogM.show();
                                break;
                            case R.id.menu_private:
                                // When this preference holds "0", the lock pin screen is opened
                                // with callerScreen set to "VideoAlbum" and fromNavigation cleared,
                                // and the private move is not run here. Any other value runs
                                // PrivateTask directly.
                                if (AppPrefs.getStringPref(AIVideoItemActivity.this, "OneTimelotus").equals("0")) {
                                    boolean[] temp = AIVideoItemActivity.adapter.selected;
                                    LockPinState.callerScreen = "VideoAlbum";
                                    LockPinState.fromNavigation = false;
                                    Intent intent = new Intent(AIVideoItemActivity.this, AISetLockPinActivity.class);
                                    AIVideoItemActivity.this.startActivity(intent);
                                } else {
                                    new PrivateTask().execute(new Void[0]);
                                }
                                break;
                            case R.id.menu_select:
                                // With allSelected false, every item is unchecked and the title is
                                // reset to 0; otherwise every item is checked and the title shows
                                // the grid's checked count, for example 12 for a 12-item album.
                                if (!AIVideoItemActivity.this.allSelected) {
                                    item.setIcon(R.drawable.menu_check);
                                    AIVideoItemActivity.this.allSelected = true;
                                    for (int i = 0; i < AIVideoItemActivity.adapter.selected.length; i++) {
                                        AIVideoItemActivity.adapter.selected[i] = false;
                                        AIVideoItemActivity.this.gridView.setItemChecked(i, false);
                                    }
                                    mode.setTitle(TextBuilder.create("0 ").append(AIVideoItemActivity.this.getString(R.string.txtselected)).toString());
                                    break;
                                }
                                item.setIcon(R.drawable.icon_deselect);
                                AIVideoItemActivity.this.allSelected = false;
                                for (int i2 = 0; i2 < AIVideoItemActivity.adapter.selected.length; i2++) {
                                    AIVideoItemActivity.adapter.selected[i2] = true;
                                    AIVideoItemActivity.this.gridView.setItemChecked(i2, true);
                                }
                                mode.setTitle(AIVideoItemActivity.this.gridView.getCheckedItemCount() + " " + AIVideoItemActivity.this.getString(R.string.txtselected));
                                break;
                            // Share returns false at once; ShareTask ends the action mode itself
                            // after the URIs are gathered.
                            case R.id.menu_share:
                                new ShareTask().execute(new Void[0]);
                                return false;
                        }
                        return false;
                    }

                    // Clears every selection flag and checked position and nulls the static mode,
                    // so getView hides all overlays on the redraw and onResume refreshes again.
                    public void onDestroyActionMode(ActionMode mode) {
                        int i = 0;
                        while (true) {
                            AlbumAdapter albumAdapter = AIVideoItemActivity.adapter;
                            if (i < albumAdapter.selected.length) {
                                albumAdapter.selected[i] = false;
                                i++;
                            } else {
                                AIVideoItemActivity.adapter.checkedPositions.clear();
                                AIVideoItemActivity.adapter.notifyDataSetChanged();
                                AIVideoItemActivity.actionMode = null;
                                return;
                            }
                        }
                    }

                    // Keeps selected and checkedPositions in step with the grid for each toggled
                    // item; the title uses the grid's own checked count, for example "3" after
                    // three taps.
                    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                        mode.setTitle(AIVideoItemActivity.this.gridView.getCheckedItemCount() + " " + AIVideoItemActivity.this.getString(R.string.txtselected));
                        AlbumAdapter albumAdapter = AIVideoItemActivity.adapter;
                        albumAdapter.selected[position] = checked;
                        if (checked) {
                            albumAdapter.checkedPositions.put(position, checked);
                        } else {
                            albumAdapter.checkedPositions.delete(position);
                        }
                        AIVideoItemActivity.adapter.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this.context, "No Image", Toast.LENGTH_SHORT).show();
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onDestroy() {
        super.onDestroy();
        // Only asks the runtime for a collection after teardown; the runtime may ignore it.
        System.gc();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // This item id leads to onBackPressed, which finishes the screen; super still handles the
        // item afterwards.
        if (item.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPause() {
        super.onPause();
    }

    public void onRestart() {
        super.onRestart();
    }

    /**
     * Redraws from currentMedia on each return to this screen, except while action mode is open or
     * before an adapter exists; an emptied album closes the screen.
     */
    public void onResume() {
        super.onResume();
        if (actionMode != null || adapter == null) {
            return;
        }
        if (AlbumData.currentMedia.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            onBackPressed();
        }
    }

    /**
     * Draws cells straight from AlbumData.currentMedia; selected and checkedPositions stay null
     * until action mode starts, which is why getView reads selected only while actionMode is set.
     */
    public class AlbumAdapter extends BaseAdapter {
        public boolean[] selected;
        public SparseBooleanArray checkedPositions;
        public Context context;

        public class ViewHolder {
            public TextView newLabel;
            public ImageView videoIcon;
            public ImageView thumbnail;
            public RelativeLayout selectedOverlay;
        }

        public AlbumAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return AlbumData.currentMedia.size();
        }

        /**
         * Both the item and its id are the position itself; callers look up media in currentMedia
         * by that index.
         */
        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            boolean isNew;

            // Inflate the cell once and cache its views
            if (view == null) {
                view = LayoutInflater.from(AIVideoItemActivity.this.context).inflate(R.layout.ai_adapter_album_item, null);
                holder = new ViewHolder();
                holder.newLabel = (TextView) view.findViewById(R.id.txtNew);
                holder.thumbnail = (ImageView) view.findViewById(R.id.imgView);
                holder.videoIcon = (ImageView) view.findViewById(R.id.kimgVideo);
                holder.selectedOverlay = (RelativeLayout) view.findViewById(R.id.kllSelected);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Guards the index into currentMedia; with an empty list the cell is returned without
            // content.
            if (AlbumData.currentMedia.size() > 0) {
                // Show the "new" label for media that is in the recent list
                int mediaId = AlbumData.currentMedia.get(position).getMediaId();
                isNew = false;
                // A linear scan of newMediaList for each cell, stopping at the first matching id.
                for (superCustomMediaNew recentId : AlbumData.newMediaList) {
                    if (recentId.getMediaId() == mediaId) {
                        isNew = true;
                        break;
                    }
                }
                if (isNew) {
                    holder.newLabel.setVisibility(View.VISIBLE);

                } else {
                    holder.newLabel.setVisibility(View.GONE);
                }
                // The selection overlay is shown only for selected items while in action mode
                if (AIVideoItemActivity.actionMode == null) {
                    holder.selectedOverlay.setVisibility(View.GONE);
                } else if (this.selected[position]) {
                    holder.selectedOverlay.setVisibility(View.VISIBLE);

                } else {
                    holder.selectedOverlay.setVisibility(View.GONE);
                }

                // Load a 300x300 preview of the media with Glide
                RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(AlbumData.currentMedia.get(position).getMediaPath());
                // The placeholder drawable is loaded as the thumbnail request, so it shows while
                // the real preview loads.
                requestBuilder.thumbnail(Glide.with(this.context).load(R.drawable.placeholder));
                // override(300, 300) makes Glide decode at 300 by 300 pixels whatever the source
                // size, and into() replaces any earlier load bound to this recycled ImageView.
                requestBuilder.override(300, 300).into(holder.thumbnail);


            }

            return view;
        }
    }

    /**
     * Deletes each selected item, drops its favourite row, removes it from allMediaList and lowers
     * its bucket's count, recording indices that onPostExecute takes out of currentMedia.
     */
    public class DeleteTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;
        PrivateMediaDbHelper loader;
        /**
         * Indices are added in descending order, for example selections 0 and 2 give [2, 0], so
         * removing them one by one by index never shifts an item that is still to be removed.
         */
        private final ArrayList<Integer> removedPositions = new ArrayList<>();

        public DeleteTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The helper is opened on the UI thread here and closed in onPostExecute.
            this.loader = new PrivateMediaDbHelper(AIVideoItemActivity.this.context);
            Log.d("DIALOGSHOWN", "dialog show");
            this.progressDialog = new Dialog(AIVideoItemActivity.this.context, R.style.CustomDialogStyle);
            this.progressDialog.setContentView(R.layout.ai_dialog_progress);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.loader.close();
            // Ending the action mode first runs its destroy callback, which clears
            // adapter.selected; this is harmless because removedPositions already holds the
            // indices.
            if (AIVideoItemActivity.actionMode != null) {
                AIVideoItemActivity.actionMode.finish();
            }
            FileOperations.refreshMedia(AIVideoItemActivity.this);
            // Removes by int index, in the same descending order in which the indices were
            // recorded.
            for (int position : removedPositions) {
                AlbumData.currentMedia.remove(position);
            }
            AIVideoItemActivity.adapter.notifyDataSetChanged();
            this.progressDialog.dismiss();
            Toast.makeText(AIVideoItemActivity.this.context, AIVideoItemActivity.this.getString(R.string.toastdelete), Toast.LENGTH_SHORT).show();
        }

        protected Void doInBackground(Void... params) {
            try {
                new ArrayList();
                // Walks from the last index down so that the recorded positions come out in
                // descending order.
                for (int j = AIVideoItemActivity.adapter.selected.length - 1; j >= 0; j--) {
                    if (AIVideoItemActivity.adapter.selected[j]) {
                        // A NullPointerException from deleteMedia is ignored, and the item is
                        // still taken out of the lists below.
                        try {
                            FileOperations.deleteMedia(AIVideoItemActivity.this.context, AlbumData.currentMedia.get(j));
                        } catch (NullPointerException e) {
                        }
                        this.loader.removeFavorite(AlbumData.currentMedia.get(j).getMediaId());
                        int currentMediaId = AlbumData.currentMedia.get(j).getMediaId();
                        // Entries of allMediaList with this id are removed in a single forward
                        // pass.
                        for (int i = 0; i < AlbumData.allMediaList.size(); i++) {
                            if (AlbumData.allMediaList.get(i).getMediaId() == currentMediaId) {
                                AlbumData.allMediaList.remove(i);
                            }
                        }
                        // Bucket ids are stored as strings and compared as ints; a non-numeric id
                        // throws into the outer catch, ending the loop with the indices recorded
                        // so far.
                        int bucketId = Integer.parseInt(AlbumData.currentMedia.get(j).getMediaBucketId());
                        for (int i2 = 0; i2 < AlbumData.bucketList.size(); i2++) {
                            AIBucket bucket = AlbumData.bucketList.get(i2);
                            if (bucketId == Integer.parseInt(bucket.getMediaBucketId())) {
                                int count;
                                // The count drops by one but never below zero: 5 becomes 4, and 0
                                // stays 0.
                                if (bucket.getCount() > 0) {
                                    count = bucket.getCount() - 1;
                                } else {
                                    count = bucket.getCount();
                                }
                                AlbumData.bucketList.get(i2).setCount(count);
                            }
                        }
                        removedPositions.add(j);
                    }
                }
            } catch (Exception e2) {
                // Any other exception stops the whole loop; items already handled keep their
                // recorded positions.
                e2.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Moves selected files into destinationDir by copying, scanning and deleting, then points the
     * MediaStore row at the new path.
     */
    public class MoveTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;
        PrivateMediaDbHelper loader;
        private final ArrayList<Integer> removedPositions = new ArrayList<>();

        public MoveTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            this.loader = new PrivateMediaDbHelper(AIVideoItemActivity.this.context);
            this.progressDialog = new Dialog(AIVideoItemActivity.this.context);
            this.progressDialog.setContentView(R.layout.ai_dialog_progress);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.loader.close();
            if (AIVideoItemActivity.actionMode != null) {
                AIVideoItemActivity.actionMode.finish();
            }
            FileOperations.refreshMedia(AIVideoItemActivity.this);
            for (int position : removedPositions) {
                AlbumData.currentMedia.remove(position);
            }
            AIVideoItemActivity.adapter.notifyDataSetChanged();
            this.progressDialog.dismiss();
            Toast.makeText(AIVideoItemActivity.this.context, AIVideoItemActivity.this.getString(R.string.toastmove), Toast.LENGTH_SHORT).show();
            // Leaves the screen when the move emptied the album.
            if (AlbumData.currentMedia.size() <= 0) {
                AIVideoItemActivity.this.finish();
            }
        }

        protected Void doInBackground(Void... params) {
            try {
                new ArrayList();
                for (int j = AIVideoItemActivity.adapter.selected.length - 1; j >= 0; j--) {
                    if (AIVideoItemActivity.adapter.selected[j]) {
                        File src = new File(AlbumData.currentMedia.get(j).getMediaPath());
                        File dst = new File(AIVideoItemActivity.this.destinationDir, src.getName());
                        // If the target equals the source, or the copy fails or leaves no file,
                        // the item stays in place and is not recorded; moving into the album's own
                        // folder gives the same absolute path and is skipped this way.
                        if (!dst.getAbsolutePath().equals(src.getAbsolutePath()) && FileOperations.copyFile(src.getAbsolutePath(), dst.getAbsolutePath()) && dst.exists()) {
                            FileOperations.scanFile(AIVideoItemActivity.this.context, dst);
                            FileOperations.deleteMedia(AIVideoItemActivity.this.context, AlbumData.currentMedia.get(j));
                            this.loader.removeFavorite(AlbumData.currentMedia.get(j).getMediaId());
                            // The MediaStore row is matched by the old path and rewritten after
                            // the source is deleted.
                            AIVideoItemActivity.this.updateMediaPath(dst.getAbsolutePath(), src.getAbsolutePath());
                            removedPositions.add(j);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Collects a URI for each selected file and hands the list to FileOperations.shareFiles; it
     * changes no files and no lists.
     */
    public class ShareTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;
        ArrayList uris;

        public ShareTask() {
            this.uris = new ArrayList();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new Dialog(AIVideoItemActivity.this.context, R.style.CustomDialogStyle);
            this.progressDialog.setContentView(R.layout.ai_dialog_progress);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            // Starts each run from an empty list, so only the current selection is shared.
            this.uris.clear();
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            // The action mode ends only after the background pass, so clearing the selection
            // cannot drop items from the URI list.
            if (AIVideoItemActivity.actionMode != null) {
                AIVideoItemActivity.actionMode.finish();
            }
            FileOperations.shareFiles(AIVideoItemActivity.this.context, this.uris);
        }

        protected Void doInBackground(Void... params) {
            int i = 0;
            // Ascending order, so the shared URIs follow grid order.
            while (i < AIVideoItemActivity.adapter.selected.length) {
                try {
                    if (AIVideoItemActivity.adapter.selected[i]) {
                        File file = new File(AlbumData.currentMedia.get(i).getMediaPath());
                        try {
                            // FileProvider.getUriForFile throws for a file outside the provider's
                            // configured paths; the catch then adds a file URI for that file
                            // instead.
                            Uri uri = FileProvider.getUriForFile(AIVideoItemActivity.this.context, FileOperations.FILE_PROVIDER_AUTHORITY, file);
                            this.uris.add(uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                            this.uris.add(Uri.fromFile(file));
                        }
                    }
                } catch (Exception exception) {
                    // An error on one item is printed and the loop moves on to the next item.
                    exception.printStackTrace();
                }
                i++;
            }
            return null;
        }
    }

    /**
     * Moves selected items into AlbumData.privatePath; indices of items whose move fully succeeded
     * are recorded in descending order and removed from currentMedia in onPostExecute.
     */
    public class PrivateTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;
        PrivateMediaDbHelper loader;
        private final ArrayList<Integer> removedPositions = new ArrayList<>();

        public PrivateTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            this.loader = new PrivateMediaDbHelper(AIVideoItemActivity.this.context);
            this.progressDialog = new Dialog(AIVideoItemActivity.this.context, R.style.CustomDialogStyle);
            this.progressDialog.setContentView(R.layout.ai_dialog_progress);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.loader.close();
            if (AIVideoItemActivity.actionMode != null) {
                AIVideoItemActivity.actionMode.finish();
            }
            FileOperations.refreshMedia(AIVideoItemActivity.this);
            for (int position : removedPositions) {
                AlbumData.currentMedia.remove(position);
            }
            AIVideoItemActivity.adapter.notifyDataSetChanged();
            this.progressDialog.dismiss();
            Toast.makeText(AIVideoItemActivity.this.context, AIVideoItemActivity.this.getString(R.string.toastprivate), Toast.LENGTH_SHORT).show();
            if (AlbumData.currentMedia.size() <= 0) {
                AIVideoItemActivity.this.finish();
            }
        }

        protected Void doInBackground(Void... params) {
            try {
                new ArrayList();
                for (int k = AIVideoItemActivity.adapter.selected.length - 1; k >= 0; k--) {
                    if (AIVideoItemActivity.adapter.selected[k]) {
                        File src = new File(AlbumData.currentMedia.get(k).getMediaPath());
                        File dst = new File(AlbumData.privatePath);
                        // The private folder is created on first use; mkdirs also creates any
                        // missing parent folders.
                        if (!dst.exists()) {
                            dst.mkdir();
                            dst.mkdirs();
                        }
                        // The candidate path is the private folder plus the source file name,
                        // passed through PrivateMediaDbHelper.uniqueFile before the copy.
                        File dst2 = PrivateMediaDbHelper.uniqueFile(new File(dst + File.separator + src.getName()));
                        // The source is unfavorited and dropped from the list only when the copy
                        // into the private folder succeeded, the copy exists and the source was
                        // deleted. On failure the item stays where it was.
                        if (FileOperations.copyFile(src.getAbsolutePath(), dst2.getAbsolutePath()) && dst2.exists()
                                && FileOperations.deleteMedia(AIVideoItemActivity.this.context, AlbumData.currentMedia.get(k))) {
                            this.loader.removeFavorite(AlbumData.currentMedia.get(k).getMediaId());
                            removedPositions.add(k);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Copies selected files into destinationDir and registers each copy, leaving currentMedia and
     * the originals unchanged.
     */
    public class CopyTask extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;

        public CopyTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new Dialog(AIVideoItemActivity.this.context);
            this.progressDialog.setContentView(R.layout.ai_dialog_progress);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (AIVideoItemActivity.actionMode != null) {
                AIVideoItemActivity.actionMode.finish();
            }
            FileOperations.refreshMedia(AIVideoItemActivity.this);
            // No positions are removed because the originals stay; this call only redraws the
            // cells once the action mode has ended.
            AIVideoItemActivity.adapter.notifyDataSetChanged();
            Toast.makeText(AIVideoItemActivity.this.context, AIVideoItemActivity.this.getString(R.string.toastcopy), Toast.LENGTH_SHORT).show();
            this.progressDialog.dismiss();
        }

        protected Void doInBackground(Void... params) {
            int i = 0;
            try {
                // Runs from the last index down; an exception stops the loop but keeps the copies
                // already made.
                i = AIVideoItemActivity.adapter.selected.length - 1;
                while (i >= 0) {
                    if (AIVideoItemActivity.adapter.selected[i]) {
                        File src = new File(AlbumData.currentMedia.get(i).getMediaPath());
                        File dst = new File(AIVideoItemActivity.this.destinationDir, src.getName());
                        // Only a copy that succeeded and exists on disk is scanned and given its
                        // own MediaStore row through insertMediaData.
                        if (FileOperations.copyFile(src.getAbsolutePath(), dst.getAbsolutePath()) && dst.exists()) {
                            FileOperations.scanFile(AIVideoItemActivity.this.context, dst);
                            AIVideoItemActivity.insertMediaData(AIVideoItemActivity.this, dst.getAbsolutePath());
                        }
                    }
                    i--;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
