/*
 * Lets the user pick items from the shared AlbumData.allMediaList in a grid and move them into the
 * folder passed as the "folderPath" extra. onCreate binds a PhotoGridAdapter to the grid in modal
 * multi-choice mode, and a long press starts an action mode whose callbacks keep the adapter's
 * checkedStates and checkedPositions in step with the grid. The done action runs AlbumCopyTask. It
 * copies and registers each checked file in the background, then on the UI thread removes the
 * moved entries from the shared list, ends the action mode and closes the screen. checkedStates
 * exists only after an action mode has been created, so the adapter and the task both depend on
 * that order.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ads.admob.AlbumData;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.FileOperations;
import com.ads.admob.PrivateMediaDbHelper;
import com.ads.admob.WindowUtils;
import com.bumptech.glide.Glide;
import com.lorvitec.aigallery.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows AlbumData.allMediaList as a grid. On confirm, the checked items are copied into folderPath,
 * the originals are deleted, and the screen closes.
 */
public class CreateAlbumPhotosActivity extends AppCompatActivity {

    /**
     * Same object as this, set in onCreate and used as the Context for toasts, the adapter, the
     * progress dialog and the database helper.
     */
    public Activity activity;
    public GridView gridView;
    /**
     * Non-null only while the selection action mode is open; the adapter reads it to decide
     * whether any selection overlay may show.
     */
    public ActionMode actionMode;
    /**
     * Destination directory from the launching intent; each moved file keeps its own name under
     * this directory.
     */
    public String folderPath = "";
    /**
     * Toggle for the select-all action. It is true right after an action mode starts, so the first
     * tap on that action checks every item and the next tap clears them all.
     */
    public boolean isSelecting;

    public PhotoGridAdapter photoAdapter;
    /**
     * Written by AlbumCopyTask on its background thread for each checked file, ending up as
     * folderPath.
     */
    public String targetFolder;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_activity_create_album_photos);
        activity = this;
        LinearLayout kllayoutbanner = this.findViewById(R.id.llBanner);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        folderPath = getIntent().getStringExtra("folderPath");
        ProgressBar progressBar = findViewById(R.id.ai_progress);

        View noDataText = this.findViewById(R.id.tvNodata);

        noDataText.setVisibility(View.GONE);

        final Toolbar toolbar = findViewById(R.id.ktoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.packicon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gridView = findViewById(R.id.gridViewPhotos);
        // Modal multi-choice: a long press starts an action mode, and while it is open taps toggle
        // items instead of reaching the item click listener below.
        gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        gridView.setMultiChoiceModeListener(null);
        gridView.setTextFilterEnabled(true);
        // finish() only schedules the close; onCreate keeps running, so the item click listener at
        // the end is still attached.
        if (AlbumData.allMediaList == null) {
            finish();
        } else {
            // With an empty list no adapter or selection callbacks are installed; only a toast is
            // shown.
            if (AlbumData.allMediaList.size() > 0) {
                photoAdapter = null;
                photoAdapter = new PhotoGridAdapter(activity);
                gridView.setAdapter(photoAdapter);

                gridView.setMultiChoiceModeListener(new GridView.MultiChoiceModeListener() {
                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.menu_done:
                                // An AsyncTask instance can run only once, so each tap makes a new
                                // one.
                                AlbumCopyTask copyTask = new AlbumCopyTask();
                                copyTask.execute(new Void[0]);
                                break;
                            case R.id.menu_select:
                                if (!isSelecting) {
                                    item.setIcon(R.drawable.menu_check);
                                    isSelecting = true;

                                    // Both stores are set per item: setItemChecked updates the
                                    // grid's own checked set, which getCheckedItemCount reads for
                                    // the title, while checkedStates is what the adapter and
                                    // AlbumCopyTask read.
                                    for (int k = 0; k < photoAdapter.checkedStates.length; k++) {
                                        photoAdapter.checkedStates[k] = false;
                                        gridView.setItemChecked(k, false);
                                    }
                                    mode.setTitle("0" + " " + getString(R.string.txtselected));
                                } else {

                                    item.setIcon(R.drawable.nav_cancel);
                                    isSelecting = false;
                                    for (int k = 0; k < photoAdapter.checkedStates.length; k++) {
                                        photoAdapter.checkedStates[k] = true;
                                        gridView.setItemChecked(k, true);
                                    }
                                    // For a list of 12 items the title reads 12 after the loop
                                    // above has checked every position.
                                    mode.setTitle(gridView.getCheckedItemCount() + " " + getString(R.string.txtselected));
                                }
                                break;
                        }
                        return false;
                    }

                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        // Kept so the adapter can tell that selection is active and onPostExecute
                        // can end the mode.
                        actionMode = mode;
                        isSelecting = true;

                        // Fresh arrays are made each time a mode starts, so their size matches the
                        // list at the moment selection begins.
                        photoAdapter.checkedStates = new boolean[AlbumData.allMediaList.size()];
                        photoAdapter.checkedPositions = new SparseBooleanArray();
                        MenuInflater _inflater = mode.getMenuInflater();
                        _inflater.inflate(R.menu.menu_photo_move, menu);
                        return true;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                        // Resets every flag and the sparse set so the next mode, or a later
                        // redraw, starts with nothing marked.
                        for (int k = 0; k < photoAdapter.checkedStates.length; k++) {
                            photoAdapter.checkedStates[k] = false;
                        }
                        photoAdapter.checkedPositions.clear();
                        photoAdapter.notifyDataSetChanged();

                        actionMode = null;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
                                                          boolean checked) {
                        // Runs for each user tap and for each setItemChecked call made by select
                        // all; the title shows the grid's running count.
                        mode.setTitle(gridView.getCheckedItemCount() + " "
                                + getString(R.string.txtselect));

                        photoAdapter.checkedStates[position] = checked;

                        // checkedPositions holds only positions that are currently checked, while
                        // checkedStates holds a flag for every position.
                        if (checked) {
                            photoAdapter.checkedPositions.put(position, checked);
                        } else {
                            photoAdapter.checkedPositions.delete(position);
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                });

            } else {
                Toast.makeText(activity, getString(R.string.nophotos), Toast.LENGTH_SHORT).show();
            }
        }
        // Reached only while no action mode is open, since modal mode consumes taps during
        // selection; it shows the toastlongclick message.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Toast.makeText(activity, getString(R.string.toastlongclick), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Reads AlbumData.allMediaList directly, so getCount follows any change to that list made
     * elsewhere.
     */
    public class PhotoGridAdapter extends BaseAdapter {
        public Context context;

        /**
         * Null until the first action mode is created; indexed by grid position.
         */
        public boolean[] checkedStates;
        public SparseBooleanArray checkedPositions;

        public PhotoGridAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return AlbumData.allMediaList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the media item; items are looked up in
            // AlbumData.allMediaList by position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View holder reuse: a recycled view keeps its child lookups in its tag, so
            // findViewById runs only for newly inflated views.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.ai_item_photo, null);

                holder = new ViewHolder();

                holder.thumbnail = (ImageView) convertView
                        .findViewById(R.id.imgView);
                holder.videoIndicator = (ImageView) convertView.findViewById(R.id.kimgVideo);
                holder.selectedOverlay = (RelativeLayout) convertView.findViewById(R.id.kllSelected);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (AlbumData.allMediaList.size() > 0) {
                // actionMode is tested first because checkedStates is null until a mode has been
                // created.
                if (actionMode == null) {
                    holder.selectedOverlay.setVisibility(View.GONE);

                } else if (checkedStates[position]) {
                    holder.selectedOverlay.setVisibility(View.VISIBLE);

                } else {
                    holder.selectedOverlay.setVisibility(View.GONE);
                }

                // Media type 1 hides the video badge; any other type shows it.
                if (AlbumData.allMediaList.get(position).getMediaType() == 1) {
                    holder.videoIndicator.setVisibility(View.GONE);
                } else {
                    holder.videoIndicator.setVisibility(View.VISIBLE);
                }


                // Glide loads from the file path, scales to 300 by 300 pixels and shows the
                // placeholder until the image is ready.
                Glide.with(context).load(AlbumData.allMediaList.get(position).getMediaPath())
                        .placeholder(R.drawable.placeholder).override(300, 300)
                        .into(holder.thumbnail);
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView thumbnail, videoIndicator;
            public RelativeLayout selectedOverlay;
        }
    }


    /**
     * Moves the checked items: copy into folderPath, register the copy, delete the source, then in
     * onPostExecute drop the moved entries from the shared list.
     */
    public class AlbumCopyTask extends AsyncTask<Void, Void, Void> {
        public Dialog progressDialog;
        public com.ads.admob.PrivateMediaDbHelper progressHelper;
        public final CreateAlbumPhotosActivity outer = CreateAlbumPhotosActivity.this;
        /**
         * Filled in descending order because doInBackground walks backwards; onPostExecute removes
         * the entries in that same order.
         */
        private final ArrayList<Integer> removedIndexes = new ArrayList<Integer>();

        private AlbumCopyTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressHelper = new PrivateMediaDbHelper(activity);
            progressDialog = new Dialog(activity);
            progressDialog.setContentView(R.layout.ai_dialog_progress);
            WindowUtils.setBackgroundColor(0, progressDialog.getWindow());
            // The user can't dismiss the dialog, so it stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... v) {
            try {
                ArrayList<Boolean> selectedImages = new ArrayList<Boolean>();
                String fileName;
                // Walks from the end so that the later remove(k) calls, applied in this order, only
                // shift entries already visited. For example, removing index 5 leaves indexes 0 to
                // 4 pointing at the same items the flags describe.
                for (int k = photoAdapter.checkedStates.length; --k >= 0; ) {
                    if (photoAdapter.checkedStates[k]) {
                        File fi = new File(AlbumData.allMediaList.get(k).getMediaPath());
                        fileName = fi.getName();
                        targetFolder = new File(AlbumData.allMediaList.get(k).getMediaPath()).getParent();
                        targetFolder = folderPath;
                        // The target keeps the source name under folderPath: a source /a/b/pic.jpg
                        // with folderPath /x gives /x/pic.jpg.
                        File targetFile = new File(targetFolder, fileName);

                        // A file already in the destination gives identical paths and is skipped,
                        // so it is neither deleted nor removed from the list.
                        if (!targetFile.getAbsolutePath().equals(fi.getAbsolutePath())) {
                            boolean isCopied = com.ads.admob.FileOperations.copyFile(fi.getAbsolutePath(), targetFile.getAbsolutePath());
                            // Both the copy result and the target's presence must hold before the
                            // source is touched; otherwise the item stays on disk and in the list.
                            if (isCopied && targetFile.exists()) {
                                Log.d("ADDPHOTOALBUM", "--" + targetFile.getAbsolutePath());

                                // The suffix match ignores case, so "clip.MP4" is registered as a
                                // video too.
                                if (FileOperations.isVideoPath(targetFile.getAbsolutePath())) {
                                    FileOperations.insertMedia(activity, targetFile, "vid");
                                } else {
                                    FileOperations.insertMedia(activity, targetFile, "img");
                                }
                                // The favorites removal by media id and the scan of the new file
                                // run only after the source was deleted.
                                if (com.ads.admob.FileOperations.deleteMedia(activity, AlbumData.allMediaList.get(k))) {
                                    progressHelper.removeFavorite(AlbumData.allMediaList.get(k).getMediaId());
                                    com.ads.admob.FileOperations.scanFile(activity, targetFile);
                                }
                                // Recorded once the copy exists, even if deleting the source
                                // failed.
                                removedIndexes.add(k);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception ends the loop; positions recorded before it are still removed in
                // onPostExecute.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after the background work, so the shared list is changed here
            // rather than in doInBackground.
            progressHelper.close();
            // idx unboxes to int, so remove(int) deletes by position. Descending order keeps the
            // rest valid: with 7 then 2 recorded, removing 7 leaves position 2 unchanged.
            for (int idx : removedIndexes) {
                AlbumData.allMediaList.remove(idx);
            }
            // The Handler is created on the UI thread, so MediaScanRunnable runs there about 2
            // seconds later, after this screen has begun finishing.
            new Handler().postDelayed(new MediaScanRunnable(this), 2000);
            // Finishing the mode triggers onDestroyActionMode, which clears the selection arrays
            // and sets actionMode to null.
            if (actionMode != null) {
                actionMode.finish();
            }
            photoAdapter.notifyDataSetChanged();
            progressDialog.dismiss();
            finish();
            Toast.makeText(activity, "Completed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    /**
     * Up closes this screen before the default handling runs.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen through finish() alone, without calling super.
        finish();

    }
}
