/*
 * Shows the shared AlbumData.mediaList in a three-column grid, with String entries drawn as
 * full-width headers, and lets the user select items to copy, move, delete or hide in a private
 * folder. Tapping an item opens it, and a long press starts a support action mode. While that mode
 * is active, taps toggle selection instead. Selection is kept in the adapter's static
 * selectionStates array, indexed by adapter position. The background tasks read that array and
 * index AlbumData.mediaList with the same positions, walking from the highest index down so that
 * removing an entry does not shift the ones still to visit. The move, delete and private tasks
 * then reload media and hand the shortened mediaList back to the adapter through updateData.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.annotation.SuppressLint;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;
import com.lorvitec.aigallery.androidgallery.model.superCustomMediaNew;
import com.lorvitec.aigallery.androidgallery.service.AILoadDataServiceNewtag;
import com.lorvitec.aigallery.androidgallery.service.AIPhotoAlbumService;
import com.lorvitec.aigallery.androidgallery.widget.AISquareImageView;
import com.google.android.material.snackbar.Snackbar;
import com.ads.admob.AlbumData;
import com.ads.admob.FileOperations;
import com.ads.admob.FolderListAdapter;
import com.ads.admob.ListLogger;
import com.ads.admob.PrivateMediaDbHelper;
import com.ads.admob.SelectionCallback;
import com.ads.admob.DialogHelper;
import com.ads.admob.ErrorLogger;
import com.ads.admob.AppPrefs;
import com.ads.admob.ItemInflater;
import com.ads.admob.LockPinState;
import com.ads.admob.LogHelper;
import com.ads.admob.DialogCancelClickListener;
import com.ads.admob.WindowUtils;
import com.ads.admob.AdManager;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class AllPhotosActivity extends AppCompatActivity implements SelectionCallback {

    /**
     * Set to this instance in onCreate; the tasks, dialogs and adapter use it as their Context, so
     * nothing here may run before onCreate assigns it.
     */
    public Activity activity;
    public ActionModeCallback actionModeCallback;
    /**
     * Static so the adapter's bind code can tell whether a selection session is running; null
     * means no session. onStateChanged sets it, while toggleSelection (when the count reaches
     * zero) and onDestroyActionMode clear it.
     */
    public static ActionMode actionMode;
    /**
     * Static so the tasks and PhotoAdapter.updateData reach the single grid and adapter created in
     * onCreate without holding a reference to the activity.
     */
    public static PhotoAdapter adapter;
    public static RecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    public static SwipeRefreshLayout swipeRefresh;
    /**
     * Destination directory for MoveTask and CopyTask, set by the folder dialogs in showCopyDialog
     * just before either task is started; the tasks read it while they run.
     */
    public String targetFolder;
    public static ProgressBar progressBar;
    public LinearLayout adContainer;
    public ShimmerFrameLayout shimmerContainer;
    public LinearLayout mainLayout;

    /**
     * Adds a MediaStore images row whose DATA column is the given path, so a copied file can
     * appear in media queries; any exception is logged under the "insert" tag and otherwise
     * ignored.
     */
    public static void insertIntoMediaStore(AllPhotosActivity allPhotosActivity, String path) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            allPhotosActivity.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("broadcastUri: "), "insert");
        }
    }

    /**
     * Grid adapter over a mixed list: String entries become headers (view type 0) and
     * AICustomMedia entries become thumbnails (view type 1). Taps and long presses are forwarded
     * to the SelectionCallback, which here is the activity.
     */
    public static class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Filled only through updateData, which copies the caller's elements in, so later changes
         * to the caller's list do not reach the grid until updateData runs again.
         */
        public ArrayList<Object> items = new ArrayList<>();
        public Activity activity;
        /**
         * Positions currently selected, used for the overlay's activated state and for the
         * selection count; selectionStates carries the same choices as a flat array the tasks can
         * walk.
         */
        public SparseBooleanArray selectedItems;
        public SelectionCallback listener;
        /**
         * Static, so every adapter instance shares one array. Its length fixes which positions can
         * be marked: a write past the end is swallowed in toggleSelection, and the tasks only
         * visit indices below its length.
         */
        public static boolean[] selectionStates;

        public PhotoAdapter(Activity activity, SelectionCallback listener) {
            this.activity = activity;
            this.listener = listener;
            // items is still empty here, so selectionStates starts with length 0; toggleSelection
            // and onCreateActionMode resize it once data has arrived.
            int itemCount = items.size();
            selectionStates = new boolean[itemCount];
            selectedItems = new SparseBooleanArray();
        }

        @Override
        public int getItemCount() {
            if (items != null) {
                return items.size();
            } else {
                return 0;
            }
        }

        /**
         * Type 0 inflates the header row and type 1 the media cell; any other type, such as the -1
         * getItemViewType gives for unknown entries, yields a null holder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final RecyclerView.ViewHolder StringHolder;
            switch (viewType) {
                case 0:
                    View v1 = ItemInflater.inflate(parent, R.layout.ai_superadapter_time_line_header, parent, false);
                    StringHolder = new HeaderHolder(v1);
                    break;
                case 1:
                    View v11 = ItemInflater.inflate(parent, R.layout.ai_adapter_timeline, parent, false);
                    StringHolder = new MediaHolder(v11);
                    break;
                default:
                    StringHolder = null;
                    break;
            }
            return StringHolder;
        }

        /**
         * Binds a header's text, or a media cell's thumbnail, video marker, "new" badge, selection
         * overlay and touch listeners. Any exception while binding a media cell leaves that cell
         * partly bound instead of failing.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holderc, @SuppressLint("RecyclerView") final int position) {
            switch (holderc.getItemViewType()) {
                case 0:
                    final HeaderHolder StringHolder = (HeaderHolder) holderc;
                    try {
                        StringHolder.headerText.setText((String) items.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    final MediaHolder itemHolder = (MediaHolder) holderc;
                    try {
                        final AICustomMedia mediaItem = (AICustomMedia) items.get(position);
                        // Media type 3 is treated as video throughout this class: it shows the
                        // video icon here and is opened with FileOperations.openMedia in
                        // onStateReset.
                        if (mediaItem.getMediaType() == 3) {
                            itemHolder.videoIcon.setVisibility(View.VISIBLE);
                            if (!activity.isFinishing()) {
                                // Glide is skipped once the activity is finishing; each thumbnail
                                // is requested at 300 by 300 pixels with the placeholder drawable
                                // shown until it loads.
                                Glide.with(activity).load(mediaItem.getMediaPath())
                                        .placeholder(R.drawable.placeholder)
                                        .override(300, 300)
                                        .into(itemHolder.thumbnail);
                            }
                        } else {
                            itemHolder.videoIcon.setVisibility(View.GONE);
                            if (!activity.isFinishing()) {
                                Glide.with(activity).load(mediaItem.getMediaPath())
                                        .placeholder(R.drawable.placeholder)
                                        .override(300, 300)
                                        .into(itemHolder.thumbnail);
                            }
                        }
                        boolean isNewBadge = false;
                        // new or not
                        int mID = mediaItem.getMediaId();
                        // The badge shows only when some entry in AlbumData.newMediaList has this
                        // media id and still reports isNew; markAsSeen clears that flag when the
                        // item is opened.
                        for (superCustomMediaNew t : AlbumData.newMediaList) {
                            if (t.getMediaId() == mID && t.isNew()) {
                                isNewBadge = true;
                                break;
                            }
                        }
                        if (isNewBadge) {
                            itemHolder.newBadge.setVisibility(View.VISIBLE);
                        } else {
                            itemHolder.newBadge.setVisibility(View.GONE);
                        }
                        // Outside a selection session every overlay is hidden, so selectionStates
                        // left over from the last session never shows. Inside one, the overlay
                        // follows selectionStates at this position.
                        if (actionMode == null) {
                            itemHolder.selectedOverlay.setVisibility(View.GONE);
                        } else {
                            if (selectionStates[position]) {
                                itemHolder.selectedOverlay.setVisibility(View.VISIBLE);
                            } else {
                                itemHolder.selectedOverlay.setVisibility(View.GONE);
                            }
                        }
                        // The listeners capture the position at bind time, and items can move
                        // after binding. These positions are also used to index
                        // AlbumData.mediaList in onStateReset and the tasks.
                        itemHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.d("Videoplayer", "dImgView videopath");
                                listener.onStateReset(position);
                            }
                        });
                        itemHolder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                listener.onStateChanged(position);
                                itemHolder.thumbnail.performHapticFeedback(0);
                                return true;
                            }
                        });

                        // The activated state comes from selectedItems, while visibility above
                        // comes from selectionStates; toggleSelection updates both for the same
                        // position.
                        itemHolder.selectedOverlay.setActivated(selectedItems.get(position, false));
                        break;
                    } catch (Exception e2) {
                        break;
                    }
            }
        }

        /**
         * Returns 1 for media, 0 for a String header and -1 for anything else. The span lookup in
         * onCreate relies on 0 to give headers the full row.
         */
        @Override
        public int getItemViewType(int position) {
            try {
                if (items.get(position) instanceof AICustomMedia) {
                    return 1;
                } else if (items.get(position) instanceof String) {
                    return 0;
                } else {
                    return -1;
                }
            } catch (IndexOutOfBoundsException e) {
                return 1;
            }
        }

        /**
         * Replaces the grid contents with the given list and also makes newMList the global
         * AlbumData.newMediaList, which the "new" badge check and markAsSeen read.
         */
        public void updateData(ArrayList<Object> userList, ArrayList<superCustomMediaNew> newMList) {
            items.clear();
            items.addAll(userList);
            ListLogger.logSize(items, new StringBuilder("filterNewData size sadsdasdas-"), "MomentDataaaaaaa");
            AlbumData.newMediaList = newMList;

            // Stopping the scroll and emptying the recycled pool keeps holders bound to the old
            // list from being reused for the new one.
            if (recyclerView != null) {
                recyclerView.stopScroll();
                recyclerView.getRecycledViewPool().clear();
            }
            // The tasks call this from onPostExecute and the refresh listener calls it from the UI
            // thread, but posting the notify here also keeps any background caller from touching
            // the view off the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        PhotoAdapter.this.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        public class HeaderHolder extends RecyclerView.ViewHolder {
            public TextView headerText;

            public HeaderHolder(View view) {
                super(view);
                headerText = (TextView) view.findViewById(R.id.ktxtHeader);
            }
        }

        /**
         * Holder for one media cell; its long-click path reports the live adapter position, unlike
         * the bind-time position the thumbnail listeners capture.
         */
        public class MediaHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
            public ImageView thumbnail;
            public RelativeLayout selectedOverlay;
            public ImageView videoIcon;
            public TextView newBadge;

            public MediaHolder(View view) {
                super(view);
                TextView txtVideoDuration = (TextView) view.findViewById(R.id.ktxtHeader);
                thumbnail = (AISquareImageView) view.findViewById(R.id.kpackivSplash);
                selectedOverlay = (RelativeLayout) view.findViewById(R.id.kpackllSelected);
                videoIcon = (ImageView) view.findViewById(R.id.kpackivVideo);
                newBadge = (TextView) view.findViewById(R.id.txtNew);

                // Hidden by default; onBindViewHolder shows it again for video items.
                videoIcon.setVisibility(View.GONE);
                view.setOnLongClickListener(this);
            }

            @Override
            public boolean onLongClick(View view) {
                // Starts or extends a selection through the activity's onStateChanged and gives
                // the same haptic feedback as the thumbnail's own long-click listener.
                listener.onStateChanged(getAdapterPosition());
                view.performHapticFeedback(0);
                return true;
            }
        }

    } //PhotoAdapter


    /**
     * Callback for the selection action mode: builds the menu, dispatches copy, delete and private
     * actions, and clears the selection display when the mode ends.
     */
    public class ActionModeCallback implements ActionMode.Callback {
        @Override
        public void onDestroyActionMode(ActionMode actionModeHandle) {
            // Only selectedItems is cleared here, not selectionStates. The copy and delete actions
            // finish the mode before their dialogs lead to a task, and those tasks still read the
            // choices from selectionStates.
            if (adapter.selectedItems != null || adapter.selectedItems.size() > 0) {
                adapter.selectedItems.clear();
                adapter.notifyDataSetChanged();
            }
            // Clearing the static field is what makes the adapter hide every overlay on the next
            // bind and makes the next long press start a new mode.
            actionMode = null;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionModeHandle, Menu menu) {
            // Returning false tells the framework the menu was not changed, so the menu inflated
            // in onCreateActionMode stays as it is.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode actionModeHandle, MenuItem menuItem) {
            try {
                switch (menuItem.getItemId()) {
                    case R.id.menu_copy:
                        // Only the folder picker opens here; the copy or move runs later from that
                        // dialog, using the selectionStates kept by onDestroyActionMode.
                        showCopyDialog();
                        actionModeHandle.finish();
                        return true;
                    case R.id.menu_delete:
                        // Below API 29 the user confirms first and the task starts from the Yes
                        // button. From API 29 up, DeleteTask starts at once with no confirmation.
                        if (Build.VERSION.SDK_INT < 29) {
                            //below android 10
                            final AlertDialog alert = new AlertDialog.Builder(activity).create();
                            alert.setTitle("Alert");
                            alert.setMessage("Are you sure to delete selected files?");
                            alert.setCancelable(false);
                            alert.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DeleteTask task = new DeleteTask();
                                            task.execute();
                                            alert.dismiss();
                                        }
                                    });

                            alert.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            alert.dismiss();
                                        }
                                    });

                            alert.show();
                        } else {
                            //android 10 and above
                            DeleteTask task = new DeleteTask();
                            task.execute();
                        }

                        // The mode finishes right away even while the confirmation dialog is still
                        // open, so the overlays disappear before the user answers.
                        actionModeHandle.finish();
                        return true;
                    case R.id.menu_private:
                        try {
                            // When the "OneTimelotus" preference reads "0", the user is sent to
                            // AISetLockPinActivity with the caller marked as "AllPhotos" and the
                            // selection ends. Any other value moves the selected items straight
                            // away.
                            if (AppPrefs.getStringPref(activity, "OneTimelotus").equals("0")) {
                                LockPinState.callerScreen = "AllPhotos";
                                LockPinState.fromNavigation = false;
                                Intent i = new Intent(activity, AISetLockPinActivity.class);
                                startActivity(i);
                                if (actionMode != null) {
                                    actionMode.finish();
                                }
                            } else {
                                PrivateTask task = new PrivateTask();
                                task.execute();
                                actionModeHandle.finish();
                            }
                        } catch (Exception e) {
                            try {
                                Toast.makeText(activity, getString(R.string.toastwrong), Toast.LENGTH_SHORT).show();
                            } catch (Exception e2) {
                            }
                        }

                        return true;
                    default:
                        return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionModeHandle, Menu menu) {
            // Each new session starts with an empty selection sized to the current items. For
            // example, with 120 entries the array holds 120 false flags, and marks from the last
            // session are discarded.
            actionModeHandle.getMenuInflater().inflate(R.menu.packmenu_moment, menu);
            adapter.selectionStates = new boolean[adapter.items.size()];
            adapter.selectedItems = new SparseBooleanArray();
            return true;
        }
    }

    /**
     * Moves the selected media into AlbumData.privatePath. For each item it copies the file,
     * deletes the original through FileOperations, then drops the entry from AlbumData.mediaList,
     * with a blocking progress dialog shown meanwhile.
     */
    public class PrivateTask extends AsyncTask<Void, Void, Void> {

        public PrivateMediaDbHelper loader;
        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The helper is opened on the UI thread before the work starts and closed in
            // onPostExecute.
            loader = new PrivateMediaDbHelper(activity);
            try {
                if (activity != null) {
                    progressDialog = new Dialog(activity, R.style.CustomDialogStyle);
                    progressDialog.setContentView(R.layout.ai_dialog_progress);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Void doInBackground(Void... param) {
            try {
                ArrayList<AICustomMedia> masterList = new ArrayList<>();
                // An empty locked path defaults to the dot-prefixed folder under rootPath.
                if (AlbumData.privatePath.equals("")) {
                    AlbumData.privatePath = AlbumData.rootPath + "/.galLotusLocked";
                }
                // The walk runs from the highest index down. With items 2 and 5 selected, removing
                // index 5 first leaves index 2 pointing at the same entry; an upward walk would
                // have shifted it.
                for (int i = adapter.selectionStates.length - 1; i >= 0; i--) {
                    if (adapter.selectionStates[i]) {
                        File file = new File(((AICustomMedia) AlbumData.mediaList.get(i)).getMediaPath());

                        // The private directory is created on demand with all parent directories,
                        // so the first private move works even if none exists yet.
                        File lockedDir = new File(AlbumData.privatePath);
                        if (!lockedDir.exists()) {
                            lockedDir.mkdir();
                            lockedDir.mkdirs();
                        }

                        // The destination keeps the original file name inside the private
                        // directory, passed through PrivateMediaDbHelper.uniqueFile before
                        // copying.
                        File newfile = PrivateMediaDbHelper.uniqueFile(new File(lockedDir + File.separator + file.getName()));
                        Log.d("PrivateData", "addPrivate---from--" + file + "--to--" + newfile.getAbsolutePath());
                        // The original is deleted only after the copy succeeds and the new file
                        // exists. The entry leaves mediaList only when that delete also succeeds;
                        // otherwise it stays in the grid.
                        if (FileOperations.copyFile(file.getAbsolutePath(), newfile.getAbsolutePath())) {
                            if (newfile.exists() && FileOperations.deleteMedia(activity, (AICustomMedia) AlbumData.mediaList.get(i))) {
                                AlbumData.mediaList.remove(i);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The helper is closed before the UI refresh; the media reload and toast follow,
                // and updateData then shows the shortened list.
                loader.close();
                if (actionMode != null) {
                    actionMode.finish();
                }
                FileOperations.reloadMedia(activity);
                Toast.makeText(activity, getString(R.string.toastprivate), Toast.LENGTH_SHORT).show();
                adapter.updateData(AlbumData.mediaList, AlbumData.newMediaList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the selected media through FileOperations, removes each deleted item's id with
     * removeFavorite, and drops its entry from AlbumData.mediaList.
     */
    public class DeleteTask extends AsyncTask<Void, Void, Void> {

        public Dialog progressDialog;
        public PrivateMediaDbHelper loader;
        /**
         * Each selected item overwrites the flag, so after the walk it holds the outcome of the
         * last item visited, which is the lowest selected index.
         */
        public boolean deleted = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loader = new PrivateMediaDbHelper(activity);

            progressDialog = new Dialog(activity, R.style.CustomDialogStyle);
            progressDialog.setContentView(R.layout.ai_dialog_progress);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... param) {
            try {
                int count = adapter.selectionStates.length;
                count = count - 1;
                ArrayList<AICustomMedia> masterList = new ArrayList<>();
                // As in the other tasks, the loop counts down so removals do not shift indices
                // that still have to be checked.
                for (int i = count; i >= 0; i--) {
                    if (adapter.selectionStates[i]) {
                        //do delete here
                        if (FileOperations.deleteMedia(activity, (AICustomMedia) AlbumData.mediaList.get(i))) {
                            // The id is read from mediaList before the entry is removed on the
                            // next line; swapping the two lines would clear the id of the
                            // following entry instead.
                            loader.removeFavorite(((AICustomMedia) AlbumData.mediaList.get(i)).getMediaId());
                            AlbumData.mediaList.remove(i);
                            deleted = true;
                        } else {
                            deleted = false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                deleted = false;
                ErrorLogger.log(e, new StringBuilder("ex--"), "MOMENTPROCESS");
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            loader.close();
            progressDialog.dismiss();
            if (actionMode != null) {
                actionMode.finish();
            }
            // The success toast, media reload and extra refresh run only when the flag ended true.
            // The updateData call below runs either way.
            if (deleted) {
                Toast.makeText(activity, getString(R.string.toastdelete), Toast.LENGTH_SHORT).show();
                FileOperations.reloadMedia(activity);
                adapter.notifyDataSetChanged();
            }
            // The grid shows a copy of mediaList, which the task has shortened; taps and the next
            // selection index mediaList, so the grid takes the shortened list.
            adapter.updateData(AlbumData.mediaList, AlbumData.newMediaList);
        }

    }

    /**
     * Moves each selected file into targetFolder: it copies the file, registers the copy as video
     * or image, deletes the source, then clears its id with removeFavorite, drops the entry from
     * mediaList and scans the new file.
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
            WindowUtils.setBackgroundColor(0, progressDialog.getWindow());
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... param) {
            File to;
            try {
                ArrayList<File> list = new ArrayList<>();
                int count = adapter.selectionStates.length;
                for (int i = count - 1; i >= 0; i--) {
                    if (adapter.selectionStates[i]) {
                        Log.d("MomentMove", "posi--" + i);
                        File from = new File(((AICustomMedia) AlbumData.mediaList.get(i)).getMediaPath());
                        // The destination keeps the source file name, so moving "a.jpg" to a
                        // folder "/x" targets "/x/a.jpg".
                        to = new File(targetFolder, from.getName());
                        // When source and destination paths match, the item is only logged and
                        // nothing is copied or deleted.
                        if (!to.getAbsolutePath().equals(from.getAbsolutePath())) {
                            Log.d("MomentMove", "to--" + from.getAbsolutePath());
                            Log.d("MomentMove", "from--" + to.getAbsolutePath());
                            if (FileOperations.copyFile(from.getAbsolutePath(), to.getAbsolutePath())) {
                                if (to.exists()) {
                                    // FileOperations.isVideoPath picks the media kind passed to
                                    // insertMedia, "vid" or "img", for the new copy.
                                    if (FileOperations.isVideoPath(to.getAbsolutePath())) {
                                        FileOperations.insertMedia(activity, to, "vid");
                                    } else {
                                        FileOperations.insertMedia(activity, to, "img");
                                    }
                                    // The source is removed only after the copy exists. If the
                                    // delete fails, the copy stays in the target folder and the
                                    // entry stays in mediaList.
                                    if (FileOperations.deleteMedia(activity, (AICustomMedia) AlbumData.mediaList.get(i))) {
                                        loader.removeFavorite(((AICustomMedia) AlbumData.mediaList.get(i)).getMediaId());
                                        AlbumData.mediaList.remove(i);
                                        FileOperations.scanFile(activity, to);
                                    }
                                }
                            }
                        } else {
                            Log.d("MomentMove", "equal path--" + to.getAbsolutePath());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * A failing media reload is caught so the dialog is still dismissed and the grid still
         * receives the updated mediaList.
         */
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            loader.close();
            if (actionMode != null) {
                actionMode.finish();
            }
            try {
                FileOperations.reloadMedia(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DialogHelper.dismiss(progressDialog);
            Toast.makeText(activity, getString(R.string.toastmove), Toast.LENGTH_SHORT).show();
            adapter.updateData(AlbumData.mediaList, AlbumData.newMediaList);
        }
    }

    /**
     * Copies each selected file into targetFolder and leaves the source and AlbumData.mediaList
     * unchanged, so the grid needs no updateData afterwards.
     */
    public class CopyTask extends AsyncTask<Void, Void, Void> {
        public Dialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new Dialog(activity);
            progressDialog.setContentView(R.layout.ai_dialog_progress);
            WindowUtils.setBackgroundColor(0, progressDialog.getWindow());
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... param) {
            try {
                int count = adapter.selectionStates.length;
                for (int i = count - 1; i >= 0; i--) {
                    if (adapter.selectionStates[i]) {

                        File from = new File(((AICustomMedia) AlbumData.mediaList.get(i)).getMediaPath());
                        File to = new File(targetFolder, from.getName());
                        if (!to.getAbsolutePath().equals(from.getAbsolutePath())) {
                            if (FileOperations.copyFile(from.getAbsolutePath(), to.getAbsolutePath())) {
                                if (to.exists()) {
                                    // The new file is both scanned and inserted as a MediaStore
                                    // images row through insertIntoMediaStore, whatever its media
                                    // kind.
                                    FileOperations.scanFile(activity, to);
                                    insertIntoMediaStore(AllPhotosActivity.this, to.getAbsolutePath());
                                    // A snackbar is built for each copied file, so copying several
                                    // files shows one message after another; a same-path item gets
                                    // the "Path are same" message instead.
                                    Snackbar copiedbar = Snackbar.make(recyclerView, "Copied Successfully.", 0);
                                    copiedbar.setAction("Okay", new AllPhotosNoOpClickListener(this));
                                    copiedbar.show();
                                }
                            }
                        } else {
                            Snackbar notcopiedbar = Snackbar.make(recyclerView, "Opps!! Not Copied. Path are same.", 0);
                            notcopiedbar.setAction("Okay", new AllPhotosNoOpClickListenerB(this));
                            notcopiedbar.show();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The reload and the dialog dismissal share one try block with an empty catch, so a
         * failing reload leaves the progress dialog on screen.
         */
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (actionMode != null) {
                actionMode.finish();
            }
            try {
                FileOperations.reloadMedia(activity);
                DialogHelper.dismiss(progressDialog);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Entry point for long presses: it opens a selection session if none is running, then flips
     * the pressed position. Failures are logged under "ActionMode" instead of thrown.
     */
    @Override
    public void onStateChanged(int position) {
        try {
            if (actionMode == null) {
                // The mode must exist before toggling, because toggleSelection calls finish or
                // setTitle on actionMode.
                actionMode = ((AppCompatActivity) activity).startSupportActionMode(actionModeCallback);
            }
            Log.d("ActionMode", "toggleSelection()");
            // The new state is the opposite of the current selectedItems entry, so a second long
            // press on the same cell deselects it.
            toggleSelection(position, !adapter.selectedItems.get(position));
        } catch (Exception e) {
            ErrorLogger.log(e, new StringBuilder("enableActionMode ex--"), "ActionMode");
        }
    }

    /**
     * Marks or clears one position in both selectionStates and selectedItems, redraws the grid,
     * and then finishes the mode or sets its title to the selection count. actionMode must be
     * non-null on entry.
     */
    public final void toggleSelection(int position, boolean b) {

        // A zero-length array means the adapter was built before any data, so it is sized to the
        // current items before the write.
        if (adapter.selectionStates.length == 0) {
            int itemCount = adapter.items.size();
            adapter.selectionStates = new boolean[itemCount];
        }
        // A position outside the array is ignored here but still recorded in selectedItems and
        // counted below.
        try {
            adapter.selectionStates[position] = b;
        } catch (Exception e) {

        }
        if (b) {
            adapter.selectedItems.put(position, b);
        } else {
            adapter.selectedItems.delete(position);
        }
        adapter.notifyDataSetChanged();
        int count = adapter.selectedItems.size();
        LogHelper.logDebug("itemCount--", count, "ActionMode");
        // When the last item is deselected the mode ends. For example, select 4 and 7 and the
        // title reads "2"; deselect both and the mode finishes and actionMode becomes null.
        if (count == 0) {
            actionMode.finish();
            actionMode = null;
        } else {
            actionMode.setTitle(String.valueOf(count));
            actionMode.invalidate();
        }
    }

    /**
     * Shows the folder picker for a copy or move. Choosing an existing album or creating a new one
     * sets targetFolder and then offers Move and Copy, each starting its task and closing the
     * sheet.
     */
    public void showCopyDialog() {

        final Dialog folderDialog = new Dialog(activity);
        folderDialog.setContentView(R.layout.ai_dialog_folder_list);
        folderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtCopyTitle = (TextView) folderDialog.findViewById(R.id.ktvCopyTitle);
        folderDialog.setCancelable(false);
        txtCopyTitle.setText(getApplicationContext().getString(R.string.menycopyto));

        folderDialog.findViewById(R.id.ktvCopyCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.dismiss(folderDialog);
            }

        });

        GridView lvFolder = (GridView) folderDialog.findViewById(R.id.lvFolder);

        // The list shows AlbumData.buckets, so the clicked position indexes that same list below.
        FolderListAdapter adapterr = new FolderListAdapter(activity, AlbumData.buckets);
        lvFolder.setAdapter(adapterr);


        lvFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                DialogHelper.dismiss(folderDialog);
                // The target is the directory holding the album's first image, taken as that
                // file's parent path.
                File file = new File(AlbumData.buckets.get(position).getFirstImage());
                targetFolder = file.getParent();
                Dialog bottom_sheetpack = new Dialog(activity);
                bottom_sheetpack.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                bottom_sheetpack.setContentView(R.layout.ai_dialog_copy_move);
                bottom_sheetpack.setCancelable(false);
                bottom_sheetpack.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                bottom_sheetpack.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                bottom_sheetpack.show();

                // The cancel card is handled by DialogCancelClickListener; this path adds no
                // further handling.
                bottom_sheetpack.findViewById(R.id.cardCancel).setOnClickListener(new DialogCancelClickListener(bottom_sheetpack, 1));
                bottom_sheetpack.findViewById(R.id.ktvMove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AllPhotosActivity.MoveTask task = new AllPhotosActivity.MoveTask();
                        task.execute();
                        bottom_sheetpack.dismiss();
                    }
                });

                bottom_sheetpack.findViewById(R.id.ktvCopy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AllPhotosActivity.CopyTask a = new AllPhotosActivity.CopyTask();
                        a.execute();
                        bottom_sheetpack.dismiss();
                    }
                });

            }

        });

        // Creates a new album folder under FileOperations.getAlbumRoot() and then offers the same
        // Move and Copy choice for it.
        folderDialog.findViewById(R.id.tvCreateNew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogHelper.dismiss(folderDialog);
                final Dialog nDialog = new Dialog(activity);
                nDialog.setContentView(R.layout.ai_dialog_create_new_folder);
                nDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                EditText edtNewAlbum = (EditText) nDialog.findViewById(R.id.txtNewAlbum);

                nDialog.findViewById(R.id.ktvCopyCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogHelper.dismiss(nDialog);

                    }
                });

                nDialog.findViewById(R.id.txtDialogConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String folderName = edtNewAlbum.getText().toString();
                        // An empty name keeps the dialog open with an error on the field; a name
                        // that already exists as a folder is reused without creating it again.
                        if (!folderName.isEmpty()) {
                            File file = new File(FileOperations.getAlbumRoot(), folderName);
                            if (!file.exists()) {
                                file.mkdir();
                            }

                            targetFolder = file.getAbsolutePath();

                            DialogHelper.dismiss(nDialog);
                            Dialog bottom_sheetpack = new Dialog(activity);
                            bottom_sheetpack.setContentView(R.layout.ai_dialog_copy_move);
                            bottom_sheetpack.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            bottom_sheetpack.setCancelable(false);
                            bottom_sheetpack.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            bottom_sheetpack.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            bottom_sheetpack.show();

                            bottom_sheetpack.findViewById(R.id.cardCancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottom_sheetpack.dismiss();
                                }
                            });
                            bottom_sheetpack.findViewById(R.id.ktvMove).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MoveTask a = new MoveTask();
                                    a.execute();
                                    bottom_sheetpack.dismiss();
                                }
                            });
                            bottom_sheetpack.findViewById(R.id.ktvCopy).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CopyTask a = new CopyTask();
                                    a.execute();
                                    bottom_sheetpack.dismiss();
                                }
                            });

                        } else {
                            edtNewAlbum.requestFocus();
                            edtNewAlbum.setError("Album name can not be empty!");
                        }

                    }
                });
                nDialog.show();
            }

        });
        folderDialog.show();
    }

    /**
     * Entry point for taps: during a selection session it toggles the tapped position; otherwise
     * it marks the item as seen and opens it, type 1 in AIShowImageActivityAI and type 3 through
     * FileOperations.openMedia.
     */
    @Override
    public void onStateReset(int position) {
        if (actionMode != null) {
            toggleSelection(position, !adapter.selectedItems.get(position));   //if multi selection started
        } else {
            AICustomMedia item = null;
            try {
                // The adapter position is used directly as a mediaList index, which matches only
                // while the grid was filled from mediaList. An out-of-range position is caught and
                // only printed.
                item = (AICustomMedia) AlbumData.mediaList.get(position);
                markAsSeen(item.getMediaId());
                if (item.getMediaType() == 1) {
                    try {
                        Intent intent = new Intent(activity, AIShowImageActivityAI.class);
                        // The viewer receives the list position under AlbumData.positionKey, image
                        // type 2 and the file path.
                        intent.putExtra(AlbumData.positionKey, position);
                        intent.putExtra("image_type", 2);
                        intent.putExtra("image_name", item.getMediaPath());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (item.getMediaType() == 3) {
                    markAsSeen(item.getMediaId());
                    FileOperations.openMedia(activity, ((AICustomMedia) AlbumData.mediaList.get(position)).getMediaPath());
                    if (adapter != null) {
                        // Rebinding after opening a video hides the "new" badge that markAsSeen
                        // has just cleared.
                        adapter.updateData(AlbumData.mediaList, AlbumData.newMediaList);
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the first newMediaList entry with this id, sets it as not new, records today's date
     * through AppPrefs.setRecentDate and saves the whole list. Ids not in the list change nothing.
     */
    public void markAsSeen(int id) {
        try {
            for (int i = 0; i < AlbumData.newMediaList.size(); i++) {
                if (AlbumData.newMediaList.get(i).getMediaId() == id) {
                    AlbumData.newMediaList.get(i).setNew(false);
                    Calendar cal = Calendar.getInstance();
                    // Formatting and reparsing the current time with FileOperations.dateFormat
                    // drops whatever that format does not hold; a ParseException from it ends the
                    // method before the list is saved.
                    if (AppPrefs.getRecentDate(activity) != FileOperations.dateFormat.parse(FileOperations.dateFormat.format(cal.getTime()))) {
                        AppPrefs.setRecentDate(activity, FileOperations.dateFormat.parse(FileOperations.dateFormat.format(cal.getTime())));
                    }
                    AppPrefs.saveMediaList(activity, AlbumData.newMediaList);
                    Log.d("NewList: ", "" + AlbumData.newMediaList.size());
                    // The method returns after the first match, so any later entry with the same
                    // id is left unchanged.
                    return;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles request code 1212 only. On RESULT_OK it shows the delete toast and scans the path
     * built from the returned URI string.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1212:
                if (resultCode == Activity.RESULT_OK) {
                    // The File is built from the URI's string form, not from a resolved file path,
                    // and that string is what is scanned.
                    File afile = new File(data.getData().toString());
                    Log.d("11delete", "intent result--" + afile.getAbsolutePath());
                    Toast.makeText(activity, getString(R.string.toastdelete), Toast.LENGTH_SHORT).show();
                    FileOperations.scanFile(activity, afile);

                    //refresh media store backend
                    String[] paths = new String[]{afile.getAbsolutePath()};
                    // A second scan goes through MediaScannerConnection with an empty completion
                    // callback, so nothing waits on its result.
                    MediaScannerConnection.scanFile(activity, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Wires the grid, span lookup, selection callback, pull-to-refresh, floating-camera-button
     * hiding and back button, and loads the grid at once when mediaList already has data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_activity_all_photos);
        activity = AllPhotosActivity.this;

        // An interstitial is requested before the layout views are looked up.
        AdManager.showInterstitial1(this);

        adContainer = findViewById(R.id.mr_kvllAdviewnm);
        shimmerContainer = findViewById(R.id.shimmer_container_banner);
        mainLayout = findViewById(R.id.main_layout);

        recyclerView = findViewById(R.id.packrvTimeLine);
        progressBar = findViewById(R.id.ai_progress);
        // The spinner starts visible and is hidden only once there is data to show; with an empty
        // mediaList it stays visible.
        progressBar.setVisibility(View.VISIBLE);
        TextView ivTitle = findViewById(R.id.ivTitle);
        ivTitle.setText(getString(R.string.menuallimage));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutFrozen(true);

        swipeRefresh = findViewById(R.id.packswipeTime);

        // Three columns: headers take the whole row and media take one cell, so a header at
        // position 0 fills row one and positions 1 to 3 fill row two.
        layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter != null) {
                    return (adapter.getItemViewType(position) == 0) ? 3 : 1;
                } else {
                    Log.d("GallerySpanSize", "span size one null adapter");
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhotoAdapter(activity, this);
        recyclerView.setAdapter(adapter);
        // The grid gets a fresh copy of mediaList, so later removals from mediaList by the tasks
        // show only after updateData passes the list again.
        if (AlbumData.mediaList.size() > 0) {
            ArrayList<Object> masterlist = new ArrayList<>();
            masterlist.addAll(AlbumData.mediaList);
            adapter.updateData(masterlist, AlbumData.newMediaList);
            progressBar.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            // A banner is loaded into adContainer; on success the container is shown, and on
            // failure mainLayout is hidden.
            AdManager.loadBanner1(this, adContainer, shimmerContainer, false, new AdManager.BannerCallback() {
                @Override
                public void onLoaded() {
                    Log.d("bannerAds", "onlevellaoad");
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailed() {
                    Log.d("bannerAds", "onfailad");
                    mainLayout.setVisibility(View.GONE);
                }
            });
        } else {
            // With no media yet, mainLayout stays hidden until a refresh finds data.
            mainLayout.setVisibility(View.GONE);
        }


        actionModeCallback = new ActionModeCallback();

        // A refresh reloads the grid from mediaList if it has data, then starts
        // AIPhotoAlbumService and AILoadDataServiceNewtag unless they report they are already
        // running.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (AlbumData.mediaList.size() > 0) {
                    ArrayList<Object> masterlist = new ArrayList<>();
                    masterlist.addAll(AlbumData.mediaList);
                    adapter.updateData(masterlist, AlbumData.newMediaList);
                    progressBar.setVisibility(View.GONE);
                    mainLayout.setVisibility(View.VISIBLE);
                    AdManager.loadBanner1(AllPhotosActivity.this, adContainer, shimmerContainer, false, new AdManager.BannerCallback() {
                        @Override
                        public void onLoaded() {
                            Log.d("bannerAds", "onlevellaoad");
                            adContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailed() {
                            Log.d("bannerAds", "onfailad");
                            mainLayout.setVisibility(View.GONE);
                        }
                    });
                } else {
                    mainLayout.setVisibility(View.GONE);
                }

                // The spinner is cleared here only when the album service is already loading; when
                // the service is started the indicator is left showing.
                if (!AIPhotoAlbumService.isLoading) {
                    activity.startService(new Intent(activity, AIPhotoAlbumService.class));
                } else {
                    swipeRefresh.setRefreshing(false);
                }

                if (!AILoadDataServiceNewtag.isRunning) {
                    activity.startService(new Intent(activity, AILoadDataServiceNewtag.class));
                }
            }
        });

        // Scrolling down, or scrolling up while it is shown, hides AITabActivity's static camera
        // button, which comes back whenever scrolling stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView2, int dx, int dy) {
                if (dy > 0 || (dy < 0 && AITabActivity.cameraFab.isShown())) {
                    AITabActivity.cameraFab.hide();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView2, int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    AITabActivity.cameraFab.show();
                }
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
     * Native ads are reloaded and the grid is rebound, so the "new" badges reflect changes the
     * image viewer made to newMediaList.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdManager.reloadNativeAds(this);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
