/*
 * Shows duplicate video groups, where the first file of each group is kept and the rest can be
 * marked for deletion. onCreateView inflates the layout, wires the delete and lock buttons and
 * starts LoadVideosTask; select-all and deselect-all rebuild the adapter through setupAdapter and
 * buildGroups, which reset the global selection in AppState and refill it from the static groups
 * list. Deletion runs through confirmDelete into a bulk delete dialog, and onActivityResult lets a
 * chosen storage folder resume that deletion. rootView, recyclerView, groups and the saved scroll
 * fields are static, so every instance shares them, and the count labels are updated on the UI
 * thread through rootView.
 */
package com.ads.admob;

import android.app.ActivityOptions;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanFilterActivity;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanScanningActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DuplicateVideosFragment extends Fragment implements VideoDuplicatesHost {

    public Context context;
    /**
     * Static, like rootView, groups and the scroll fields below, so values set by one instance are
     * seen by any other and outlive a single fragment view.
     */
    public static RecyclerView recyclerView;
    public ImageView deleteButton;
    public LinearLayout emptyLayout;
    public ImageView lockButton;
    public static List<VideoGroup> allGroups;
    public List<VideoGroup> items;
    public LinearLayoutManager layoutManager;
    public FrameLayout exceptionFrame;
    public static View rootView;
    public Activity activity;
    /**
     * Read by buildGroups, updateCount and the sort dialog but never assigned in this class; while
     * it is null, buildGroups returns an empty list and updateCount shows nothing.
     */
    public static List<VideoGroup> groups;

    /**
     * Static, so clearing it on rescan clears it for every instance.
     */
    public static HashMap<String, Boolean> selectionState = new HashMap<>();

    public TextView emptyText;

    /**
     * -1 means no position has been saved yet, and onResume then skips restoring the scroll.
     */
    public static int savedPosition = -1;

    /**
     * Pixel offset of the first visible row from the list's top padding, used together with
     * savedPosition.
     */
    public static int savedOffset = -1;

    public VideoDuplicateAdapter adapter;

    public ThumbnailLoader thumbnailLoader = AppState.getThumbnailLoader();

    public ThumbnailOptions thumbnailOptions = AppState.getThumbnailOptions();

    /**
     * Replaces the adapter with one built from buildGroups, with every duplicate marked or
     * unmarked, and sets a new layout manager on the list; rootView must already be inflated or
     * the lookup fails.
     */
    public final void setupAdapter(boolean select) {
        adapter = new VideoDuplicateAdapter(context, activity, this, new DuplicatePhotoFragment(),
                new DuplicateAudioFragment(), buildGroups(select), thumbnailLoader, thumbnailOptions);
        recyclerView = rootView.findViewById(R.id.krecycler_view_videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // updateCount ignores its arguments, so the nulls and zero only satisfy the signature; it
        // recomputes the duplicate file total from groups.
        updateCount(null, null, 0, null);
    }

    /**
     * A selection of exactly one video gets the singular message and any other size, zero
     * included, the plural one; both calls otherwise pass the same selection, total size and
     * groups, with this fragment as the callback host.
     */
    public final void confirmDelete() {
        SortController controller = new SortController(getActivity(), activity);
        if (AppState.selectedVideos.size() == 1) {

            controller.showBulkDeleteDialog(getString(R.string.DELETE_ALERT_MESSAGE_VIDEO_SINGLE), this.getString(R.string.DELETE_ALERT_MESSAGE_WAIT), null, AppState.selectedVideos, null, null, null, AppState.selectedVideosSize,
                    null, AppState.videoGroups, null, null, null, null, this, null, null,
                    null);
        } else {
            controller.showBulkDeleteDialog(this.getString(R.string.DELETE_ALERT_MESSAGE_VIDEOS), this.getString(R.string.DELETE_ALERT_MESSAGE_WAIT), null, AppState.selectedVideos, null, null, null, AppState.selectedVideosSize,
                    null, AppState.videoGroups, null, null, null, null, this, null, null,
                    null);
        }
    }

    /**
     * Clears the global selection and its byte total first, then walks groups and changes each
     * group in place: its checked flag and every item's selected flag. The returned list holds the
     * same group objects as groups, so the adapter and the static list share that state.
     */
    public List<VideoGroup> buildGroups(boolean select) {
        ArrayList<VideoGroup> videoGroups = new ArrayList<>();
        AppState.selectedVideos.clear();
        AppState.selectedVideosSize = 0L;
        if (groups != null) {
            for (int index = 0; index < groups.size(); ++index) {
                VideoGroup videoGroup = groups.get(index);

                videoGroup.checked = select;
                ArrayList<FileInfo> videoItems = new ArrayList<>();

                for (int i = 0; i < videoGroup.items.size(); ++i) {
                    FileInfo item = videoGroup.items.get(i);

                    // The first file of each group is the one kept, so it is never selected
                    if (i == 0) {

                        item.selected = false;
                        videoItems.add(item);
                    } else {

                        // Example: groups of 3 and 2 files with select true mark 2 + 1 = 3 files,
                        // and selectedVideosSize becomes the sum of their sizes.
                        if (select) {
                            AppState.selectedVideos.add(item);
                            AppState.addSelectedVideoSize(item.size);
                            refreshMarkedCount();
                        } else {
                            refreshMarkedCount();
                        }
                        item.selected = select;
                        videoItems.add(item);
                    }
                }
                // Swaps in a new list holding the same item objects in the same order.
                videoGroup.items = videoItems;
                videoGroups.add(videoGroup);
            }
        }
        // Runs even when groups is null or empty, so after the reset above the label shows zero
        // marked.
        refreshMarkedCount();
        // Shows the number of groups; setupAdapter calls updateCount right after, which replaces
        // this with the file-based total.
        showDupeCount(videoGroups.size());
        return videoGroups;
    }

    /**
     * All four arguments are ignored. Only groups with more than one file count, each adding its
     * size minus one; for example groups of 3, 1 and 2 files give 2 + 0 + 1 = 3.
     */
    @Override
    public void updateCount(String s, String s2, int i, Object o) {
        if (groups != null) {
            int total = 0;
            for (int index = 0; index < groups.size(); ++index) {

                VideoGroup videoGroup = groups.get(index);
                if (videoGroup.items.size() > 1) {
                    total = videoGroup.items.size() + total - 1;
                }
            }
            showDupeCount(total);
        }
    }

    /**
     * Posts to the UI thread so it can be called from any thread; once the fragment is detached
     * getActivity() returns null, the call throws, and the exception is swallowed so the label is
     * simply not updated.
     */
    @Override
    public void refreshMarkedCount() {
        try {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    final TextView textView = rootView.findViewById(R.id.kmarked);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("Marked: " + AppState.selectedVideos.size() + " (" + AppState.formatSize(AppState.selectedVideosSize) + ")");
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * A valid folder is saved as the tree URI and the delete dialog is shown again; an invalid one
     * reopens the folder picker with the same request code, repeating until a valid folder is
     * chosen or the picker is cancelled, which produces no result code of RESULT_OK and so does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppState.openTreeRequestCode &&
                resultCode == Activity.RESULT_OK) {
            Uri treeUri = data.getData();
            String path = UriResolver.resolve(activity, treeUri).getPath();

            if (StorageUtils.isSelectedPathValid(context, path)) {
                LockPrefs.saveTreeUri(context, String.valueOf(data.getData()));
                DuplicateVideosFragment.this.confirmDelete();
            } else {
                Toast.makeText(context, getString(R.string.Please_select_parent_external_storage_dir), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, AppState.openTreeRequestCode);
            }

        }
    }

    /**
     * Sort, filter and the select toggles are hidden while the stored video duplicate count is
     * zero, and shown otherwise.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.settings_2, menu);
        if (AppSettings.videoDuplicateCount == 0) {
            MenuHelper.setItemsVisible(menu, R.id.kaction_sort_by, false, R.id.kaction_filter, false);
            MenuHelper.setItemsVisible(menu, R.id.kaction_selectall, false, R.id.kaction_deselectall, false);
        } else {
            MenuHelper.setItemsVisible(menu, R.id.kaction_sort_by, true, R.id.kaction_filter, true);
            MenuHelper.setItemsVisible(menu, R.id.kaction_selectall, true, R.id.kaction_deselectall, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // rootView is assigned before anything else because the count and label helpers look their
        // views up through it.
        rootView = layoutInflater.inflate(R.layout.ai_scan_fragment_videos, viewGroup, false);
        activity = getActivity();
        // The application context is kept, so this field stays valid after the activity is gone.
        context = activity.getApplicationContext();
        AppState.bindHandler(this.thumbnailLoader, this.getActivity());
        recyclerView = rootView.findViewById(R.id.krecycler_view_videos);
        emptyLayout = rootView.findViewById(R.id.kll_no_duplicate);
        deleteButton = rootView.findViewById(R.id.kdelete);
        emptyText = rootView.findViewById(R.id.ktv_empty_message);
        lockButton = rootView.findViewById(R.id.klock);
        exceptionFrame = rootView.findViewById(R.id.kdelete_exception_frame_layout);
        deleteButton.setOnClickListener(new ScanClickListener(this));
        lockButton.setOnClickListener(new LockClickListener(this));
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        setHasOptionsMenu(true);

        try {
            // Started last, after the listeners and layout manager are in place; any exception
            // from starting the task is swallowed.
            new LoadVideosTask(this).execute("");
        } catch (Exception ex) {
        }
        return rootView;
    }

    /**
     * Dispatches on the menu id: home and rescan start a new screen and finish this activity, sort
     * opens a dialog, filter opens the filter screen, select and deselect rebuild the adapter, and
     * clear-exception empties every stored exception list.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Starts true, unlike the other four flags, and becomes false only when there are no video
        // exceptions to clear.
        boolean clearedFiles = true;
        if (id == R.id.kaction_home) {
            Intent intent = new Intent(getActivity(), AITabActivity.class);
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            TransitionHelper.startWithAnimation(this.context, R.anim.slide_in_left, R.anim.slide_out_right, this.activity, intent);
            this.activity.finish();
            return true;
        } else if (id == R.id.kaction_rescan) {
            Log.d("checkrescan", "Rescan Again");

            // Scan state and the static selection map are reset before the scanning screen starts,
            // so the new scan begins with nothing selected.
            AppState.resetScan();
            DuplicateVideosFragment.selectionState.clear();
            Intent intent = new Intent(getActivity(), AIScanScanningActivity.class);
            intent.putExtra("position", 10);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TransitionHelper.startWithAnimation(this.context, R.anim.slide_in_left, R.anim.slide_out_right, this.activity, intent);
            this.activity.finish();
            return true;
        } else if (id == R.id.kaction_sort_by) {
            SortController controller = new SortController(context, activity);
            DuplicatePhotoFragment photoFragment = new DuplicatePhotoFragment();
            DuplicateAudioFragment audioFragment = new DuplicateAudioFragment();
            DocumentStore documentFragment = new DocumentStore();
            OtherStore othersFragment = new OtherStore();
            // The local copy of the static list is what the confirm listener receives, so the sort
            // works on the groups present when the dialog opens.
            List<VideoGroup> groups = DuplicateVideosFragment.groups;

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(controller.activity);
            View inflate = ViewInflater.inflate(controller.activity, R.layout.ai_scan_sortby_video, null, builder);
            builder.setCancelable(false);
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            Button ksort = inflate.findViewById(R.id.ksortOk);
            Button kcancel = inflate.findViewById(R.id.ksortCancel);
            ImageView knameUp = inflate.findViewById(R.id.knameUp);
            ImageView knameDown = inflate.findViewById(R.id.knameDown);
            ImageView kdateUp = inflate.findViewById(R.id.kdateUp);
            ImageView kdateDown = inflate.findViewById(R.id.kdateDown);

            // Icons start from the saved sort order; each arrow's listener receives its own arrow
            // first and the other three after it, so one tap can update all four.
            controller.updateSortIcons(LockPrefs.getSortOrder(controller.context), kdateDown, kdateUp, knameDown, knameUp);
            kdateDown.setOnClickListener(new SortDateDownClickListener(controller, kdateDown, kdateUp,
                    knameDown, knameUp));
            kdateUp.setOnClickListener(new SortOrderClickListener(controller, kdateUp, kdateDown,
                    knameDown, knameUp));
            knameDown.setOnClickListener(new SortNameDownClickListener(controller, knameDown, kdateDown,
                    kdateUp, knameUp));
            knameUp.setOnClickListener(new SortIconClickListener(controller, knameUp, kdateDown,
                    kdateUp, knameDown));
            ksort.setOnClickListener(new SortOptionClickListener(controller, context, activity,
                    this, photoFragment, audioFragment, documentFragment, othersFragment,
                    this.thumbnailLoader, this.thumbnailOptions, groups, dialog));
            kcancel.setOnClickListener(new SortDialogCancelClickListener(controller, dialog));
            // show() does not block, so the method returns before a choice is made and the sorting
            // itself happens in the confirm listener.
            dialog.show();
            return super.onOptionsItemSelected(menuItem);
        } else if (id != R.id.kaction_clear_exception) {
            if (id == R.id.kaction_filter) {
                Intent intent = new Intent(this.context, AIScanFilterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("fileType", "video");
                this.startActivity(intent, ActivityOptions.makeCustomAnimation(this.context, R.anim.slide_in_right, R.anim.slide_out_left).toBundle());
                return super.onOptionsItemSelected(menuItem);
            }
            if (id == R.id.kaction_selectall) {
                setupAdapter(true);
                return true;
            } else if (id == R.id.kaction_deselectall) {
                setupAdapter(false);
                return true;
            } else {
                return super.onOptionsItemSelected(menuItem);
            }
        } else {
            {
                // Each of the five stored exception lists is emptied and saved back only when it
                // exists and has entries, and its flag records that.
                if (LockPrefs.getVideoExceptions(context) != null &&
                        LockPrefs.getVideoExceptions(context).size() > 0) {
                    ArrayList<FileInfo> fileExceptions = LockPrefs.getVideoExceptions(context);
                    fileExceptions.clear();
                    LockPrefs.saveVideoExceptions(context, fileExceptions);
                } else {
                    clearedFiles = false;
                }
                boolean clearedImages = false;
                if (LockPrefs.getImageExceptions(context) != null &&
                        LockPrefs.getImageExceptions(context).size() > 0) {
                    ArrayList<ImageItem> imageExceptions = LockPrefs.getImageExceptions(context);
                    imageExceptions.clear();
                    LockPrefs.saveImageExceptions(context, imageExceptions);
                    clearedImages = true;
                }
                boolean clearedAudio = false;
                if (LockPrefs.getAudioExceptions(context) != null &&
                        LockPrefs.getAudioExceptions(context).size() > 0) {
                    ArrayList<AudioItem> audioExceptions = LockPrefs.getAudioExceptions(context);
                    audioExceptions.clear();
                    LockPrefs.saveAudioExceptions(context, audioExceptions);
                    clearedAudio = true;
                }
                boolean clearedDocuments = false;
                if (LockPrefs.getDocumentExceptions(context) != null &&
                        LockPrefs.getDocumentExceptions(context).size() > 0) {
                    ArrayList<DocumentItem> documentExceptions = LockPrefs.getDocumentExceptions(context);
                    documentExceptions.clear();
                    LockPrefs.saveDocumentExceptions(context, documentExceptions);
                    clearedDocuments = true;
                }
                boolean clearedIgnored = false;
                if (LockPrefs.getOtherExceptions(context) != null &&
                        LockPrefs.getOtherExceptions(context).size() > 0) {
                    clearedIgnored = true;
                    ArrayList<IgnoredFile> ignoredExceptions = LockPrefs.getOtherExceptions(context);
                    ignoredExceptions.clear();
                    LockPrefs.saveOtherExceptions(context, ignoredExceptions);
                }
                // The "not found" toast appears only when all five lists were already empty or
                // missing; clearing any one gives the success toast.
                if (!clearedFiles && !clearedImages && !clearedAudio && !clearedDocuments && !clearedIgnored) {
                    StorageUtils.showToast(context, getString(R.string.Exceptions_are_not_found));
                } else {
                    StorageUtils.showToast(context, getString(R.string.Exceptions_are_cleared_successfully));
                }

            }
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the first visible row and how far its top sits from the padding; for example a row
        // scrolled 30 px above a list with no top padding gives an offset of -30, which restores
        // the exact partial scroll.
        savedPosition = this.layoutManager.findFirstVisibleItemPosition();

        View firstChild = this.recyclerView.getChildAt(0);
        if (firstChild != null) {
            savedOffset = firstChild.getTop() - this.recyclerView.getPaddingTop();
        } else {
            // With no child views, for example an empty list, the offset falls back to 0.
            savedOffset = 0;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (savedPosition != -1) {
            // Uses the layoutManager field, which onCreateView attached to the list.
            layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset);
        }
    }

    /**
     * Posts the label update to the UI thread; if the fragment has no activity, the exception is
     * swallowed and the label keeps its old text.
     */
    @Override
    public void showDupeCount(final int count) {

        try {
            FragmentActivity activity = getActivity();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    TextView bottomTitle = (TextView) rootView.findViewById(R.id.kdupes_found);
                    bottomTitle.setText(DuplicateVideosFragment.this.getString(R.string.DUPLICATE_FOUND) + count);
                }
            };

            activity.runOnUiThread(runnable);
        } catch (Exception ex) {

        }
    }


    /**
     * Adds the new count to the stored total, shows it and saves it back, so the total grows
     * across calls. Unit 2 in setTextSize is scaled pixels; for example a stored 9990 plus 20
     * gives 10010, five digits, so the text drops to 35sp. The label is found in the activity's
     * layout, not in rootView.
     */
    @Override
    public void showCleanedCount(final int cleaned) {
        try {

            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    int totalCount = cleaned + LockPrefs.getCleanedCount(getActivity());

                    Log.e("RDFR", getString(R.string.Number_of_digits_in_Photo_cleaned) + AppState.countDigits(totalCount));
                    TextView lottieCount = (TextView) activity.findViewById(R.id.photos_cleaned);
                    if (AppState.countDigits(totalCount) > 4) {
                        lottieCount.setTextSize(2, 35f);
                    } else if (AppState.countDigits(totalCount) > 7) {

                        lottieCount.setTextSize(2, 20f);
                    }
                    lottieCount.setText((totalCount) + "");
                    LockPrefs.setCleanedCount(getActivity(), totalCount);
                }
            });
        } catch (Exception ex) {

        }
    }
}
