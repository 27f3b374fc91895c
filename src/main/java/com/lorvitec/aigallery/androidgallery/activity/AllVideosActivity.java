/*
 * Shows every video in the shared AlbumData.videoList as a three-column grid and lets the user
 * open, select, delete, copy, move or lock those videos. onCreate builds a GridLayoutManager and a
 * TimelineAdapter fed with a copy of videoList; the adapter reports taps to onStateReset (open or
 * play) and long presses to onStateChanged (start selection mode and toggle). Selection is kept
 * twice, in the static selectedFlags array and in selectedPositions, both indexed by grid
 * position. The background tasks walk selectedFlags from the highest index down, change files and
 * videoList, then hand the shortened list back through updateData. recyclerView, timelineAdapter
 * and actionMode are static so the static nested adapter can reach them.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;
import com.lorvitec.aigallery.androidgallery.model.superCustomMediaNew;
import com.lorvitec.aigallery.androidgallery.service.AILoadDataServiceNewtag;
import com.lorvitec.aigallery.androidgallery.service.AIVideoAlbumService;
import com.lorvitec.aigallery.androidgallery.widget.AISquareImageView;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.view.ActionMode;
import com.ads.admob.AdManager;
import com.ads.admob.AlbumData;
import com.ads.admob.AppPrefs;
import androidx.appcompat.app.AppCompatActivity;
import com.ads.admob.DialogClickListener;
import com.ads.admob.DialogHelper;
import com.ads.admob.DialogCancelClickListener;
import com.ads.admob.ErrorLogger;
import com.ads.admob.FileOperations;
import com.ads.admob.FolderListAdapter;
import com.ads.admob.ListLogger;
import com.ads.admob.LockPinState;
import com.ads.admob.LogHelper;
import com.ads.admob.PrivateMediaDbHelper;
import com.ads.admob.SelectionCallback;
import com.ads.admob.TextBuilder;
import com.ads.admob.ItemInflater;
import com.ads.admob.WindowUtils;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements SelectionCallback so the adapter can send its taps and long presses back to this
 * activity.
 */
public class AllVideosActivity extends AppCompatActivity implements SelectionCallback {
    /**
     * Static so the static nested TimelineAdapter can stop scrolling and clear this grid's
     * recycled view pool from updateData.
     */
    public static RecyclerView recyclerView;
    public static ProgressBar progressBar;
    /**
     * The single adapter instance; the tasks and the action-mode callback reach all selection
     * state through it.
     */
    public static com.lorvitec.aigallery.androidgallery.activity.AllVideosActivity.TimelineAdapter timelineAdapter;
    /**
     * Non-null while selection mode is open: onStateChanged sets it, and toggleSelection (at zero
     * selected) and onDestroyActionMode reset it to null. onBindViewHolder hides every selection
     * overlay while it is null.
     */
    public static ActionMode actionMode;
    public static SwipeRefreshLayout swipeRefresh;
    public Activity activity;
    public GridLayoutManager layoutManager;
    /**
     * Created in onCreate and handed to startSupportActionMode on the first long press.
     */
    public ActionModeCallbackImpl actionCallback;
    /**
     * Destination directory for CopyTask and MoveTask; showCopyDialog sets it before either task
     * runs, and each file keeps its own name inside it.
     */
    public String targetFolder;

    /**
     * Inserts a MediaStore video row whose DATA column holds the given path, so the new file
     * appears in the external video collection. Any exception from the resolver is logged and
     * swallowed, so a failed insert does not stop the copy loop that calls this.
     */
    public static void registerMediaUri(AllVideosActivity target, String path) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, path);
            target.activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception ex) {
            ErrorLogger.logException(ex, TextBuilder.start("broadcastUri: "), "insert");
        }
    }

    /**
     * Long-press handler: opens selection mode on the first long press, then flips the pressed
     * position. SparseBooleanArray.get returns false for a position it does not hold, so an
     * unselected item becomes selected and a selected one is cleared.
     */
    @Override
    public void onStateChanged(int position) {
        try {

            if (actionMode == null) {
                // startSupportActionMode runs onCreateActionMode, which reallocates selectedFlags
                // to the current item count, so toggleSelection below finds an array sized to the
                // list.
                actionMode = ((AppCompatActivity) activity).startSupportActionMode(actionCallback);
            }
            Log.d("ActionMode","toggleSelection()");
            toggleSelection(position, !timelineAdapter.selectedPositions.get(position));
        } catch (Exception ex) {
            ErrorLogger.logException(ex, TextBuilder.start("enableActionMode ex--"), "ActionMode");
        }
    }

    /**
     * Compares the position argument with media IDs in AlbumData.newMediaList; callers pass
     * getMediaId(). The first match has its new flag cleared, the current date is stored through
     * AppPrefs and the whole list is saved; with no match nothing is written. A ParseException
     * from the date conversion is printed and skips the save.
     */
    public void markMediaViewed(int position) {
        try {
            for (int i = 0; i < AlbumData.newMediaList.size(); i++) {
                if (AlbumData.newMediaList.get(i).getMediaId() == position) {
                    AlbumData.newMediaList.get(i).setNew(false);

                    Calendar calendar = Calendar.getInstance();
                    // The current time is formatted and parsed back with
                    // FileOperations.dateFormat, which drops whatever precision that format does
                    // not carry before the date is stored.
                    Date date = AppPrefs.getRecentDate(activity);
                    if (date != FileOperations.dateFormat.parse(FileOperations.dateFormat.format(calendar.getTime())))
                        AppPrefs.setRecentDate(activity, FileOperations.dateFormat.parse(FileOperations.dateFormat.format(calendar.getTime())));
                    AppPrefs.saveMediaList(activity, AlbumData.newMediaList);
                    Log.d("NewList: ", AlbumData.newMediaList.size() + "");
                    break;
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the chooser for copying or moving the selection. The first dialog lists
     * AlbumData.buckets; picking a bucket sets targetFolder and opens a copy/move dialog wired to
     * DialogClickListener. Creating a new album makes a folder under
     * FileOperations.getBaseFolder() and opens a copy/move dialog that starts MoveTask or CopyTask
     * itself. Both tasks read selectedFlags, which keeps its marks after the calling action mode
     * finishes.
     */
    public void showCopyDialog() {

        final Dialog copyDialog = new Dialog(activity);
        copyDialog.setContentView(R.layout.ai_dialog_folder_list);

        copyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the dialog closes only through its cancel button or one of the
        // choices below.
        copyDialog.setCancelable(false);

        TextView ktvCopyTitle = (TextView) copyDialog.findViewById(R.id.ktvCopyTitle);
        ktvCopyTitle.setText(getApplicationContext().getString(R.string.menycopyto));
        copyDialog.findViewById(R.id.ktvCopyCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(AllVideosActivity.this, R.anim.bounce));
                DialogHelper.dismiss(copyDialog);
            }
        });

        GridView lvFolder = (GridView) copyDialog.findViewById(R.id.lvFolder);
        FolderListAdapter adapter = new FolderListAdapter(activity, AlbumData.buckets);
        lvFolder.setAdapter(adapter);
        lvFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DialogHelper.dismiss(copyDialog);
                // The bucket's folder is the parent directory of its first image path; a first
                // image at /storage/DCIM/Trip/a.mp4 gives /storage/DCIM/Trip.
                targetFolder = new File(AlbumData.buckets.get(position).getFirstImage()).getParent();
                Dialog copyMoveDialog = new Dialog(activity);
                copyMoveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                copyMoveDialog.setContentView(R.layout.ai_dialog_copy_move);
                copyMoveDialog.setCancelable(false);
                copyMoveDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                copyMoveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                copyMoveDialog.show();

                // DialogCancelClickListener receives 2, and DialogClickListener receives 0 for the
                // move button and 1 for the copy button, each along with this activity and the
                // dialog.
                copyMoveDialog.findViewById(R.id.cardCancel).setOnClickListener(new DialogCancelClickListener(copyMoveDialog, 2));
                copyMoveDialog.findViewById(R.id.ktvMove).setOnClickListener(new DialogClickListener(AllVideosActivity.this, copyMoveDialog, 0));
                copyMoveDialog.findViewById(R.id.ktvCopy).setOnClickListener(new DialogClickListener(AllVideosActivity.this, copyMoveDialog, 1));
            }
        });

        copyDialog.findViewById(R.id.tvCreateNew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.dismiss(copyDialog);
                final Dialog newDialog = new Dialog(activity);
                newDialog.setContentView(R.layout.ai_dialog_create_new_folder);
                newDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final EditText folderName = (EditText) newDialog.findViewById(R.id.txtNewAlbum);
                newDialog.findViewById(R.id.ktvCopyCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogHelper.dismiss(newDialog);
                    }
                });
                newDialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = folderName.getText().toString();

                        if (!name.isEmpty()) {
                            // The new folder sits directly under FileOperations.getBaseFolder(); a
                            // folder of that name that already exists is reused, and the result of
                            // mkdir is not checked.
                            File folder = new File(FileOperations.getBaseFolder(), name);
                            if (!folder.exists()) {
                                folder.mkdir();
                            }
                            // Set before the copy/move choice so CopyTask and MoveTask build their
                            // destination paths from the folder just named.
                            targetFolder = folder.getAbsolutePath();

                            DialogHelper.dismiss(newDialog);
                            final Dialog choiceDialog = new Dialog(activity);
                            choiceDialog.setContentView(R.layout.ai_dialog_copy_move);
                            choiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            choiceDialog.setCancelable(false);
                            choiceDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            choiceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            choiceDialog.show();
                            choiceDialog.findViewById(R.id.cardCancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    choiceDialog.dismiss();
                                }
                            });

                            choiceDialog.findViewById(R.id.ktvMove).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // MoveTask starts directly here, whereas the bucket path above
                                    // goes through DialogClickListener.
                                    new MoveTask().execute();
                                    choiceDialog.dismiss();
                                }
                            });

                            choiceDialog.findViewById(R.id.ktvCopy).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new CopyTask().execute();
                                    choiceDialog.dismiss();
                                }
                            });
                        } else {
                            // An empty name keeps this dialog open and puts an error on the field;
                            // a name of only spaces is not empty and passes.
                            folderName.requestFocus();
                            folderName.setError("Album name can not be empty!");
                        }
                    }
                });
                newDialog.show();
            }
        });
        copyDialog.show();
    }

    /**
     * Records one position's selection in both stores: selectedFlags, read by the tasks and by
     * onBindViewHolder, and selectedPositions, whose size is the selected count. Selecting
     * positions 4 and 7 titles the action mode "2"; clearing both drops the count to 0, which
     * finishes the mode and nulls actionMode.
     */
    public final void toggleSelection(int position, boolean selected) {
        TimelineAdapter adapter = timelineAdapter;
        // An empty array, as left by the adapter constructor running while items is still empty,
        // is replaced by one sized to the current items.
        if (TimelineAdapter.selectedFlags.length == 0) {
            TimelineAdapter.selectedFlags = new boolean[adapter.items.size()];
        }
        try {
            TimelineAdapter.selectedFlags[position] = selected;
        } catch (Exception ex) {
            // position outside the flag array is ignored
        }
        // Cleared positions are deleted rather than stored as false, so size() counts only
        // selected items.
        if (selected) {
            adapter.selectedPositions.put(position, selected);
        } else {
            adapter.selectedPositions.delete(position);
        }
        // A full rebind lets every visible cell update its selection overlay.
        adapter.notifyDataSetChanged();
        int itemCount = timelineAdapter.selectedPositions.size();
        LogHelper.logDebug("itemCount--", itemCount, "ActionMode");
        if (itemCount == 0) {
            // Finishing the mode runs onDestroyActionMode, which clears selectedPositions;
            // actionMode is also nulled here so the next long press opens a new mode.
            actionMode.finish();
            actionMode = null;
        } else {
            actionMode.setTitle(String.valueOf(itemCount));
            // invalidate makes the framework call onPrepareActionMode again with the updated title
            // in place.
            actionMode.invalidate();
        }
    }

    /**
     * Tap handler. In selection mode a tap toggles like a long press. Otherwise the position
     * indexes AlbumData.videoList directly, which matches the grid while the adapter holds a copy
     * of that list with no header strings. Media type 1 opens the image viewer, type 3 plays the
     * video, and any other type only clears its new flag. A position out of range is printed and
     * ignored.
     */
    @Override
    public void onStateReset(int position) {

        if (actionMode != null) {

            toggleSelection(position, !timelineAdapter.selectedPositions.get(position));

        } else {
            try {

                AICustomMedia media = (AICustomMedia) AlbumData.videoList.get(position);
                markMediaViewed(media.getMediaId());

                if (media.getMediaType() == 1) {
                    try {
                        Intent i = new Intent(activity, AIShowImageActivityAI.class);
                        i.putExtra(AlbumData.positionKey, position);
                        // The viewer receives the list position, image_type 3 and the file path.
                        i.putExtra("image_type", 3);
                        i.putExtra("image_name", media.getMediaPath());
                        startActivity(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                else if (media.getMediaType() == 3) {
                    markMediaViewed(media.getMediaId());

                    FileOperations.playVideo(activity, ((AICustomMedia) AlbumData.videoList.get(position)).getMediaPath());
                    // Rebinding with the current lists hides the NEW badge that markMediaViewed
                    // just cleared.
                    if(timelineAdapter!=null)
                        timelineAdapter.updateData(AlbumData.videoList, AlbumData.newMediaList);
                }

            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only on request code 1212 with RESULT_OK: the returned URI's string is wrapped as a
     * File, a toast reports the deletion, and the path goes to FileOperations.scanFile and to
     * MediaScannerConnection so the media index catches up. The scan-complete callback does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1212 && resultCode == RESULT_OK) {
            File file = new File(data.getData().toString());
            Log.d("11delete", "intent result--" + file.getAbsolutePath());
            Toast.makeText(activity, getString(R.string.toastdelete), Toast.LENGTH_SHORT).show();
            FileOperations.scanFile(activity, file);
            MediaScannerConnection.scanFile(
                    activity,
                    new String[]{file.getAbsolutePath()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sets up the grid: a three-column GridLayoutManager in which header items span a full row, a
     * TimelineAdapter fed with a copy of AlbumData.videoList, a pull-to-refresh handler that
     * restarts the loading services, and a scroll listener that shows or hides the camera button
     * owned by AITabActivity.
     */
    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);

        setContentView(R.layout.ai_activity_all_photos);

        // Assigned first because the tasks, dialogs and adapter all read this field.
        activity = this;
        recyclerView = findViewById(R.id.packrvTimeLine);
        progressBar = findViewById(R.id.ai_progress);
        progressBar.setVisibility(View.VISIBLE);
        Log.d("onTime", "MomentFrag start");

        TextView titleView = findViewById(R.id.ivTitle);
        titleView.setText(getString(R.string.menuallvideo));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutFrozen(true);
        swipeRefresh = findViewById(R.id.packswipeTime);
        layoutManager = new GridLayoutManager(activity, 3);
        // An item of view type 0 (a String header) returns 3 and fills a whole row; media items
        // return 1, three to a row. Before the adapter exists every item gets 1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (timelineAdapter != null) {
                    if (timelineAdapter.getItemViewType(position) != 0)
                        return 1;
                    else return 3;
                } else {
                    Log.d("GallerySpanSize", "span size one null adapter");
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        timelineAdapter = new TimelineAdapter(activity, this);
        recyclerView.setAdapter(timelineAdapter);

        // When videoList is empty the progress bar stays visible and the included view is hidden;
        // otherwise the grid gets a copy of the list and the progress bar goes away.
        if (AlbumData.videoList.size() > 0) {
            ArrayList<Object> allVideos = new ArrayList<>();
            allVideos.addAll(AlbumData.videoList);

            timelineAdapter.updateData(allVideos, AlbumData.newMediaList);
            progressBar.setVisibility(View.GONE);
            findViewById(R.id.include).setVisibility(View.VISIBLE);
        } else findViewById(R.id.include).setVisibility(View.GONE);

        actionCallback = new ActionModeCallbackImpl();
        // A refresh first shows whatever videoList holds now, then starts AIVideoAlbumService
        // unless its isLoading flag is set, in which case the spinner is stopped at once.
        // AILoadDataServiceNewtag starts only while its isRunning flag is clear.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (AlbumData.videoList.size() > 0) {
                    ArrayList<Object> allVideos = new ArrayList<>();
                    allVideos.addAll(AlbumData.videoList);

                    timelineAdapter.updateData(allVideos, AlbumData.newMediaList);
                    progressBar.setVisibility(View.GONE);
                    findViewById(R.id.include).setVisibility(View.VISIBLE);
                } else findViewById(R.id.include).setVisibility(View.GONE);
                if (!AIVideoAlbumService.isLoading) {
                    activity.startService(new Intent(activity, AIVideoAlbumService.class));
                } else swipeRefresh.setRefreshing(false);

                if (!AILoadDataServiceNewtag.isRunning) {
                    activity.startService(new Intent(activity, AILoadDataServiceNewtag.class));
                }

            }

        });

        // The camera button comes back when scrolling stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AITabActivity.cameraFab.show();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // && binds tighter than ||, so any downward scroll hides the button, while an
                // upward scroll hides it only when it is showing.
                if (dy > 0 || dy < 0 && AITabActivity.cameraFab.isShown())
                    AITabActivity.cameraFab.hide();
            }
        });

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("GalleryDataList", "Fragment: onDestroy: ");

    }

    /**
     * Preloads interstitials and rebinds so cells reflect any change to the shared lists since the
     * grid last drew.
     */
    @Override
    public void onResume() {
        super.onResume();

        AdManager.preloadInterstitials(AllVideosActivity.this);

        if (timelineAdapter != null)
            timelineAdapter.notifyDataSetChanged();
    }


    /**
     * Adapter for the grid. items may mix String headers (type 0, full width) and AICustomMedia
     * entries (type 1). Selection lives in the static selectedFlags array and in
     * selectedPositions, both indexed by adapter position. As a static nested class it reaches the
     * activity only through the static fields and listener2.
     */
    public static class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Static and indexed by adapter position; all four tasks walk it to find selected items.
         * onCreateActionMode resizes it to items so its length matches the grid when a selection
         * starts.
         */
        public static boolean[] selectedFlags;
        public ArrayList<Object> items = new ArrayList<>();
        public Activity activity;
        public SparseBooleanArray selectedPositions;
        /**
         * Receives taps as onStateReset and long presses as onStateChanged.
         */
        public SelectionCallback listener2;

        public TimelineAdapter(Activity activity, SelectionCallback listener2) {
            this.activity = activity;
            this.listener2 = listener2;
            selectedFlags = new boolean[items.size()];
            selectedPositions = new SparseBooleanArray();
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * AICustomMedia maps to 1, String to 0 and anything else to -1. A position past the end
         * returns 1 instead of throwing, so getSpanSize gives it a single cell.
         */
        @Override
        public int getItemViewType(int position) {
            try {
                if (items.get(position) instanceof AICustomMedia)
                    return 1;
                else if (items.get(position) instanceof String)
                    return 0;
            } catch (IndexOutOfBoundsException ex) {
                return 1;
            }

            return -1;
        }

        /**
         * Binds by holder type. Media cells load the file path through Glide at 300 by 300 with a
         * placeholder (skipped while the activity is finishing) and show the video icon for media
         * type 3. They show the NEW badge when newMediaList holds a still-new entry with the same
         * media ID, and the selection overlay only in selection mode for a flagged position.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            switch (holder.getItemViewType()) {
                case 0: {
                    HeaderHolder headerHolder = (HeaderHolder) holder;
                    try {
                        String title = (String) items.get(position);
                        headerHolder.title.setText(title);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                case 1: {
                    try {
                        final MediaHolder mediaHolder = (MediaHolder) holder;
                        AICustomMedia media = (AICustomMedia) items.get(position);
                        if (media.getMediaType() == 3) {
                            mediaHolder.videoIcon.setVisibility(View.VISIBLE);
                            if (!activity.isFinishing())
                                com.bumptech.glide.Glide.with(activity).load(media.getMediaPath())
                                        .placeholder(R.drawable.placeholder)
                                        .override(300, 300)
                                        .into(mediaHolder.thumbnail);
                        } else {

                            mediaHolder.videoIcon.setVisibility(View.GONE);

                            if (!activity.isFinishing())
                                com.bumptech.glide.Glide.with(activity).load(media.getMediaPath())
                                        .placeholder(R.drawable.placeholder)
                                        .override(300, 300)
                                        .into(mediaHolder.thumbnail);
                        }
                        boolean contains = false;
                        int mediaId = media.getMediaId();
                        // A linear scan per bind; the first still-new entry with a matching ID
                        // sets the badge.
                        for (superCustomMediaNew m : AlbumData.newMediaList) {
                            if (m.getMediaId() == mediaId && m.isNew()) {
                                contains = true;
                                break;
                            }
                        }
                        if (contains)
                            mediaHolder.newBadge.setVisibility(View.VISIBLE);
                        else
                            mediaHolder.newBadge.setVisibility(View.GONE);
                        // Outside selection mode overlays stay hidden, whatever flags are left
                        // over.
                        if (actionMode == null)
                            mediaHolder.selectedOverlay.setVisibility(View.GONE);
                        else {
                            if (selectedFlags[position])
                                mediaHolder.selectedOverlay.setVisibility(View.VISIBLE);
                            else
                                mediaHolder.selectedOverlay.setVisibility(View.GONE);
                        }
                        // The captured position is the one given to this bind; items changes only
                        // in updateData, which ends in notifyDataSetChanged and so rebinds cells
                        // with current positions.
                        mediaHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.d("Videoplayer", "dImgView videopath");
                                listener2.onStateReset(position);
                            }
                        });
                        // The thumbnail handles its own long press, reporting the bound position
                        // and giving haptic feedback.
                        mediaHolder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                listener2.onStateChanged(position);
                               mediaHolder.thumbnail.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

                                return true;
                            }
                        });
                        mediaHolder.selectedOverlay.setActivated(selectedPositions.get(position,false));
                    } catch (Exception ex) {
                    }
                    break;
                }

                default:
                    break;

            }
        }

        /**
         * Type 0 inflates the header row and type 1 the media cell; any other type yields null.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            switch (viewType) {
                case 0: {
                    return new HeaderHolder(ItemInflater.inflate(parent, R.layout.ai_superadapter_time_line_header, parent, false));
                }
                case 1: {
                    return new MediaHolder(ItemInflater.inflate(parent, R.layout.ai_adapter_timeline, parent, false));
                }
                default:

                    return null;
            }
        }

        /**
         * Replaces items with the contents of filterList and stores mediaList as the shared
         * AlbumData.newMediaList. Scrolling stops and the recycled view pool is emptied so no
         * holder bound to the old list is reused, and the full notify is posted to the UI thread
         * whatever thread calls this. Callers may pass AlbumData.videoList itself, since items is
         * a separate list and clearing it leaves the argument intact.
         */
        public void updateData(ArrayList<Object> filterList, ArrayList<superCustomMediaNew> mediaList) {
            items.clear();

            items.addAll(filterList);
            StringBuilder builder = new StringBuilder().append("filterNewData size-");
            ListLogger.logSize(items, builder, "MomentDataaaaaaa");
            AlbumData.newMediaList = mediaList;
            if (recyclerView != null) {
                recyclerView.stopScroll();
                recyclerView.getRecycledViewPool().clear();
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                       notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        public class HeaderHolder extends RecyclerView.ViewHolder {

            public TextView title;
            public HeaderHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.ktxtHeader);
            }
        }

        /**
         * Media cell. The whole item view reports long presses with getAdapterPosition, while the
         * thumbnail gets its own listeners in onBindViewHolder.
         */
        public class MediaHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
            public ImageView thumbnail,videoIcon;
            public TextView newBadge;
            public RelativeLayout selectedOverlay;

            public MediaHolder(View itemView) {
                super(itemView);
                TextView title = (TextView) itemView.findViewById(R.id.ktxtHeader);
                thumbnail = (AISquareImageView) itemView.findViewById(R.id.kpackivSplash);
                selectedOverlay = (RelativeLayout) itemView.findViewById(R.id.kpackllSelected);
                videoIcon = itemView.findViewById(R.id.kpackivVideo);
                newBadge = itemView.findViewById(R.id.txtNew);
                // The video icon starts hidden; onBindViewHolder shows it for media type 3.
                videoIcon.setVisibility(View.GONE);
                itemView.setOnLongClickListener(this);
            }
            @Override
            public boolean onLongClick(View view) {

                listener2.onStateChanged(getAdapterPosition());
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

                return true;
            }
        }


    }

    /**
     * Deletes each flagged video through FileOperations.deleteMedia, then removes its favorite
     * record and its AlbumData.videoList entry. The loop runs from the highest index down so
     * removing index i leaves the lower indexes still to visit unchanged: with flags [true, false,
     * true], index 2 goes first and index 0 still names the same video.
     */
    public class DeleteTask extends AsyncTask<Void, Void, Void> {
        public PrivateMediaDbHelper loader;
        public Dialog progressDialog;
        /**
         * Overwritten for every selected item, so it ends with the result of the lowest selected
         * index: if index 2 is deleted and index 0 fails, it is false and neither the toast nor
         * the gallery refresh runs. An exception also sets it false.
         */
        public boolean hasDeleted = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The helper opened here is closed in onPostExecute.
            loader = new PrivateMediaDbHelper(activity);
            progressDialog = new Dialog(activity, R.style.CustomDialogStyle);
            progressDialog.setContentView(R.layout.ai_dialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                final int size = timelineAdapter.selectedFlags.length;
                ArrayList<AICustomMedia> list = new ArrayList<>();
                for (int i = size - 1; i >= 0; i--) {
                    if (timelineAdapter.selectedFlags[i]) {
                        // Flags are read by grid position but items from videoList, so the two
                        // line up only while the grid shows videoList in the same order without
                        // headers.
                        if (FileOperations.deleteMedia(activity, (AICustomMedia) AlbumData.videoList.get(i))) {
                            loader.removeFavorite(((AICustomMedia) AlbumData.videoList.get(i)).getMediaId());
                            AlbumData.videoList.remove(i);
                            hasDeleted = true;
                        } else {
                            hasDeleted = false;
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                hasDeleted = false;
                ErrorLogger.logException(ex, TextBuilder.start("ex--"), "MOMENTPROCESS");

            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            loader.close();
            progressDialog.dismiss();
            // selectedFlags keeps its marks after the mode finishes; the next onCreateActionMode
            // replaces the array.
            if (actionMode != null) {
                actionMode.finish();
            }
            if (hasDeleted) {
                Toast.makeText(activity, getString(R.string.toastdelete), Toast.LENGTH_SHORT).show();
                FileOperations.refreshGallery(activity);
               timelineAdapter.notifyDataSetChanged();
            }
            // The grid shows a copy of videoList, which the task has shortened; taps and the next
            // selection index videoList, so the grid takes the shortened list.
            timelineAdapter.updateData(AlbumData.videoList, AlbumData.newMediaList);
        }
    }

    /**
     * Moves the selected media into the locked private folder.
     */
    public class PrivateMoveTask extends AsyncTask<Void, Void, Void> {

        public Dialog progressDialog;
        public PrivateMediaDbHelper loader;

        /**
         * The progress dialog is created only when activity is set; an exception while showing it
         * is printed and the task still runs.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loader = new PrivateMediaDbHelper(activity);
            try {
                if (activity != null) {
                    progressDialog = new Dialog(activity, R.style.CustomDialogStyle);
                    progressDialog.setContentView(R.layout.ai_dialog_progress);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * For each flagged index, highest first, copies the file into AlbumData.privatePath and,
         * only when the copy reports success and the new file exists, deletes the source and drops
         * it from videoList. A failed copy leaves the source and the list entry in place. Any
         * exception ends the loop early and is printed.
         */
        @Override
        public Void doInBackground(Void... params) {
            try {
                File src, dst;
                ArrayList<AICustomMedia> pictureArrayList = new ArrayList<>();

                // An empty path falls back to a dot-prefixed folder under rootPath.
                if (AlbumData.privatePath.equals(""))
                    AlbumData.privatePath = AlbumData.rootPath + "/.galLotusLocked";
                for (int i = timelineAdapter.selectedFlags.length - 1; i >= 0; i--) {
                    if (timelineAdapter.selectedFlags[i]) {
                        src = new File(((AICustomMedia) AlbumData.videoList.get(i)).getMediaPath());
                        dst = new File(AlbumData.privatePath);
                        // mkdir creates only the last directory, and mkdirs also creates any
                        // missing parents.
                        if (!dst.exists()) {
                            dst.mkdir();
                            dst.mkdirs();
                        }
                        // The file keeps its original name inside the private folder, numbered
                        // when that name is taken.
                        dst = PrivateMediaDbHelper.uniqueFile(new File(dst + File.separator + src.getName()));
                        Log.d("PrivateData", "addPrivate---from--" + src + "--to--" + dst.getAbsolutePath());
                        if (FileOperations.copyFile(src.getAbsolutePath(), dst.getAbsolutePath()) && dst.exists()) {
                            if (FileOperations.deleteMedia(activity, (AICustomMedia) AlbumData.videoList.get(i))) {
                                AlbumData.videoList.remove(i);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * Dismisses the dialog, closes the helper, finishes selection mode, refreshes the gallery,
         * shows the private toast and rebinds to the shortened videoList; the toast shows whether
         * or not any file moved.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                loader.close();
                if (actionMode != null) {
                    actionMode.finish();
                }
                FileOperations.refreshGallery(activity);
                Toast.makeText(activity, getString(R.string.toastprivate), Toast.LENGTH_SHORT).show();
                timelineAdapter.updateData(AlbumData.videoList, AlbumData.newMediaList);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Copies each flagged file into targetFolder under its own name, scanning and registering
     * every new copy with MediaStore. Sources and videoList stay as they are, so the grid is not
     * rebound afterwards.
     */
    public class CopyTask extends AsyncTask<Void, Void, Void> {
        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new Dialog(activity);
            progressDialog.setContentView(R.layout.ai_dialog_progress);
            WindowUtils.setBackgroundColor(Color.TRANSPARENT, progressDialog.getWindow());
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                File src, dst;

                for (int i = timelineAdapter.selectedFlags.length - 1; i >= 0; i--) {
                    if (timelineAdapter.selectedFlags[i]) {
                        src = new File(((AICustomMedia) AlbumData.videoList.get(i)).getMediaPath());
                        dst = new File(targetFolder, src.getName());
                        // A source already in targetFolder resolves to the same absolute path;
                        // that copy is skipped and a snackbar says so.
                        if (!dst.getAbsolutePath().equals(src.getAbsolutePath())) {
                            if (FileOperations.copyFile(src.getAbsolutePath(), dst.getAbsolutePath()) && dst.exists()) {
                                FileOperations.scanFile(activity, dst);
                                registerMediaUri(AllVideosActivity.this, dst.getAbsolutePath());

                                Snackbar snackbar = Snackbar.make(recyclerView, "Copied Successfully.", Snackbar.LENGTH_LONG);
                                snackbar.setAction("Okay", new AllVideosNoOpClickListener(this));
                                snackbar.show();

                            }
                        } else {

                            Snackbar snackbar = Snackbar.make(recyclerView, "Opps!! Not Copied. Path are same.", Snackbar.LENGTH_LONG);
                            snackbar.setAction("Okay", new AllVideosNoOpClickListenerB(this));
                            snackbar.show();

                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * Finishes selection mode, refreshes the gallery and dismisses the dialog; exceptions from
         * the last two are dropped.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (actionMode != null) {
                actionMode.finish();
            }
            try {
                FileOperations.refreshGallery(activity);
                DialogHelper.dismiss(progressDialog);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Moves each flagged file into targetFolder as a copy followed by deletion of the source,
     * highest index first so removals from videoList do not shift indexes still to visit.
     * Favorites for moved items are removed through PrivateMediaDbHelper.
     */
    public class MoveTask extends AsyncTask<Void, Void, Void> {
        public PrivateMediaDbHelper loader;
        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loader = new PrivateMediaDbHelper(activity);
            progressDialog = new Dialog(activity);
            progressDialog.setContentView(R.layout.ai_dialog_progress);
            WindowUtils.setBackgroundColor(Color.TRANSPARENT, progressDialog.getWindow());
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                File src, dst;
                ArrayList<AICustomMedia> list = new ArrayList<>();
                for (int i = timelineAdapter.selectedFlags.length - 1; i >= 0; i--) {
                    if (timelineAdapter.selectedFlags[i]) {
                        Log.d("MomentMove", "posi--" + i);
                        src = new File(((AICustomMedia) AlbumData.videoList.get(i)).getMediaPath());
                        dst = new File(targetFolder, src.getName());
                        if (!dst.getAbsolutePath().equals(src.getAbsolutePath())) {
                            Log.d("MomentMove", "to--" + src.getAbsolutePath());
                            Log.d("MomentMove", "from--" + dst.getAbsolutePath());
                            if (FileOperations.copyFile(src.getAbsolutePath(), dst.getAbsolutePath()) && dst.exists()) {
                                // isVideoPath picks the "vid" or "img" kind passed to
                                // addToMediaStore for the new file.
                                if (FileOperations.isVideoPath(dst.getAbsolutePath())) {
                                    FileOperations.addToMediaStore(activity, dst, "vid");
                                } else {
                                    FileOperations.addToMediaStore(activity, dst, "img");
                                }

                                // The source leaves videoList and favorites only when its deletion
                                // succeeds; otherwise both the copy and the original remain.
                                if (FileOperations.deleteMedia(activity, (AICustomMedia) AlbumData.videoList.get(i))) {
                                    loader.removeFavorite(((AICustomMedia) AlbumData.videoList.get(i)).getMediaId());
                                    AlbumData.videoList.remove(i);
                                    FileOperations.scanFile(activity, dst);
                                }
                            }
                        } else {
                            Log.d("MomentMove", "equal path--" + dst.getAbsolutePath());
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * Closes the helper, finishes selection mode, refreshes the gallery, dismisses the dialog,
         * shows the move toast and rebinds to the shortened videoList.
         */
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            loader.close();
            if (actionMode != null) {
                actionMode.finish();
            }

            try {
                FileOperations.refreshGallery(activity);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            DialogHelper.dismiss(progressDialog);
            Toast.makeText(activity, getString(R.string.toastmove), Toast.LENGTH_SHORT).show();
            timelineAdapter.updateData(AlbumData.videoList, AlbumData.newMediaList);
        }
    }

    /**
     * Callback for the selection toolbar: resets both selection stores when a mode starts, runs
     * copy, delete or private moves from the menu, and clears selectedPositions and actionMode
     * when the mode ends.
     */
    public class ActionModeCallbackImpl implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode actionModeHandle, Menu menu) {
            actionModeHandle.getMenuInflater().inflate(R.menu.packmenu_moment, menu);
            // Fresh flags sized to the current items discard marks left from any earlier selection
            // and match the grid's indexes.
            timelineAdapter.selectedFlags = new boolean[timelineAdapter.items.size()];
            timelineAdapter.selectedPositions = new SparseBooleanArray();
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionModeHandle, Menu menu) {

            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionModeHandle, MenuItem menuItem) {
            try {

                switch (menuItem.getItemId()) {
                    case R.id.menu_copy: {
                        showCopyDialog();

                        // Finishing clears selectedPositions only; selectedFlags keeps the marks
                        // that the copy or move task started later from the dialog reads.
                        actionModeHandle.finish();
                        return true;
                    }
                    case R.id.menu_delete: {
                        // Below Android Q the user confirms first, and the mode finishes before
                        // the answer while selectedFlags keeps its marks; on Q and later
                        // DeleteTask starts without a prompt.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            final AlertDialog alert = new AlertDialog.Builder(activity).create();

                            alert.setTitle("Alert");
                            alert.setMessage("Are you sure to delete selected files?");

                            alert.setCancelable(false);
                            alert.setButton(Dialog.BUTTON_POSITIVE, "Yes", new Dialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    new AllVideosActivity.DeleteTask().execute();

                                   alert.dismiss();

                                }
                            });
                            alert.setButton(Dialog.BUTTON_NEGATIVE, "No", new Dialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                   alert.dismiss();
                                }
                            });
                            alert.show();

                        } else {
                            new AllVideosActivity.DeleteTask().execute();
                        }

                        actionModeHandle.finish();
                        return true;
                    }
                    case R.id.menu_private: {

                        try {
                            // When the stored "OneTimelotus" value equals "0", PIN setup opens
                            // with LockPinState marked as not from navigation and caller
                            // "AllVideos", and the mode stays open; otherwise the private move
                            // starts at once. Any exception here shows the toastwrong message.
                            if (AppPrefs.getStringPref(activity, "OneTimelotus").equals("0")) {
                                LockPinState.fromNavigation = false;
                                LockPinState.callerScreen = "AllVideos";

                                startActivity(new Intent(activity, AISetLockPinActivity.class));
                            } else {
                                new AllVideosActivity.PrivateMoveTask().execute();
                                actionModeHandle.finish();
                            }

                        } catch (Exception ex) {
                            try {

                            Toast.makeText(activity,activity.getString(R.string.toastwrong), Toast.LENGTH_SHORT).show();
                            } catch (Exception exx){}
                        }
                        return true;
                    }
                    default:
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return true;
            }
            // Menu items not handled above return false.
            return false;
        }

        /**
         * Clears selectedPositions and rebinds so overlays disappear, then nulls actionMode so
         * onBindViewHolder and the next long press see no active mode.
         */
        @Override
        public void onDestroyActionMode(ActionMode actionModeHandle) {
            if (timelineAdapter.selectedPositions != null || timelineAdapter.selectedPositions.size() > 0) {
                timelineAdapter.selectedPositions.clear();
                timelineAdapter.notifyDataSetChanged();
            }
            actionMode = null;
        }
    }


}
