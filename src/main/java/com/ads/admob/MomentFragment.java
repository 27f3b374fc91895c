/*
 * Shows media in a three-column grid where String entries become full-width headers, and lets the
 * user select items through a contextual action mode to delete, copy, move or hide them. Taps and
 * long presses go from the adapter's holders to onStateReset and onStateChanged, which either open
 * a viewer or flip the selection through toggleSelection. The adapter, action mode and views are
 * static, so the background tasks and callbacks reach them without a fragment reference. Each task
 * walks the selection flags from the highest index down, so removing an entry from
 * AlbumData.mediaItems never shifts an index still to be visited.
 */
package com.ads.admob;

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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AISetLockPinActivity;
import com.lorvitec.aigallery.androidgallery.activity.AIShowImageActivityAI;
import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;
import com.lorvitec.aigallery.androidgallery.model.AICustomMedia;
import com.lorvitec.aigallery.androidgallery.model.superCustomMediaNew;
import com.lorvitec.aigallery.androidgallery.service.AILoadDataMomentService;
import com.lorvitec.aigallery.androidgallery.service.AILoadDataServiceNewtag;
import com.lorvitec.aigallery.androidgallery.widget.AISquareImageView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own SelectionCallback: onCreateView hands this fragment to the adapter, which
 * reports taps and long presses back by adapter position.
 */
public class MomentFragment extends Fragment implements SelectionCallback {

    /**
     * Set by the first long press and cleared in onDestroyActionMode or when the selection count
     * drops to zero; onBindViewHolder reads it to decide whether overlays may show, and
     * onStateReset reads it to choose between toggling and opening.
     */
    public static ActionMode actionMode;
    /**
     * Static so the AsyncTasks, the action mode callback and onResume reach the grid adapter;
     * replaced each time onCreateView runs.
     */
    public static MomentAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Built in onCreateView and handed to startSupportActionMode on the first long press.
     */
    public SelectionActionModeCallback actionModeCallback;
    /**
     * Static so updateData can stop scrolling and clear the holder pool, and CopyTask can anchor
     * its Snackbars to the grid.
     */
    public static RecyclerView recyclerView;
    public static SwipeRefreshLayout refreshLayout;
    /**
     * Shown when the view is created and hidden only when onCreateView finds media already loaded.
     */
    public static ProgressBar progressBar ;
    /**
     * Destination directory for CopyTask and MoveTask. showCopyDialog sets it, from the chosen
     * bucket or from a new album folder, before either task can start.
     */
    public String targetFolder;

    /**
     * items mixes String headers and AICustomMedia entries. Selection is kept twice: selectedFlags
     * is indexed by adapter position and read by the delete, copy and move tasks; selectedItems
     * holds only the chosen positions and drives the count shown in the action mode title.
     * toggleSelection must keep the two in step.
     */
    public static class MomentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Activity activity;
        public ArrayList<Object> items = new ArrayList<>();
        public SelectionCallback listener;
        /**
         * Static, so every adapter instance shares one array; onCreateActionMode replaces it with
         * an all-false array sized to items on each new selection.
         */
        public static boolean[] selectedFlags;
        /**
         * Keys are adapter positions mapped to true; its size() is the count shown in the action
         * mode title.
         */
        public SparseBooleanArray selectedItems;

        /**
         * The listener is the fragment; cells call it with the position they were bound to.
         */
        public MomentAdapter(Activity activity, SelectionCallback listener) {
            this.activity = activity;
            this.listener = listener;
            // items is still empty here, so selectedFlags starts with length 0. toggleSelection
            // and onCreateActionMode resize it to the item count later.
            selectedFlags = new boolean[items.size()];
            selectedItems = new SparseBooleanArray();
        }

        /**
         * Maps AICustomMedia to 1 (grid cell), String to 0 (full-width header) and anything else
         * to -1, for which onCreateViewHolder returns null. A position past the list end reports
         * 1, so the span lookup gives it one column instead of throwing.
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

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view types use the codes from getItemViewType; -1 falls to the default branch.
            switch (viewType) {
                case 0:
                    return new HeaderHolder(ItemInflater.inflate(parent, R.layout.ai_superadapter_time_line_header, parent, false));
                case 1:
                    return new MediaHolder(ItemInflater.inflate(parent, R.layout.ai_adapter_timeline, parent, false));
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The casts and lookups sit in try blocks, so if a position's entry no longer matches
            // the holder's type, that holder is left unbound and nothing is thrown.
            switch (holder.getItemViewType()) {
                case 0:
                    HeaderHolder headerHolder = (HeaderHolder) holder;
                    try {
                        headerHolder.title.setText((String) items.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        MediaHolder mediaHolder = (MediaHolder) holder;
                        final AICustomMedia media = (AICustomMedia) items.get(position);
                        // Media type 3 is treated as video here and in onStateReset. Both branches
                        // load the same 300x300 thumbnail and differ only in whether the play icon
                        // shows.
                        if (media.getMediaType() == 3) {
                            mediaHolder.videoIcon.setVisibility(View.VISIBLE);
                            // Loads are skipped once the activity is finishing, because Glide ties
                            // each request to the activity's lifecycle.
                            if (!activity.isFinishing()) {
                                Glide.with(activity).load(media.getMediaPath())
                                        .placeholder(R.drawable.placeholder).override(300, 300).into(mediaHolder.thumbnail);
                            }
                        } else {
                            mediaHolder.videoIcon.setVisibility(View.GONE);
                            if (!activity.isFinishing()) {
                                Glide.with(activity).load(media.getMediaPath())
                                        .placeholder(R.drawable.placeholder).override(300, 300).into(mediaHolder.thumbnail);
                            }
                        }

                        int id = media.getMediaId();

                        // Scans AlbumData.newMediaList for an entry with the same id that is still
                        // flagged new, one pass per bound cell. markAsRead clears that flag, so
                        // the badge disappears on the next bind.
                        boolean isNew = false;
                        for (superCustomMediaNew media1 : AlbumData.newMediaList) {
                            if (media1.getMediaId() == id && media1.isNew()) {
                               isNew = true;
                               break;
                            }
                        }
                        if (isNew) {
                            mediaHolder.newBadge.setVisibility(View.VISIBLE);
                        } else {
                            mediaHolder.newBadge.setVisibility(View.GONE);
                        }

                        // Outside selection every overlay is hidden whatever the flags hold.
                        // During selection selectedFlags[position] decides, and an index beyond
                        // the array throws into the outer catch, which skips the click listeners
                        // below for that bind.
                        if (actionMode == null) {
                            mediaHolder.selectedOverlay.setVisibility(View.GONE);
                        } else {
                            if (selectedFlags[position]) {
                                mediaHolder.selectedOverlay.setVisibility(View.VISIBLE);
                            } else {
                                mediaHolder.selectedOverlay.setVisibility(View.GONE);
                            }
                        }

                        mediaHolder.thumbnail.setOnClickListener(new View.OnClickListener() { // Here is the item click event on tap media item
                            @Override
                            public void onClick(View v) {
                                Log.d("Videoplayer", "dImgView videopath");
                                // Passes the position captured at bind time. onStateReset uses it
                                // both as the selection key and as an index into
                                // AlbumData.mediaItems.
                                listener.onStateReset(position);
                            }
                        });

                        mediaHolder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() { // Here is the item of longClick event on tap media item.
                            @Override
                            public boolean onLongClick(View v) {
                                // Starts or extends selection. Returning true consumes the long
                                // press, so the tap listener above does not also run for the same
                                // press.
                                listener.onStateChanged(position);
                                mediaHolder.thumbnail.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                                return true;
                            }
                        });

                        // Overlay visibility comes from selectedFlags above, and its activated
                        // state comes from selectedItems; toggleSelection updates both for the
                        // same position.
                        mediaHolder.selectedOverlay.setActivated(this.selectedItems.get(position, false));
                        break;
                    } catch (Exception e4) {
                    }
                    break;
            }
        }
        /**
         * Copies the elements of list into items instead of keeping the list itself. Later
         * removals from AlbumData.mediaItems by the tasks therefore show only after updateData is
         * called again. Also replaces the shared newMediaList that drives the badges.
         */
        public void updateData(ArrayList<Object> list, ArrayList<superCustomMediaNew> newlist) {
            this.items.clear();
            this.items.addAll(list);
            ListLogger.logList(this.items, new StringBuilder().append("filterNewData size-"), "MomentDataaaaaaa");
            AlbumData.newMediaList = newlist;
            // Stops any fling and empties the recycled holder pool, so holders for the new list
            // are created fresh.
            if (recyclerView != null) {
                recyclerView.stopScroll();
                recyclerView.getRecycledViewPool().clear();
            }
            // Posting to the UI thread lets callers on any thread use updateData, though items
            // itself is changed on the calling thread before the post.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MomentAdapter.this.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Swaps only the badge source and rebinds every cell; items stays as it is.
         */
        public void updateNewTags(ArrayList<superCustomMediaNew> newlist) {
            AlbumData.newMediaList = newlist;
            ListLogger.logList(newlist, TextBuilder.create("filterNewDataNewTag--"), "MomentNewTag");
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MomentAdapter.this.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * Holds one grid cell's views. Both the root view's long press and the thumbnail's long
         * press set in onBindViewHolder report to onStateChanged.
         */
        public class MediaHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
            public AISquareImageView thumbnail;
            public RelativeLayout selectedOverlay;
            public ImageView videoIcon;
            public TextView newBadge;

            public MediaHolder(View view) {
                super(view);
                TextView header = (TextView) view.findViewById(R.id.ktxtHeader);
                this.thumbnail = (AISquareImageView) view.findViewById(R.id.kpackivSplash);
                this.selectedOverlay = (RelativeLayout) view.findViewById(R.id.kpackllSelected);
                this.videoIcon = (ImageView) view.findViewById(R.id.kpackivVideo);
                this.newBadge = (TextView) view.findViewById(R.id.txtNew);
                // The play icon starts hidden; onBindViewHolder shows it for video items.
                this.videoIcon.setVisibility(View.GONE);
                view.setOnLongClickListener(this);
            }

            @Override
            public boolean onLongClick(View v) {
                // getAdapterPosition can be NO_POSITION (-1) while the holder is being removed;
                // that value goes straight to onStateChanged.
                listener.onStateChanged(getAdapterPosition());
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                return true;
            }
        }

        /**
         * Full-width row whose title shows the String entry. It has no click or long-press
         * listener, so headers cannot be selected or opened.
         */
        public class HeaderHolder extends RecyclerView.ViewHolder {
            public TextView title;

            public HeaderHolder(View view) {
                super(view);
                this.title = (TextView) view.findViewById(R.id.ktxtHeader);
            }
        }
    }

    /**
     * Long-press entry point. It starts the action mode on first use, then flips the position's
     * selection, using selectedItems as the current state. The mode must start first: AppCompat
     * runs onCreateActionMode inside startSupportActionMode, which resets both selection stores,
     * and toggleSelection then finishes or retitles the mode.
     */
    @Override
    public void onStateChanged(int position) {
        try {
            if (actionMode == null) {
                actionMode = ((AppCompatActivity) MomentFragment.this.getActivity()).startSupportActionMode(actionModeCallback);
            }
            Log.d("ActionMode","toggleSelection()");
            // Example: a long press on position 4 with nothing selected finds selectedItems.get(4)
            // false, sets it true, and the title reads 1.
            toggleSelection(position,!adapter.selectedItems.get(position));
        } catch (Exception e) {
            // A failure is only logged, for instance when the fragment has no activity and the
            // call on the cast result throws.
            ErrorLogger.logError(e, TextBuilder.create("enableActionMode ex--"), "ActionMode");
        }
    }

    /**
     * Tap entry point. During selection a tap toggles the item like a long press does; otherwise
     * the item is opened. The position indexes AlbumData.mediaItems, so it points at the tapped
     * item only while the grid shows that list in the same order.
     */
    @Override
    public void onStateReset(int position) {
        AICustomMedia item;
        if (actionMode != null) {
            toggleSelection(position, !adapter.selectedItems.get(position));
            return;
        }
        try {

            item = (AICustomMedia) AlbumData.mediaItems.get(position);
            // Marks the item as seen before opening it, so its badge is gone when the grid next
            // rebinds.
            markAsRead(item.getMediaId());
            // Type 1 opens the image viewer and type 3 plays the video; any other type is only
            // marked as read.
            if(item.getMediaType() == 1) {
                try {
                    Intent intent = new Intent(getActivity(), AIShowImageActivityAI.class);
                    // The viewer receives the position under AlbumData.positionKey and the path as
                    // image_name, with image_type 0.
                    intent.putExtra(AlbumData.positionKey, position);
                    intent.putExtra("image_type", 0);
                    intent.putExtra("image_name", item.getMediaPath());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (item.getMediaType() == 3) {
                markAsRead(item.getMediaId());
                FileOperations.playVideo(getActivity(), ((AICustomMedia) AlbumData.mediaItems.get(position)).getMediaPath());

                // After the video starts, the grid is reloaded from mediaItems so the cleared
                // badge shows.
                if (adapter != null) {
                    adapter.updateData(AlbumData.mediaItems,AlbumData.newMediaList);
                }
            }

        } catch (IndexOutOfBoundsException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Finds the first newMediaList entry with this id and clears its new flag. It stores the
     * current date after formatting and reparsing it through FileOperations.dateFormat, then saves
     * the whole list. With no matching id nothing is stored; a ParseException from the round trip
     * skips the save.
     */
    public void markAsRead(int id){
        try {
            for (int i = 0; i < AlbumData.newMediaList.size(); i++) {
                if (AlbumData.newMediaList.get(i).getMediaId() == id) {
                    AlbumData.newMediaList.get(i).setNew(false);
                    Calendar calendar = Calendar.getInstance();
                    if (AppPrefs.getRecentDate(getActivity()) != FileOperations.dateFormat.parse(FileOperations.dateFormat.format(calendar.getTime()))) {
                        AppPrefs.setRecentDate(getActivity(), FileOperations.dateFormat.parse(FileOperations.dateFormat.format(calendar.getTime())));
                    }
                    AppPrefs.saveMediaList(getActivity(), AlbumData.newMediaList);
                    Log.d("NewList: ",""+ AlbumData.newMediaList.size());
                    // Only the first matching id is handled.
                    break;
                }
            }
        }
        catch (ParseException e){
            e.printStackTrace();
        }
    }

    /**
     * Deletes every flagged item. onPreExecute opens the database helper and a modal progress
     * dialog on the main thread, doInBackground removes records and list entries, and
     * onPostExecute closes both and reloads the grid. Each flagged item overwrites deleteDone, so
     * it reflects the last item handled, which is the lowest flagged index.
     */
    public class DeleteTask extends AsyncTask<Void, Void, Void> {
        public boolean deleteDone = false;
        public PrivateMediaDbHelper database;
        public Dialog progressDialog;

        private DeleteTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Opened here and closed in onPostExecute.
            this.database = new PrivateMediaDbHelper(MomentFragment.this.getActivity());
            this.progressDialog = new Dialog(MomentFragment.this.getActivity(), R.style.CustomDialogStyle);
            this.progressDialog.setContentView(R.layout.ai_dialog_progress);
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... unused) {
            try {
                // Walks from the last flag down to 0, so removing index i from mediaItems shifts
                // only entries already visited. Example: with flags 2 and 5 set, 5 is removed
                // first and index 2 still names the same item.
                int i = MomentAdapter.selectedFlags.length - 1;
                ArrayList<Integer> arrayList = new ArrayList<>();
                while (i >= 0) {
                    if (MomentAdapter.selectedFlags[i]) {
                        // The favorite record and the list entry go only when removeMediaRecord
                        // returns true; on false the item stays in mediaItems.
                        if (FileOperations.removeMediaRecord(MomentFragment.this.getActivity(), (AICustomMedia) AlbumData.mediaItems.get(i))) {
                            this.database.removeFavorite(((AICustomMedia) AlbumData.mediaItems.get(i)).getMediaId());
                            AlbumData.mediaItems.remove(i);
                            this.deleteDone = true;
                        } else {
                            this.deleteDone = false;
                        }
                    }
                    i--;
                }
            } catch (Exception e) {
                // An exception ends the loop, keeps the removals made so far and marks the run as
                // failed.
                e.printStackTrace();
                this.deleteDone = false;
                ErrorLogger.logError(e, TextBuilder.create("ex--"), "MOMENTPROCESS");
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            this.database.close();
            this.progressDialog.dismiss();
            // Reads the static handle once and finishes it if it is still set, which runs
            // onDestroyActionMode and clears selectedItems.
            ActionMode actionModeHandle = actionMode;
            if (actionModeHandle != null) {
                actionModeHandle.finish();
            }
            // The delete toast and the media store refresh happen only when deleteDone is true.
            if (this.deleteDone) {
                Toast.makeText(MomentFragment.this.getActivity(), MomentFragment.this.getString(R.string.toastdelete), Toast.LENGTH_SHORT).show();
                FileOperations.refreshMediaStore(MomentFragment.this.getActivity());
                MomentFragment.adapter.notifyDataSetChanged();
            }
            // The grid shows a copy of mediaItems, which the task has shortened; taps and the next
            // selection index mediaItems, so the grid takes the shortened list.
            MomentFragment.adapter.updateData(AlbumData.mediaItems, AlbumData.newMediaList);
        }
    }

    /**
     * Lets the user pick a destination, either an existing bucket or a new folder under
     * FileOperations.getAlbumRoot(), then asks whether to copy or move. onActionItemClicked
     * finishes the action mode right after this call. The tasks still see the choice, because
     * finishing clears selectedItems but leaves selectedFlags untouched.
     */
    public void showCopyDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.ai_dialog_folder_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the dialog closes only through its cancel view or by choosing a
        // destination.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.ktvCopyTitle)).setText(getContext().getString(R.string.menycopyto));
        dialog.findViewById(R.id.ktvCopyCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DialogHelper.dismiss(dialog);
            }
        });
        GridView lvFolder2 = (GridView) dialog.findViewById(R.id.lvFolder);
        // Each cell is one bucket, and the clicked position indexes AlbumData.buckets.
        lvFolder2.setAdapter(new FolderListAdapter(getActivity(), AlbumData.buckets));
        lvFolder2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                DialogHelper.dismiss(dialog);
                // The destination is the directory holding the bucket's first image.
                MomentFragment.this.targetFolder = new File(AlbumData.buckets.get(position).getFirstImage()).getParent();
                final Dialog dialogfold = new Dialog(MomentFragment.this.getActivity());
                dialogfold.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialogfold.setContentView(R.layout.ai_dialog_copy_move);
                dialogfold.setCancelable(false);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the full width and
                // fits its height to the content.
                dialogfold.getWindow().setLayout(-1, -2);
                dialogfold.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialogfold.show();
                dialogfold.findViewById(R.id.cardCancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialogfold.dismiss();
                    }
                });
                dialogfold.findViewById(R.id.ktvMove).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // execute runs onPreExecute on this thread before returning, so the
                        // progress dialog is up before this choice dialog closes.
                        new MoveTask().execute(new Void[0]);
                        dialogfold.dismiss();
                    }
                });
                dialogfold.findViewById(R.id.ktvCopy).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        new CopyTask().execute(new Void[0]);
                        dialogfold.dismiss();
                    }
                });
            }
        });
        // Alternative path: create a named album folder and use it as the destination.
        dialog.findViewById(R.id.tvCreateNew).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DialogHelper.dismiss(dialog);
                final Dialog dialogFolder = new Dialog(MomentFragment.this.getActivity());
                dialogFolder.setContentView(R.layout.ai_dialog_create_new_folder);
                dialogFolder.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                final EditText et = (EditText) dialogFolder.findViewById(R.id.txtNewAlbum);
                dialogFolder.findViewById(R.id.ktvCopyCancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        DialogHelper.dismiss(dialogFolder);
                    }
                });
                dialogFolder.findViewById(R.id.txtDialogConfirm).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        String folderName = et.getText().toString();
                        // An empty name keeps the dialog open and puts an error on the field
                        // instead.
                        if (!folderName.isEmpty()) {
                            File file = new File(FileOperations.getAlbumRoot(), folderName);
                            // A folder that already exists under that name is reused as the
                            // destination.
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            MomentFragment.this.targetFolder = file.getAbsolutePath();
                            DialogHelper.dismiss(dialogFolder);
                            final Dialog dialogfold = new Dialog(MomentFragment.this.getActivity());
                            dialogfold.setContentView(R.layout.ai_dialog_copy_move);
                            dialogfold.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            dialogfold.setCancelable(false);
                            dialogfold.getWindow().setLayout(-1, -2);
                            dialogfold.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            dialogfold.show();
                            dialogfold.findViewById(R.id.cardCancel).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialogfold.dismiss();
                                }
                            });
                            dialogfold.findViewById(R.id.ktvMove).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    new MoveTask().execute(new Void[0]);
                                    dialogfold.dismiss();
                                }
                            });
                            dialogfold.findViewById(R.id.ktvCopy).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    new CopyTask().execute(new Void[0]);
                                    dialogfold.dismiss();
                                }
                            });
                            // Returns so that the focus and error below run only for an empty
                            // name.
                            return;
                        }
                        et.requestFocus();
                        et.setError("Album name can not be empty!");
                    }
                });
                dialogFolder.show();
            }
        });
        dialog.show();
    }

    /**
     * Copies each flagged item into targetFolder under its own file name. The originals stay and
     * mediaItems is unchanged, so onPostExecute does not reload the grid.
     */
    public class CopyTask extends AsyncTask<Void, Void, Void> {
        public Dialog progressDialog;

        private CopyTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new Dialog(MomentFragment.this.getActivity());
            this.progressDialog.setContentView(R.layout.ai_dialog_progress);
            WindowUtils.setBackgroundColor(0, this.progressDialog.getWindow());
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... unused) {
            try {
                // Walks high to low like the other tasks, though nothing is removed here.
                for (int i = MomentAdapter.selectedFlags.length - 1; i >= 0; i--) {
                    if (MomentAdapter.selectedFlags[i]) {
                        File src = new File(((AICustomMedia) AlbumData.mediaItems.get(i)).getMediaPath());
                        File dest = new File(MomentFragment.this.targetFolder, src.getName());
                        // An item whose destination resolves to its own path is not copied; a
                        // message that the paths are the same is shown instead.
                        if (!dest.getAbsolutePath().equals(src.getAbsolutePath())) {
                            // Registration and the success message follow only when copyFile
                            // reports success and the destination exists.
                            if (FileOperations.copyFile(src.getAbsolutePath(), dest.getAbsolutePath()) && dest.exists()) {
                                FileOperations.notifyFileChanged(MomentFragment.this.getActivity(), dest);
                                MomentFragment.addToMediaStore(MomentFragment.this, dest.getAbsolutePath());
                                // Duration 0 is Snackbar.LENGTH_LONG; one Snackbar is made for
                                // each copied file.
                                Snackbar snackbar = Snackbar.make(MomentFragment.recyclerView, "Copied Successfully.", 0);
                                snackbar.setAction("Okay", new View.OnClickListener() {
                                    public void onClick(View v) {
                                    }
                                });
                                snackbar.show();
                            }
                        } else {
                            Snackbar snackbar2 = Snackbar.make(MomentFragment.recyclerView, "Opps!! Not Copied. Path are same.", 0);
                            snackbar2.setAction("Okay", new View.OnClickListener() {
                                public void onClick(View v) {
                                }
                            });
                            snackbar2.show();
                        }
                    }
                }
            } catch (Exception ex) {
                // An exception ends the loop, and files already copied stay where they are.
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            ActionMode actionModeHandle = MomentFragment.actionMode;
            if (actionModeHandle != null) {
                actionModeHandle.finish();
            }
            try {
                FileOperations.refreshMediaStore(MomentFragment.this.getActivity());
                DialogHelper.dismiss(this.progressDialog);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Inserts a row into the external images table whose only value is the file path in the _data
     * column. Failures are logged and not rethrown.
     */
    public static void addToMediaStore(MomentFragment momentFragment, String file) {
        try {
            ContentValues values = new ContentValues();
            values.put("_data", file);
            momentFragment.getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception ex) {
            ErrorLogger.logError(ex, TextBuilder.create("broadcastUri: "), "insert");
        }
    }

    /**
     * Moves each flagged item: copies it into targetFolder, registers the copy as vid or img by
     * its path, then removes the original's record. The favorite and the list entry go only when
     * that removal succeeds, so after a failed removal both the copy and the original remain.
     */
    public class MoveTask extends AsyncTask<Void, Void, Void> {
        public PrivateMediaDbHelper database;
        public Dialog progressDialog;

        private MoveTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.database = new PrivateMediaDbHelper(MomentFragment.this.getActivity());
            this.progressDialog = new Dialog(MomentFragment.this.getActivity());
            this.progressDialog.setContentView(R.layout.ai_dialog_progress);
            WindowUtils.setBackgroundColor(0, this.progressDialog.getWindow());
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... unused) {
            try {
                // Starting at the length and decrementing before the check gives the same
                // high-to-low walk as DeleteTask.
                int i = MomentAdapter.selectedFlags.length;
                ArrayList<Integer> arrayList = new ArrayList<>();
                while (true) {
                    i--;
                    if (i < 0) {
                        break;
                    }
                    if (MomentAdapter.selectedFlags[i]) {
                        Log.d("MomentMove", "posi--" + i);
                        File src = new File(((AICustomMedia) AlbumData.mediaItems.get(i)).getMediaPath());
                        File dest = new File(MomentFragment.this.targetFolder, src.getName());
                        // Items whose destination equals their own path are skipped and only
                        // logged.
                        if (!dest.getAbsolutePath().equals(src.getAbsolutePath())) {
                            Log.d("MomentMove", "to--" + src.getAbsolutePath());
                            Log.d("MomentMove", "from--" + dest.getAbsolutePath());
                            if (FileOperations.copyFile(src.getAbsolutePath(), dest.getAbsolutePath()) && dest.exists()) {
                                // The extension check ignores case, so a file ending in ".MP4"
                                // is registered as "vid" too.
                                if (FileOperations.isVideoPath(dest.getAbsolutePath())) {
                                    FileOperations.registerMedia(MomentFragment.this.getActivity(), dest, "vid");
                                } else {
                                    FileOperations.registerMedia(MomentFragment.this.getActivity(), dest, "img");
                                }
                                if (FileOperations.removeMediaRecord(MomentFragment.this.getActivity(), (AICustomMedia) AlbumData.mediaItems.get(i))) {
                                    this.database.removeFavorite(((AICustomMedia) AlbumData.mediaItems.get(i)).getMediaId());
                                    AlbumData.mediaItems.remove(i);
                                    FileOperations.notifyFileChanged(MomentFragment.this.getActivity(), dest);
                                }
                            }
                        } else {
                            Log.d("MomentMove", "equal path--" + dest.getAbsolutePath());
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // The move toast and the grid reload run on every completion, whether or not any item
            // moved.
            this.database.close();
            ActionMode actionModeHandle = MomentFragment.actionMode;
            if (actionModeHandle != null) {
                actionModeHandle.finish();
            }
            try {
                FileOperations.refreshMediaStore(MomentFragment.this.getActivity());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            DialogHelper.dismiss(this.progressDialog);
            Toast.makeText(MomentFragment.this.getActivity(), MomentFragment.this.getString(R.string.toastmove), Toast.LENGTH_SHORT).show();
            MomentFragment.adapter.updateData(AlbumData.mediaItems, AlbumData.newMediaList);
        }
    }

    /**
     * Copies flagged items into AlbumData.privatePath. After a successful copy the item
     * leaves mediaItems once removeMediaRecord has removed the original. The dialog is created
     * only while the fragment has an activity, so onPostExecute checks it for null.
     */
    public class PrivateMoveTask extends AsyncTask<Void, Void, Void> {
        public PrivateMediaDbHelper database;
        public Dialog progressDialog;

        public void onPreExecute() {
            super.onPreExecute();
            // The helper is opened even when there is no activity; onPostExecute closes it.
            this.database = new PrivateMediaDbHelper(MomentFragment.this.getActivity());
            try {
                if (MomentFragment.this.getActivity() != null) {
                    this.progressDialog = new Dialog(MomentFragment.this.getContext(), R.style.CustomDialogStyle);
                    this.progressDialog.setContentView(R.layout.ai_dialog_progress);
                    this.progressDialog.setCancelable(false);
                    this.progressDialog.show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public Void doInBackground(Void... unused) {
            try {

                ArrayList<Integer> arrayList = new ArrayList<>();
                // Same high-to-low walk, so removing index i leaves the unvisited lower indices
                // valid.
                int i = MomentAdapter.selectedFlags.length;
                while (true) {
                    i--;
                    if (i >= 0) {
                        if (MomentAdapter.selectedFlags[i]) {
                            File src = new File(((AICustomMedia) AlbumData.mediaItems.get(i)).getMediaPath());
                            File privateFolder = new File(AlbumData.privatePath);
                            // The private folder is created on first use; mkdirs also builds any
                            // missing parent directories.
                            if (!privateFolder.exists()) {
                                privateFolder.mkdir();
                                privateFolder.mkdirs();
                            }
                            // The destination keeps the source file name, with a numeric suffix
                            // when that name is already taken in the private folder.
                            File dest = PrivateMediaDbHelper.uniqueFile(new File(privateFolder + File.separator + src.getName()));
                            Log.d("PrivateData", "addPrivate---from--" + src + "--to--" + dest.getAbsolutePath());

                            // Short-circuit order: removeMediaRecord runs only after a successful
                            // copy, and the list entry is dropped only when all three conditions
                            // hold.
                            if (FileOperations.copyFile(src.getAbsolutePath(), dest.getAbsolutePath()) && dest.exists()
                                    && FileOperations.removeMediaRecord(getActivity(), (AICustomMedia) AlbumData.mediaItems.get(i))) {
                                AlbumData.mediaItems.remove(i);
                            }
                        }
                    } else {
                        break;
                    }
                    
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * progressDialog is null when onPreExecute ran without an activity, hence the check.
         */
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            try {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
                this.database.close();
                if (actionMode != null) {
                    actionMode.finish();
                }
                FileOperations.refreshMediaStore(MomentFragment.this.getActivity());
                Toast.makeText(MomentFragment.this.getActivity(), MomentFragment.this.getString(R.string.toastprivate), Toast.LENGTH_SHORT).show();
                MomentFragment.adapter.updateData(AlbumData.mediaItems, AlbumData.newMediaList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets or clears one position in both selectedFlags and selectedItems and rebinds the grid. It
     * then finishes the mode when nothing is left selected, or shows the count as the title.
     * actionMode must be non-null on entry; onStateChanged sets it and onStateReset checks it
     * first.
     */
    public final void toggleSelection(int position, boolean value) {
        // Rebuilds an empty flag array at the current item count, for example when the adapter was
        // created before items were loaded.
        if (MomentAdapter.selectedFlags.length == 0) {
            adapter.selectedFlags = new boolean[adapter.items.size()];
        }
        try {
            // An index beyond the array is ignored here, yet selectedItems still records it below.
            MomentAdapter.selectedFlags[position] = value;
        } catch (Exception e) {
        }
        if (value) {
            adapter.selectedItems.put(position,value);
        }else {
            adapter.selectedItems.delete(position);
        }

        adapter.notifyDataSetChanged();

        int itemCount = adapter.selectedItems.size();
        LogHelper.logDebug("itemCount--", itemCount, "ActionMode");

        // Example: deselecting the only selected item leaves a count of 0. The mode finishes,
        // which runs onDestroyActionMode, and the handle is set to null here as well.
        if (itemCount == 0) {
            actionMode.finish();
            actionMode = null;
            return;
        } else {

            // Example: three selected positions give the title "3"; invalidate then calls
            // onPrepareActionMode.
            actionMode.setTitle(String.valueOf(itemCount));
            actionMode.invalidate();
        }

    }


    /**
     * Drives the contextual bar. Creation resets the selection state, menu clicks start dialogs or
     * tasks, and destruction clears selectedItems and the static handle.
     */
    public class SelectionActionModeCallback implements ActionMode.Callback {

        private SelectionActionModeCallback() {
        }

        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.packmenu_moment, menu);
            // Fresh all-false flags sized to the current items, so each selection starts empty.
            adapter.selectedFlags = new boolean[adapter.items.size()];
            adapter.selectedItems = new SparseBooleanArray();
            return true;
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu needs no update after the invalidate in
            // toggleSelection.
            return false;
        }

        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            try {
                switch (item.getItemId()) {
                    case R.id.menu_copy :
                        showCopyDialog();
                        mode.finish();
                        break;
                    case R.id.menu_delete :
                        // Below API 29 a confirmation dialog comes first; from API 29 on the task
                        // starts at once.
                        if (Build.VERSION.SDK_INT < 29) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(MomentFragment.this.getActivity()).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setMessage("Are you sure to delete selected files?");
                            alertDialog.setCancelable(false);
                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    new DeleteTask().execute(new Void[0]);
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        } else {
                            new DeleteTask().execute(new Void[0]);
                        }
                        // The mode finishes right after the dialog shows or the task starts. The
                        // flags survive this, so a task started later from the confirmation still
                        // sees the selection.
                        mode.finish();
                        break;
                    case R.id.menu_private :
                        try {
                            // A stored "0" under OneTimelotus opens the PIN setup screen instead
                            // of moving, and the mode stays open in that case. Any other value
                            // starts PrivateMoveTask and finishes the mode. Any exception here
                            // shows the toastwrong message.
                            if (AppPrefs.getStringPref(MomentFragment.this.getActivity(), "OneTimelotus").equals("0")) {
                                boolean isPinVerified = LockPinState.fromNavigation;
                                // Records the PIN screen's caller as "Moment" and resets
                                // fromNavigation before launching it.
                                LockPinState.fromNavigation = false;
                                LockPinState.callerScreen = "Moment";
                                MomentFragment.this.startActivity(new Intent(MomentFragment.this.getActivity(), AISetLockPinActivity.class));
                            } else {
                                new PrivateMoveTask().execute(new Void[0]);
                                mode.finish();
                            }
                            break;
                        } catch (Exception e) {
                            try {
                                Toast.makeText(MomentFragment.this.getContext(), MomentFragment.this.getString(R.string.toastwrong), Toast.LENGTH_SHORT).show();
                                break;
                            } catch (Exception e2) {
                                break;
                            }
                        }
                    // Items not handled here return false, so the mode does not treat them as
                    // consumed.
                    default :
                        return false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return true;
            }
            return true;
        }

        /**
         * Clears selectedItems and rebinds, leaving selectedFlags as they were. Nulling the static
         * handle makes onBindViewHolder hide every overlay.
         */
        public void onDestroyActionMode(ActionMode actionMode) {
            SparseBooleanArray selectedItems = MomentFragment.adapter.selectedItems;
            if (selectedItems != null || selectedItems.size() > 0) {
                MomentFragment.adapter.selectedItems.clear();
                MomentFragment.adapter.notifyDataSetChanged();
            }
            MomentFragment.actionMode = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK for request 1212, the returned data URI's string form is wrapped as a File
        // and passed to notifyFileChanged and a media scan, after the delete toast is shown.
        if (requestCode == 1212) {
            if (resultCode == Activity.RESULT_OK) {
                File deletedFile = new File(data.getData().toString());
                Log.d("11delete", TextBuilder.create("intent result--").append(deletedFile.getAbsolutePath()).toString());
                Toast.makeText(getContext(), getString(R.string.toastdelete), Toast.LENGTH_SHORT).show();
                FileOperations.notifyFileChanged(getContext(), deletedFile);
                MediaScannerConnection.scanFile(getContext(), new String[]{deletedFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {

                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            }
        }
    }

    /**
     * Builds the grid, assigns the static views and adapter, and fills the adapter at once when
     * AlbumData.mediaItems already holds data. It also wires pull-to-refresh and hiding the camera
     * button while scrolling. When there is no data yet, the progress bar stays visible.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ai_frag_timeline, container, false);
        recyclerView =  root.findViewById(R.id.packrvTimeLine);
        progressBar = root.findViewById(R.id.ai_progress);
        setHasOptionsMenu(true);
        progressBar.setVisibility(View.VISIBLE);
        Log.d("onTime", "MomentFrag start");
        recyclerView.setNestedScrollingEnabled(false);
        // Freezing suppresses layout requests and scrolling for the grid.
        recyclerView.setLayoutFrozen(true);
        refreshLayout =  root.findViewById(R.id.packswipeTime);
        // Three columns; the span lookup below gives headers (type 0) all three and every other
        // type one.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public int getSpanSize(int position) {
                if (adapter != null) {
                    int itemType = 0;
                    try {
                        // Example: a String at position 0 gives type 0 and span 3, filling the
                        // row; the next three media entries take one column each.
                        itemType = adapter.getItemViewType(position);
                    } catch (Exception e) {
                        e.getMessage();
                        Log.d("GallerySpanSize", "span size one null adapter");
                        return 1;
                    }
                    return (itemType == 0) ? 3 : 1;
                }
                Log.d("GallerySpanSize", "span size one null adapter");
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MomentAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        // Passes a copy of mediaItems, which updateData copies again into items; the progress bar
        // is hidden only on this branch.
        if (AlbumData.mediaItems.size() > 0) {
            ArrayList<Object> arrayList = new ArrayList<>();
            arrayList.addAll(AlbumData.mediaItems);
            adapter.updateData(arrayList,AlbumData.newMediaList);
            progressBar.setVisibility(View.GONE);
        }
        actionModeCallback = new SelectionActionModeCallback();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh starts the moment loading service only when it is not already running;
                // if it is running, the spinner stops at once. The new-tag service is started
                // separately under the same rule.
                if (!AILoadDataMomentService.isRunning) {
                    getActivity().startService(new Intent(getActivity(), AILoadDataMomentService.class));
                    Log.d("FirstCheckService", "swipe");
                }
                else
                {
                    refreshLayout.setRefreshing(false);
                }

                if (!AILoadDataServiceNewtag.isRunning) {
                    getActivity().startService(new Intent(getActivity(), AILoadDataServiceNewtag.class));
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0 is SCROLL_STATE_IDLE, so the camera button returns when scrolling stops.
                if (newState == 0) {
                    AITabActivity.cameraFab.show();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // && binds tighter than ||, so any downward scroll hides the button, and an upward
                // scroll hides it only while it is shown.
                if (dy > 0 || dy < 0 && AITabActivity.cameraFab.isShown()) {
                    AITabActivity.cameraFab.hide();
                }
            }
        });

        return root;
    }

    public void onDestroy() {
        super.onDestroy();
        Log.e("GalleryDataList", "Fragment: onDestroy: ");
    }

    public void onDetach() {
        super.onDetach();
        Log.e("GalleryDataList", "Fragment: onDetach: ");
    }

    /**
     * Hides the host's sorting entry while this fragment takes part in the menu; a menu without
     * that item is left as is.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Log.d("jijiji", "qpopopoop");
        MenuItem item = menu.findItem(R.id.menuSorting);
        if (item != null) {
            item.setVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
