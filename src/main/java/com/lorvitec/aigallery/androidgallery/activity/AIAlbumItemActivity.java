/*
 * Shows the media of one album bucket in a grid and lets the user open, copy, move, delete, hide
 * or share items. onCreate copies the chosen bucket's list into the shared AlbumData.albumMedia,
 * and the adapter, the click handler and every task read that list by grid position. A long-press
 * selection mode keeps one flag per position in the static adapter's checkedItems, and each menu
 * action hands off to a dialog or an AsyncTask that walks those flags. The task does its file and
 * MediaStore work off the UI thread. Back on the UI thread it ends the selection, drops the
 * removed positions from albumMedia and redraws the grid.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.view.WindowManager;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.AIBucket;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;
import com.lorvitec.aigallery.androidgallery.model.superCustomMediaNew;
import com.ads.admob.AdManager;
import com.ads.admob.AlbumData;
import com.ads.admob.AppPrefs;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.DialogDismissListener;
import com.ads.admob.ErrorLogger;
import com.ads.admob.FileOperations;
import com.ads.admob.FolderListAdapter;
import com.ads.admob.ListLogger;
import com.ads.admob.LockPinState;
import com.ads.admob.PrivateMediaDbHelper;
import com.ads.admob.TextBuilder;
import com.ads.admob.UiRunnables;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Random;

public class AIAlbumItemActivity extends AppCompatActivity {

    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode, so null means no selection is
     * in progress; getView, onResume and every task test it. Because it is static, it is shared by
     * all instances of this screen.
     */
    public static ActionMode actionMode;
    /**
     * Static so the selection callbacks and the tasks can reach its checkedItems. onCreate
     * replaces it only when the album has items and leaves the old value otherwise.
     */
    public static AlbumAdapter albumAdapter;
    /**
     * Once onCreate has run, ai and activity both hold this same instance. They serve as the
     * Context for dialogs, toasts, intents and the adapter.
     */
    public AppCompatActivity ai;
    public GridView gridView;
    public Toolbar toolbar;
    public String albumName;
    public Activity activity;
    /**
     * selectedPosition is the last grid position tapped and is passed to the viewer. randomIndex
     * is drawn in onCreate and, in this code, is only logged.
     */
    public int selectedPosition, randomIndex;
    /**
     * Tells the select menu item what its next press does: true checks every item and false clears
     * them. onCreateActionMode sets it to true, so the first press in a new selection checks all
     * items.
     */
    public boolean selectAll;
    // Destination folder for the copy and move tasks.
    public String targetPath;
    public LinearLayout mainLayout, bannerAdLayout;
    public ShimmerFrameLayout shimmerFrameLayoutBanner;
    public AVLoadingIndicatorView loadingIndicator;

    /**
     * Inserts a MediaStore images row whose _data column is the given path, so a new copy shows up
     * in media queries. Any exception is logged through ErrorLogger and swallowed, so the copy
     * loop carries on regardless.
     */
    public static void addToMediaStore(AIAlbumItemActivity albumActivity, String path) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", path);
            albumActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception e) {
            ErrorLogger.log(e, TextBuilder.create("broadcastUri: "), "insert");
        }
    }

    /**
     * Rewrites the _data column of each MediaStore image row whose path equals oldPath, so the row
     * follows a moved file. Failures are logged and not thrown.
     */
    public void updateMediaData(String newPath, String oldPath) {
        ContentValues contentValues = new ContentValues();
        try {
            contentValues.put("_data", newPath);
            getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues, "_data=?", new String[]{oldPath});
        } catch (Exception e) {
            ErrorLogger.log(e, TextBuilder.create("updateData: "), "update");
        }
    }

    /**
     * Only finishes the activity. onResume and the home menu item close the screen through this
     * method as well.
     */
    public void onBackPressed() {
        finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // nextInt(3) yields 0, 1 or 2.
        randomIndex = new Random().nextInt(3);

        StringBuilder sb = TextBuilder.create("Number : ");
        sb.append(randomIndex);
        Log.d("RANDOM", sb.toString());

        setContentView(R.layout.ai_album_item);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.ai = this;
        this.activity = this;

        AdManager.showInterstitialWithCounter(this);
        bannerAdLayout = findViewById(R.id.mr_kvllAdviewnm);

        shimmerFrameLayoutBanner = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);

        // bannerAdLayout and mainLayout are looked up before this call because the listener built
        // here holds this activity and later changes the visibility of those two fields.
        AdManager.loadBanner1(this, bannerAdLayout, shimmerFrameLayoutBanner, false, new AIAlbumItemActivityBannerListener(this));

        // getExtras() is dereferenced directly, so starting this screen without extras throws
        // here.
        this.albumName = getIntent().getExtras().getString(AlbumData.bucketNameKey);
        getIntent().getExtras().getString(AlbumData.bucketIdKey);
        LinearLayout linearLayout = findViewById(R.id.llAdview);
        this.toolbar = (Toolbar) findViewById(R.id.ktoolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.packicon_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) this.toolbar.findViewById(R.id.tvTooltitle)).setText(this.albumName);
        this.gridView = (GridView) findViewById(R.id.gvAlbumItem);
        this.gridView.setChoiceMode(3);
        // The listener is cleared at first. A real one is installed below only when the album has
        // items, so an empty album gets no selection mode.
        this.gridView.setMultiChoiceModeListener(null);
        this.gridView.setTextFilterEnabled(true);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.ai_progress);
        loadingIndicator.setVisibility(View.VISIBLE);
        // The position extra indexes AlbumData.buckets. That bucket's list is copied into
        // albumMedia only when buckets is non-empty and the bucket has data; otherwise albumMedia
        // keeps its earlier contents.
        int i = getIntent().getExtras().getInt(AlbumData.positionKey);
        if (AlbumData.buckets.size() > 0 && AlbumData.buckets.get(i).getDataArray() != null) {
            AlbumData.albumMedia.clear();
            AlbumData.albumMedia.addAll(AlbumData.buckets.get(i).getDataArray());
            StringBuilder sizeLog = new StringBuilder().append("-");
            ListLogger.logSize(AlbumData.albumMedia, sizeLog, "AlbumItemSize");
        }
        // The indicator shown a few lines up is hidden again within the same call, because the
        // list above is filled synchronously.
        if (loadingIndicator.getVisibility() == 0) {
            loadingIndicator.setVisibility(View.GONE);
        }
        // A null list closes the screen. An empty list leaves it open with a "No Image" toast and
        // no adapter or listeners.
        if (AlbumData.albumMedia == null) {
            finish();
        } else if (AlbumData.albumMedia.size() > 0) {
            StringBuilder addLog = TextBuilder.create("size---");
            ListLogger.logSize(AlbumData.albumMedia, addLog, "AlbumAdd");
            albumAdapter = null;
            AlbumAdapter aIAddToFavouriteAdapter = new AlbumAdapter(this.ai);
            albumAdapter = aIAddToFavouriteAdapter;
            this.gridView.setAdapter(aIAddToFavouriteAdapter);
            // Tapping an item first clears its "new" mark and then opens the viewer at that
            // position.
            this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    AIAlbumItemActivity itemActivity = AIAlbumItemActivity.this;
                    // Items are matched by media id rather than by position, because newMediaList
                    // is a separate list with its own order.
                    int mediaId = AlbumData.albumMedia.get(i).getMediaId();
                    int index = 0;
                    try {
                        // The break means only the first matching entry is removed. The recent
                        // date is the current time passed through format and then parse with
                        // FileOperations.dateFormat, so only the fields that pattern keeps are
                        // stored. The shortened list is then saved. A ParseException skips the
                        // remaining steps but the viewer still opens.
                        for (; index < AlbumData.newMediaList.size(); index++) {
                            if (AlbumData.newMediaList.get(index).getMediaId() == mediaId) {
                                AlbumData.newMediaList.remove(index);
                                SimpleDateFormat dateFormat = FileOperations.dateFormat;
                                AppPrefs.setRecentDate(itemActivity, dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime())));
                                AppPrefs.saveMediaList(itemActivity, AlbumData.newMediaList);
                                break;
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    AIAlbumItemActivity.this.selectedPosition = i;
                    Intent intent = new Intent(AIAlbumItemActivity.this.ai, AIShowImageActivityAI.class);
                    // The viewer receives image_type 1 and the tapped position, which indexes the
                    // shared album list.
                    intent.putExtra("image_type", 1);
                    intent.putExtra(AlbumData.positionKey, AIAlbumItemActivity.this.selectedPosition);
                    AIAlbumItemActivity.this.startActivity(intent);
                }
            });
            try {
                // This listener drives the long-press selection. An exception while installing it
                // is printed, and the grid then works without a selection mode.
                this.gridView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

                    // Each branch opens a dialog or starts a task. The method returns false in
                    // every case.
                    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            // Copy opens a folder picker backed by AlbumData.buckets. The
                            // item-click and create-new listeners receive this activity and the
                            // dialog.
                            case R.id.menu_copy:
                                AIAlbumItemActivity copyActivity = AIAlbumItemActivity.this;

                                final Dialog dialog = new Dialog(activity);
                                dialog.setContentView(R.layout.ai_dialog_folder_list);

                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                // With setCancelable(false), back presses and outside taps do not
                                // close the picker, so it closes only through its own views.
                                dialog.setCancelable(false);
                                ((TextView) dialog.findViewById(R.id.ktvCopyTitle)).setText(getApplicationContext().getString(R.string.menycopyto));
                                dialog.findViewById(R.id.ktvCopyCancel).setOnClickListener(
                                        new DialogDismissListener(copyActivity, dialog)
                                );
                                GridView gridView = dialog.findViewById(R.id.lvFolder);

                                FolderListAdapter folderListAdapter = new FolderListAdapter(activity, AlbumData.buckets);
                                gridView.setAdapter(folderListAdapter);
                                gridView.setOnItemClickListener(
                                        new AlbumFolderClickListener(copyActivity, dialog)
                                );
                                dialog.findViewById(R.id.tvCreateNew).setOnClickListener(
                                        new CreateFolderClickListener(copyActivity, dialog)
                                );

                                dialog.show();
                                break;
                            case R.id.menu_delete:
                                // Below API 29 a Yes/No confirmation comes first. On API 29 and
                                // above, DeleteTask starts at once.
                                if (Build.VERSION.SDK_INT < 29) {

                                    final AlertDialog alertDialog = new AlertDialog.Builder(AIAlbumItemActivity.this).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setMessage("Are you sure to delete selected files?");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The task constructors ignore their argument, so null
                                            // is passed.
                                            new DeleteTask(null).execute(new Void[0]);
                                            alertDialog.dismiss();
                                        }
                                    });
                                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            alertDialog.dismiss();
                                        }
                                    });
                                    alertDialog.show();
                                } else {
                                    new DeleteTask(null).execute(new Void[0]);
                                }
                                break;
                            // Move builds the same folder picker as copy but uses the move title
                            // and its own pair of click listeners.
                            case R.id.menu_move:
                                AIAlbumItemActivity moveActivity = AIAlbumItemActivity.this;

                                final Dialog dialogg = new Dialog(activity);
                                dialogg.setContentView(R.layout.ai_dialog_folder_list);

                                dialogg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialogg.setCancelable(false);
                                ((TextView) dialogg.findViewById(R.id.ktvCopyTitle)).setText(getApplicationContext().getString(R.string.moveto));
                                dialogg.findViewById(R.id.ktvCopyCancel).setOnClickListener(
                                        new DialogDismissListener(moveActivity, dialogg)
                                );
                                GridView gridView2 = dialogg.findViewById(R.id.lvFolder);

                                FolderListAdapter folderListAdapter2 = new FolderListAdapter(activity, AlbumData.buckets);
                                gridView2.setAdapter(folderListAdapter2);
                                gridView2.setOnItemClickListener(
                                        new AlbumPathSelectListener(moveActivity, dialogg)
                                );
                                dialogg.findViewById(R.id.tvCreateNew).setOnClickListener(
                                        new AlbumSubfolderCreateListener(moveActivity, dialogg)
                                );

                                dialogg.show();
                                break;
                            case R.id.menu_private:
                                // While this preference is "0", the PIN screen opens instead of
                                // the task. It is tagged with callerScreen "PhotoAlbum" and
                                // fromNavigation is cleared. Nothing is hidden in this branch.
                                if (AppPrefs.getStringPref(AIAlbumItemActivity.this, "OneTimelotus").equals("0")) {
                                    boolean[] selectedItems = AIAlbumItemActivity.albumAdapter.checkedItems;
                                    LockPinState.callerScreen = "PhotoAlbum";
                                    LockPinState.fromNavigation = false;
                                    AIAlbumItemActivity.this.startActivity(new Intent(AIAlbumItemActivity.this, AISetLockPinActivity.class));
                                } else {
                                    // Once that preference is no longer "0", PrivateTask moves the
                                    // checked items into the private folder at once.
                                    new PrivateTask(null).execute(new Void[0]);
                                }
                                break;
                            case R.id.menu_select:
                                // Example: in a selection over 5 items where selectAll is true, a
                                // press takes the else branch, checks all 5 and titles the mode
                                // "5" plus the txtselected string. The next press clears all 5 and
                                // sets the title to "0" plus that string.
                                if (!AIAlbumItemActivity.this.selectAll) {
                                    menuItem.setIcon(R.drawable.menu_check);
                                    AIAlbumItemActivity.this.selectAll = true;
                                    int i = 0;
                                    // Unchecks every position in both checkedItems and the grid,
                                    // then sets the title to zero selected.
                                    while (true) {
                                        boolean[] checked = AIAlbumItemActivity.albumAdapter.checkedItems;
                                        if (i < checked.length) {
                                            checked[i] = false;
                                            AIAlbumItemActivity.this.gridView.setItemChecked(i, false);
                                            i++;
                                        } else {
                                            actionMode.setTitle(TextBuilder.create("0 ").append(AIAlbumItemActivity.this.getString(R.string.txtselected)).toString());
                                            break;
                                        }
                                    }
                                } else {
                                    menuItem.setIcon(R.drawable.icon_deselect);
                                    AIAlbumItemActivity.this.selectAll = false;
                                    int position = 0;
                                    while (true) {
                                        // Checks every position in both the array and the grid.
                                        // The title then uses the grid's own checked count.
                                        boolean[] checked = AIAlbumItemActivity.albumAdapter.checkedItems;
                                        if (position < checked.length) {
                                            checked[position] = true;
                                            AIAlbumItemActivity.this.gridView.setItemChecked(position, true);
                                            position++;
                                        } else {
                                            actionMode.setTitle(AIAlbumItemActivity.this.gridView.getCheckedItemCount() + " " + AIAlbumItemActivity.this.getString(R.string.txtselected));
                                            break;
                                        }
                                    }
                                }
                                break;
                            case R.id.menu_share:
                                new ShareTask(null).execute(new Void[0]);
                                break;
                        }
                        return false;
                    }

                    // Each selection starts with a fresh checkedItems array sized to albumMedia,
                    // so its indexes line up with grid positions. checkedPositions is also
                    // recreated empty.
                    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                        AIAlbumItemActivity.actionMode = actionMode;
                        AIAlbumItemActivity.this.selectAll = true;
                        AIAlbumItemActivity.albumAdapter.checkedItems = new boolean[AlbumData.albumMedia.size()];
                        AIAlbumItemActivity.albumAdapter.checkedPositions = new SparseBooleanArray();
                        actionMode.getMenuInflater().inflate(R.menu.menu_select, menu);
                        return true;
                    }

                    // Resets every flag and the sparse set, redraws, and only then nulls
                    // actionMode. The tasks end the mode in onPostExecute, after their background
                    // walk has finished reading checkedItems.
                    public void onDestroyActionMode(ActionMode actionMode) {
                        int i = 0;
                        while (true) {
                            boolean[] checked = AIAlbumItemActivity.albumAdapter.checkedItems;
                            if (i < checked.length) {
                                checked[i] = false;
                                i++;
                            } else {
                                AIAlbumItemActivity.albumAdapter.checkedPositions.clear();
                                AIAlbumItemActivity.albumAdapter.notifyDataSetChanged();
                                AIAlbumItemActivity.actionMode = null;
                                return;
                            }
                        }
                    }

                    // Keeps checkedItems and checkedPositions in step with the grid for position
                    // i, then redraws so that item's overlay follows.
                    public void onItemCheckedStateChanged(ActionMode actionMode, int i, long j, boolean checked) {
                        actionMode.setTitle(AIAlbumItemActivity.this.gridView.getCheckedItemCount() + " " + AIAlbumItemActivity.this.getString(R.string.txtselected));
                        AIAlbumItemActivity.albumAdapter.checkedItems[i] = checked;
                        if (checked) {
                            AIAlbumItemActivity.albumAdapter.checkedPositions.put(i, checked);
                        } else {
                            AIAlbumItemActivity.albumAdapter.checkedPositions.delete(i);
                        }
                        AIAlbumItemActivity.albumAdapter.notifyDataSetChanged();
                    }

                    // Returning false tells the framework the menu was left unchanged.
                    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                        return false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this.ai, "No Image", Toast.LENGTH_SHORT).show();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // When the item id matches, the screen finishes through onBackPressed. The event is still
        // passed on to super either way.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onPause() {
        super.onPause();
    }

    public void onRestart() {
        super.onRestart();
    }

    /**
     * Refreshes the grid after returning from another screen, but only when no selection is
     * active. If the shared album list is now empty, the screen closes. Nothing happens when no
     * adapter was ever made.
     */
    public void onResume() {
        super.onResume();
        if (actionMode == null) {
            AlbumAdapter albumAdapter2 = albumAdapter;
            if (albumAdapter2 != null) {
                if (AlbumData.albumMedia.size() > 0) {
                    albumAdapter.notifyDataSetChanged();
                } else {
                    onBackPressed();
                }
            }
        }
    }

    public void onStart() {
        super.onStart();
    }

    /**
     * Reads AlbumData.albumMedia directly instead of keeping its own copy, so changes to that
     * shared list appear after notifyDataSetChanged. Selection state lives in the two public
     * fields that the action-mode callbacks set.
     */
    public class AlbumAdapter extends BaseAdapter {
        public Context context;
        /**
         * Entry i is true when grid position i is selected. The array is null until the first
         * selection starts.
         */
        public boolean[] checkedItems;
        public SparseBooleanArray checkedPositions;

        public AlbumAdapter(Context context2) {
            this.context = context2;
        }

        /**
         * Points the shared lists at the given lists rather than copying them, then redraws.
         */
        public void setData(ArrayList<AICustomMedia> largeImages, ArrayList<superCustomMediaNew> recentAlbum) {
            AlbumData.albumMedia = largeImages;
            AlbumData.newMediaList = recentAlbum;
            notifyDataSetChanged();
        }

        public int getCount() {
            return AlbumData.albumMedia.size();
        }

        /**
         * The item and its id are both just the position.
         */
        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        /**
         * Reuses the row's ViewHolder when one exists. It then sets the "new" label, the selection
         * overlay and the thumbnail for position i.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(AIAlbumItemActivity.this.ai).inflate(R.layout.ai_adapter_album_item, null);
                viewHolder = new ViewHolder();
                viewHolder.newLabel = (TextView) view.findViewById(R.id.txtNew);
                viewHolder.image = (ImageView) view.findViewById(R.id.imgView);
                viewHolder.videoIcon = (ImageView) view.findViewById(R.id.kimgVideo);
                viewHolder.selectedOverlay = (RelativeLayout) view.findViewById(R.id.kllSelected);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if (AlbumData.albumMedia.size() > 0) {
                int mediaId = AlbumData.albumMedia.get(i).getMediaId();
                boolean isNew = false;
                // Any exception while scanning newMediaList, such as a null list, hides the label
                // instead of failing the row.
                try {
                    Iterator<superCustomMediaNew> it = AlbumData.newMediaList.iterator();
                    while (it.hasNext()) {
                        if (it.next().getMediaId() == mediaId) {
                            isNew = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    isNew = false;
                }
                if (isNew) {
                    viewHolder.newLabel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.newLabel.setVisibility(View.GONE);
                }
                // The overlay appears only during a selection and only for checked positions.
                // checkedItems is not read while actionMode is null.
                if (AIAlbumItemActivity.actionMode == null) {
                    viewHolder.selectedOverlay.setVisibility(View.GONE);
                } else if (this.checkedItems[i]) {
                    viewHolder.selectedOverlay.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.selectedOverlay.setVisibility(View.GONE);
                }
                // The video badge is hidden for every row.
                viewHolder.videoIcon.setVisibility(View.GONE);
                // Glide loads the file path, showing the placeholder drawable as a thumbnail until
                // it arrives, and sizes the image to 300 by 300 pixels.
                RequestBuilder<Drawable> load = Glide.with(this.context)
                        .load(AlbumData.albumMedia.get(i).getMediaPath())
                        .thumbnail(Glide.with(this.context).load(R.drawable.placeholder));
                load.override(300, 300).into(viewHolder.image);
            }
            return view;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageView videoIcon;
            public RelativeLayout selectedOverlay;
            public TextView newLabel;
        }
    }

    /**
     * Copies each checked item into targetPath under its own file name. albumMedia is not changed.
     */
    public class CopyTask extends AsyncTask {
        public Dialog dialog;

        public CopyTask(AIAlbumItemActivityBannerListener listener) {
        }

        /**
         * The progress dialog cannot be cancelled and blocks the screen until onPostExecute
         * dismisses it.
         */
        public void onPreExecute() {
            super.onPreExecute();
            this.dialog = new Dialog(AIAlbumItemActivity.this.ai);
            this.dialog.setContentView(R.layout.ai_dialog_progress);
            this.dialog.setCancelable(false);
            this.dialog.show();
        }

        public Object doInBackground(Object[] params) {
            Void[] voids = (Void[]) params;
            try {
                // Walks from the last position to the first. The try block wraps the whole loop,
                // so one exception stops the remaining items while finished copies stay.
                for (int length = AIAlbumItemActivity.albumAdapter.checkedItems.length - 1; length >= 0; length--) {
                    if (AIAlbumItemActivity.albumAdapter.checkedItems[length]) {
                        File file = new File(AlbumData.albumMedia.get(length).getMediaPath());
                        File file2 = new File(AIAlbumItemActivity.this.targetPath, file.getName());
                        // Only a copy that reports success and exists afterwards is scanned and
                        // given a MediaStore row.
                        if (FileOperations.copyFile(file.getAbsolutePath(), file2.getAbsolutePath())) {
                            if (file2.exists()) {
                                FileOperations.scanFile(AIAlbumItemActivity.this.ai, file2);
                                AIAlbumItemActivity.addToMediaStore(AIAlbumItemActivity.this, file2.getAbsolutePath());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Ending the action mode clears checkedItems, which is fine at this point because the
         * background walk has finished.
         */
        public void onPostExecute(Object result) {
            super.onPostExecute((Void) result);
            if (AIAlbumItemActivity.actionMode != null) {
                AIAlbumItemActivity.actionMode.finish();
            }
            FileOperations.refreshGallery(AIAlbumItemActivity.this);
            AIAlbumItemActivity.albumAdapter.notifyDataSetChanged();
            Toast.makeText(AIAlbumItemActivity.this.ai, AIAlbumItemActivity.this.getString(R.string.toastcopy), Toast.LENGTH_SHORT).show();
            this.dialog.dismiss();
        }
    }

    /**
     * Deletes each checked item. It drops the item's favourite row and its allMediaList entries,
     * lowers its bucket's count, and records its position so onPostExecute can take it out of
     * albumMedia.
     */
    public class DeleteTask extends AsyncTask {
        public Dialog dialog;
        public PrivateMediaDbHelper progressHelper;

        private final ArrayList<Integer> removedPositions = new ArrayList<>();

        public DeleteTask(AIAlbumItemActivityBannerListener listener) {
        }

        public void onPreExecute() {
            super.onPreExecute();
            // Opened on the UI thread before the background work starts, and closed in
            // onPostExecute.
            this.progressHelper = new PrivateMediaDbHelper(AIAlbumItemActivity.this.ai);
            Log.d("DIALOGSHOWN", "dialog show");
            this.dialog = new Dialog(AIAlbumItemActivity.this.ai, R.style.CustomDialogStyle);
            this.dialog.setContentView(R.layout.ai_dialog_progress);
            this.dialog.setCancelable(false);
            this.dialog.show();
        }

        public Object doInBackground(Object[] params) {
            Void[] voids = (Void[]) params;
            try {
                ArrayList arrayList = new ArrayList();
                // Positions are visited from highest to lowest and recorded in that same order.
                for (int length = AIAlbumItemActivity.albumAdapter.checkedItems.length - 1; length >= 0; length--) {
                    if (AIAlbumItemActivity.albumAdapter.checkedItems[length]) {
                        try {
                            // A NullPointerException here is ignored, and the item is still
                            // unfavourited, removed from the lists and counted down.
                            FileOperations.deleteMedia(AIAlbumItemActivity.this.ai, AlbumData.albumMedia.get(length));
                        } catch (NullPointerException ignore) {
                        }
                        this.progressHelper.removeFavorite(AlbumData.albumMedia.get(length).getMediaId());
                        int mediaId = AlbumData.albumMedia.get(length).getMediaId();
                        // Removes entries from allMediaList that share this media id.
                        for (int i = 0; i < AlbumData.allMediaList.size(); i++) {
                            if (AlbumData.allMediaList.get(i).getMediaId() == mediaId) {
                                AlbumData.allMediaList.remove(i);
                            }
                        }
                        // Bucket ids are strings parsed to int for comparison. A non-numeric id
                        // throws, and the outer catch then stops the loop for all remaining items.
                        int bucketId = Integer.parseInt(AlbumData.albumMedia.get(length).getMediaBucketId());
                        for (int bucketIndex = 0; bucketIndex < AlbumData.buckets.size(); bucketIndex++) {
                            AIBucket bucket = AlbumData.buckets.get(bucketIndex);
                            if (bucketId == Integer.parseInt(bucket.getMediaBucketId())) {
                                int newCount;
                                // Lowers the count by one without going below zero: 3 becomes 2,
                                // and 0 stays 0.
                                if (bucket.getCount() > 0) {
                                    newCount = bucket.getCount() - 1;
                                } else {
                                    newCount = bucket.getCount();
                                }
                                AlbumData.buckets.get(bucketIndex).setCount(newCount);
                            }
                        }
                        removedPositions.add(length);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Object result) {
            super.onPostExecute((Void) result);
            this.progressHelper.close();
            if (AIAlbumItemActivity.actionMode != null) {
                AIAlbumItemActivity.actionMode.finish();
            }
            FileOperations.refreshGallery(AIAlbumItemActivity.this);
            // Removes the recorded positions in descending order so the earlier indexes stay
            // valid. Example: with positions 1 and 4 checked, the list is [4, 1]; removing index 4
            // first leaves index 1 on the same item.
            for (int position : removedPositions) {
                AlbumData.albumMedia.remove(position);
            }
            AIAlbumItemActivity.albumAdapter.notifyDataSetChanged();
            // Runs UiRunnables.refreshRunnable on the UI thread after the local grid is redrawn.
            AIAlbumItemActivity.this.runOnUiThread(UiRunnables.refreshRunnable);
            this.dialog.dismiss();
            Toast.makeText(AIAlbumItemActivity.this.ai, AIAlbumItemActivity.this.getString(R.string.toastdelete), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves each checked item into targetPath. After a verified copy, the source is deleted, its
     * favourite and allMediaList entries are dropped, and the MediaStore row is pointed at the new
     * path.
     */
    public class MoveTask extends AsyncTask {
        public Dialog dialog;
        public PrivateMediaDbHelper progressHelper;

        private final ArrayList<Integer> removedPositions = new ArrayList<>();

        public MoveTask(AIAlbumItemActivityBannerListener listener) {
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.progressHelper = new PrivateMediaDbHelper(AIAlbumItemActivity.this.ai);
            this.dialog = new Dialog(AIAlbumItemActivity.this.ai);
            this.dialog.setContentView(R.layout.ai_dialog_progress);
            this.dialog.setCancelable(false);
            this.dialog.show();
        }

        public Object doInBackground(Object[] params) {
            Void[] voids = (Void[]) params;
            try {
                ArrayList arrayList = new ArrayList();
                for (int length = AIAlbumItemActivity.albumAdapter.checkedItems.length - 1; length >= 0; length--) {
                    if (AIAlbumItemActivity.albumAdapter.checkedItems[length]) {
                        File file = new File(AlbumData.albumMedia.get(length).getMediaPath());
                        File file2 = new File(AIAlbumItemActivity.this.targetPath, file.getName());
                        // Skips items already at the target path. Deletion and the later steps run
                        // only after copyFile succeeds and the new file exists.
                        if (!file2.getAbsolutePath().equals(file.getAbsolutePath())
                                && FileOperations.copyFile(file.getAbsolutePath(), file2.getAbsolutePath())
                                && file2.exists()) {
                            FileOperations.scanFile(AIAlbumItemActivity.this.ai, file2);
                            FileOperations.deleteMedia(AIAlbumItemActivity.this.ai, AlbumData.albumMedia.get(length));
                            this.progressHelper.removeFavorite(AlbumData.albumMedia.get(length).getMediaId());
                            int mediaId = AlbumData.albumMedia.get(length).getMediaId();
                            for (int i = 0; i < AlbumData.allMediaList.size(); i++) {
                                if (mediaId == AlbumData.allMediaList.get(i).getMediaId()) {
                                    AlbumData.allMediaList.remove(i);
                                }
                            }
                            // The MediaStore row that held the old path is rewritten to the new
                            // one.
                            AIAlbumItemActivity.this.updateMediaData(file2.getAbsolutePath(), file.getAbsolutePath());
                            removedPositions.add(length);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Object result) {
            super.onPostExecute((Void) result);
            this.progressHelper.close();
            if (AIAlbumItemActivity.actionMode != null) {
                AIAlbumItemActivity.actionMode.finish();
            }
            FileOperations.refreshGallery(AIAlbumItemActivity.this);
            // Descending removal, the same as in DeleteTask.
            for (int position : removedPositions) {
                AlbumData.albumMedia.remove(position);
            }
            AIAlbumItemActivity.albumAdapter.notifyDataSetChanged();
            this.dialog.dismiss();
            Toast.makeText(AIAlbumItemActivity.this.ai, AIAlbumItemActivity.this.getString(R.string.toastmove), Toast.LENGTH_SHORT).show();
            // Closes the screen once every item has been moved out.
            if (AlbumData.albumMedia.size() <= 0) {
                AIAlbumItemActivity.this.finish();
            }
        }
    }

    /**
     * Moves each checked item into AlbumData.privatePath and removes it from the album. The
     * source is deleted only when the copy exists.
     */
    public class PrivateTask extends AsyncTask {
        public Dialog dialog;
        public PrivateMediaDbHelper progressHelper;

        private final ArrayList<Integer> removedPositions = new ArrayList<>();

        public PrivateTask(AIAlbumItemActivityBannerListener listener) {
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.progressHelper = new PrivateMediaDbHelper(AIAlbumItemActivity.this.ai);
            this.dialog = new Dialog(AIAlbumItemActivity.this.ai, R.style.CustomDialogStyle);
            this.dialog.setContentView(R.layout.ai_dialog_progress);
            this.dialog.setCancelable(false);
            this.dialog.show();
        }

        public Object doInBackground(Object[] params) {
            Void[] voids = (Void[]) params;
            try {
                ArrayList arrayList = new ArrayList();
                for (int length = AIAlbumItemActivity.albumAdapter.checkedItems.length - 1; length >= 0; length--) {
                    if (AIAlbumItemActivity.albumAdapter.checkedItems[length]) {
                        File file = new File(AlbumData.albumMedia.get(length).getMediaPath());
                        // The private folder is created when it is missing; mkdirs also creates
                        // any missing parents.
                        File file2 = new File(AlbumData.privatePath);
                        if (!file2.exists()) {
                            file2.mkdir();
                            file2.mkdirs();
                        }
                        // The destination is the source file name inside AlbumData.privatePath,
                        // passed through PrivateMediaDbHelper.uniqueFile.
                        File file3 = PrivateMediaDbHelper.uniqueFile(new File(file2 + File.separator + file.getName()));
                        if (FileOperations.copyFile(file.getAbsolutePath(), file3.getAbsolutePath())) {
                            // The position is recorded only when the copy exists and deleteMedia
                            // returns true. Otherwise the item stays in the album.
                            if (file3.exists() && FileOperations.deleteMedia(AIAlbumItemActivity.this.ai, AlbumData.albumMedia.get(length))) {
                                this.progressHelper.removeFavorite(AlbumData.albumMedia.get(length).getMediaId());
                                removedPositions.add(length);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Object result) {
            super.onPostExecute((Void) result);
            this.progressHelper.close();
            if (AIAlbumItemActivity.actionMode != null) {
                AIAlbumItemActivity.actionMode.finish();
            }
            FileOperations.refreshGallery(AIAlbumItemActivity.this);
            // Descending removal, the same as in DeleteTask.
            for (int position : removedPositions) {
                AlbumData.albumMedia.remove(position);
            }
            AIAlbumItemActivity.albumAdapter.notifyDataSetChanged();
            this.dialog.dismiss();
            Toast.makeText(AIAlbumItemActivity.this.ai, AIAlbumItemActivity.this.getString(R.string.toastprivate), Toast.LENGTH_SHORT).show();
            if (AlbumData.albumMedia.size() <= 0) {
                AIAlbumItemActivity.this.finish();
            }
        }
    }

    /**
     * Collects a Uri for each checked item and hands the list to FileOperations.shareFiles.
     */
    public class ShareTask extends AsyncTask {
        public Dialog dialog;
        public ArrayList shareDataArray;

        public ShareTask(AIAlbumItemActivityBannerListener listener) {
            // Created once here and cleared in onPreExecute before each run.
            this.shareDataArray = new ArrayList();
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.dialog = new Dialog(AIAlbumItemActivity.this.ai, R.style.CustomDialogStyle);
            this.dialog.setContentView(R.layout.ai_dialog_progress);
            this.dialog.setCancelable(false);
            this.dialog.show();
            this.shareDataArray.clear();
        }

        public Object doInBackground(Object[] params) {
            Void[] voids = (Void[]) params;
            // Walks in ascending order. Each item has its own try, so a failure on one item does
            // not stop the rest.
            int i = 0;
            while (true) {
                if (i >= AIAlbumItemActivity.albumAdapter.checkedItems.length) {
                    return null;
                }
                try {
                    if (AIAlbumItemActivity.albumAdapter.checkedItems[i]) {
                        File file = new File(AlbumData.albumMedia.get(i).getMediaPath());
                        try {
                            // Builds a content Uri through FileProvider with the app's authority.
                            // If that throws, for example for a file outside the provider's
                            // configured paths, a file Uri is added instead.
                            Uri uri = FileProvider.getUriForFile(AIAlbumItemActivity.this.ai, FileOperations.FILE_PROVIDER_AUTHORITY, file);
                            this.shareDataArray.add(uri);
                        } catch (Exception e) {
                            e.printStackTrace();
                            this.shareDataArray.add(Uri.fromFile(file));
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                i++;
            }
        }

        /**
         * Dismisses the progress dialog, ends the selection, then shares the list, even when it is
         * empty.
         */
        public void onPostExecute(Object result) {
            super.onPostExecute((Void) result);
            this.dialog.dismiss();
            if (AIAlbumItemActivity.actionMode != null) {
                AIAlbumItemActivity.actionMode.finish();
            }
            FileOperations.shareFiles(AIAlbumItemActivity.this.ai, this.shareDataArray);
        }
    }

}
