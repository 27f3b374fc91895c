/*
 * Shows the groups of duplicate "other" files found by a scan in a RecyclerView and lets the user
 * select, sort, filter, delete or rescan them. onCreateView binds the views and starts
 * LoadOthersTask. The menu's select-all and deselect-all rebuild the selection through
 * buildSelectedList. That method writes the shared AppState.selectedOthers list and byte total,
 * which confirmDelete later hands to the bulk-delete dialog. Counters for marked, found and
 * cleaned files are posted to the UI thread. Static fields hold the groups, root view and scroll
 * position, so they are shared by every instance instead of belonging to one.
 */
package com.ads.admob;

import android.app.ActivityOptions;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanDisplayDuplicateMediaActivity;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanFilterActivity;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanScanningActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Passes itself as the AdapterHolder to the adapter and the bulk-delete dialog, which can then
 * call the counter methods below.
 */
public class OtherStore extends Fragment
        implements AdapterHolder {

    /**
     * Source groups read by buildSelectedList, countDuplicates and the sort dialog; while it is
     * null, selection returns an empty list and no found count is posted.
     */
    public static List<OtherGroup> groups ;
    public FrameLayout exceptionFrame;
    public List<OtherGroup> items ;
    public static RecyclerView recyclerView ;
    public DuplicateGroupAdapter adapter;
    /**
     * Taken from AppState when the fragment is constructed and handed to every adapter and sort
     * listener this fragment builds.
     */
    public ThumbnailLoader thumbnailLoader = AppState.getThumbnailLoader();
    public ThumbnailOptions thumbnailOptions = AppState.getThumbnailOptions();
    public TextView emptyMessage;
    public Activity activity;
    public Context context;
    public ImageView deleteButton;
    public ImageView lockButton;
    public static LinearLayout othersOverlay;
    public LinearLayout noDuplicateLayout;
    /**
     * Scroll anchor kept across instances: the adapter position of the first visible row and that
     * row's pixel offset; -1 means nothing has been saved yet.
     */
    public static int savedPosition = -1, savedOffset = -1;
    public static LinearLayout overlayScreen;
    public LinearLayoutManager layoutManager;
    public static View rootView;
    public static List<OtherGroup> otherGroups;
	/**
	 * Static map from a string key to a flag, not tied to any instance; only a rescan clears it
	 * here.
	 */
	public static HashMap<String, Boolean> expandedStates = new HashMap<>();

    /**
     * Posts the marked label update to the UI thread, showing the selection size and the formatted
     * byte total. When the fragment is detached, getActivity() returns null and the exception is
     * swallowed, so the label is simply not refreshed.
     */
    @Override
    public void updateMarkedCount() {
        try {
            getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TextView tvMarked = rootView.findViewById(R.id.kmarked);
					tvMarked.setVisibility(View.VISIBLE);
					tvMarked.setText("Marked: " + AppState.selectedOthers.size() + " ("+AppState.formatSize(AppState.selectedOthersSize)+")");
				}
			});
        } catch (Exception e) {
            // Ignore
        }
    }

	/**
	 * Rebuilds the selection state first, then replaces the adapter with a fresh one over the
	 * returned list and a new layout manager, so every row rebinds with its new selected flag, and
	 * finally refreshes the found count.
	 */
	public final void refreshAdapter(boolean select) {
		List<OtherGroup> duplicateGroup = buildSelectedList(select);
		adapter = new DuplicateGroupAdapter(context, activity, this, duplicateGroup, thumbnailLoader,  thumbnailOptions);
		recyclerView	= rootView.findViewById(R.id.krecycler_view_others);
		LinearLayoutManager lm = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(lm);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		countDuplicates(null, null, 0, null);
	}

	/**
	 * Resets the shared selection, then walks every group. The first item is always left
	 * unselected; each later item takes the select flag and, when selecting, is added to
	 * AppState.selectedOthers with its size. Example: groups of 3 and 2 items with select true
	 * give 2 + 1 = 3 selected files. Groups are changed in place, and the same objects are
	 * returned.
	 */
	public List<OtherGroup> buildSelectedList(boolean select) {
		List<OtherGroup> selectidList = new ArrayList<>();

		// Clearing before the loop stops items selected earlier from being counted twice in the
		// list and the size.
		AppState.selectedOthers.clear();
		AppState.selectedOthersSize = 0;

		if (groups != null) {
			for (int i = 0; i < groups.size(); i++) {
				OtherGroup og = groups.get(i);

				og.checked = select;

				ArrayList<IgnoredFile> files = new ArrayList<>();

				for (int j = 0; j < og.items.size(); j++) {
					IgnoredFile ig = og.items.get(j);
					// Index 0 is never selected, so the selection handed to the delete dialog
					// never contains a group's first file.
					if (j == 0) {
						ig.selected = false;
						files.add(ig);
					} else {

						if (select) {
							AppState.selectedOthers.add(ig);
							AppState.addSelectedOtherSize(ig.size);
							updateMarkedCount();
						} else {
							updateMarkedCount();
						}
						ig.selected = select;
						files.add(ig);
					}
				}
				// Replaces the group's list with a new list holding the same item objects in the
				// same order.
				og.items = files;
				selectidList.add(og);
			}
		}
		updateMarkedCount();
		countDuplicates(null, null, 0, null);

		return selectidList;
	}

    /**
     * Uses the singular message when exactly one file is selected and the plural one otherwise,
     * including zero. All other arguments are identical: the shared selection, its byte total,
     * AppState.otherGroups and this fragment for callbacks.
     */
    public final void confirmDelete() {

        if (AppState.selectedOthers.size() == 1) {

            SortController sort = new SortController(context, activity);
            sort.showBulkDeleteDialog(getString(R.string.DELETE_ALERT_MESSAGE_OTHER_SINGLE),
                    getString(R.string.DELETE_ALERT_MESSAGE_WAIT),
                    null, null, null, null, AppState.selectedOthers, AppState.selectedOthersSize, null, null, null, null,
                    AppState.otherGroups, null, null, null, null, this);
        } else {
            SortController sort = new SortController(context, activity);
            sort.showBulkDeleteDialog(getString(R.string.DELETE_ALERT_MESSAGE_OTHERS),
                    getString(R.string.DELETE_ALERT_MESSAGE_WAIT),
                    null, null, null, null, AppState.selectedOthers, AppState.selectedOthersSize, null, null, null, null,
                    AppState.otherGroups, null, null, null, null, this);
        }
    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        // Acts only on a granted storage tree from the picker; a cancelled picker returns a result
        // other than RESULT_OK and is ignored.
        if (req == AppState.openTreeRequestCode && res == Activity.RESULT_OK) {
            String path = UriResolver.resolve(activity, data.getData()).getPath();

            // A valid path has its tree URI stored, and deletion resumes. Otherwise the picker is
            // reopened, so the user is asked again until a valid folder is chosen or the picker is
            // cancelled.
            if (StorageUtils.isSelectedPathValid(context, path)) {
                Uri treeUri = data.getData();
                LockPrefs.saveTreeUri(context, String.valueOf(treeUri));
                confirmDelete();
            } else {
                Toast.makeText(context, R.string.Please_select_parent_external_storage_dir, Toast.LENGTH_SHORT).show();
                Intent v = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(v, AppState.openTreeRequestCode);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.settings_5, menu);
        // When otherDuplicateCount is 0, sort, filter, select-all and deselect-all are hidden. Any
        // other count shows all four.
        if(AppSettings.otherDuplicateCount == 0){
            MenuHelper.setItemsVisible(menu, R.id.kaction_sort_by, false, R.id.kaction_filter, false);
            MenuHelper.setItemsVisible(menu, R.id.kaction_selectall, false, R.id.kaction_deselectall, false);
        }
        else{
            MenuHelper.setItemsVisible(menu, R.id.kaction_sort_by, true, R.id.kaction_filter, true);
            MenuHelper.setItemsVisible(menu, R.id.kaction_selectall, true, R.id.kaction_deselectall, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		// The root view is kept in a static field that the posted label updates read, so it must
		// be set before any counter update runs.
		rootView = inflater.inflate(R.layout.ai_scan_fragments_others, container, false);
		activity = getActivity();
		// The application context is used for adapters, toasts and preferences; the activity is
		// kept separately for dialogs, lookups and finishing.
		context = activity.getApplicationContext();
		AppState.bindHandler(thumbnailLoader, getActivity());
		noDuplicateLayout= rootView.findViewById(R.id.kll_no_duplicate);
		recyclerView = rootView.findViewById(R.id.krecycler_view_others);
		exceptionFrame = rootView.findViewById(R.id.kdelete_exception_frame_layout);
		deleteButton = rootView.findViewById(R.id.kdelete);
		emptyMessage = rootView.findViewById(R.id.ktv_empty_message);
		lockButton = rootView.findViewById(R.id.klock);
        deleteButton.setOnClickListener(new OthersDeleteClickListener(this));
        lockButton.setOnClickListener(new OthersLockClickListener(this));

        othersOverlay = (LinearLayout) rootView.findViewById(R.id.ll_others_overlay_screen);
        // The overlay screen is found in the host activity rather than this layout. The host's
        // static overlayLayout gets a listener bound to this fragment, so it must already be
        // non-null here.
        overlayScreen = (LinearLayout) activity.findViewById(R.id.ll_overlay_screen);
        AIScanDisplayDuplicateMediaActivity.overlayLayout.setOnClickListener(new OverlayClickListener(this));
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
        try {
            new LoadOthersTask(this).execute("");
        } catch (Exception e) {

        }
        return rootView;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
		if (id == R.id.kaction_rescan) {
			// Clears the scan state and the remembered expansions before starting the scanning
			// activity in a new task, then finishes this activity.
			AppState.resetScan();
			expandedStates.clear();
			Intent intent = new Intent(getActivity(), AIScanScanningActivity.class);
			intent.putExtra("position", 10);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			TransitionHelper.startWithAnimation(context,  R.anim.slide_in_left, R.anim.slide_out_right, activity, intent);
			activity.finish();
			return true;

		} else if (id == R.id.kaction_home) {
			Intent i = new Intent(getActivity(), AITabActivity.class);
			// Returns to the tab activity, clearing the activities above it, and finishes this
			// one.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			TransitionHelper.startWithAnimation(context,  R.anim.slide_in_left, R.anim.slide_out_right, activity, i);
			activity.finish();
			return true;

		}else if (id == R.id.kaction_filter) {
			// Opens the filter screen for the "other" file type; this branch and the sort branch
			// fall through to the superclass result instead of returning true.
			Intent intent = new Intent(context, AIScanFilterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra("fileType", "other");
			startActivity(intent, ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_right, R.anim.slide_out_left).toBundle());
		} else if (id == R.id.kaction_sort_by) {
            SortController sort = new SortController(context, activity);
            DuplicatePhotoFragment frgphoto = new DuplicatePhotoFragment();
            DuplicateVideosFragment frgvideo = new DuplicateVideosFragment();
            DuplicateAudioFragment frgaudio = new DuplicateAudioFragment();
            DocumentStore frgdocument = new DocumentStore();

            // The four arrow icons start highlighted from the stored sort order. Each arrow
            // listener also receives the other three icons, and OK receives new fragment
            // instances, this fragment and groups.
            AlertDialog.Builder builder = new AlertDialog.Builder(sort.activity);
            View dialogView = ViewInflater.inflate(sort.activity, R.layout.ai_kscan_sortby_others, null, builder);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            Button sortOk = dialogView.findViewById(R.id.ksortOk);
            Button sortCancel = dialogView.findViewById(R.id.ksortCancel);
            ImageView nameUp = dialogView.findViewById(R.id.knameUp);
            ImageView nameDown = dialogView.findViewById(R.id.knameDown);
            ImageView dateUp = dialogView.findViewById(R.id.kdateUp);
            ImageView dateDown = dialogView.findViewById(R.id.kdateDown);
            // Highlight the stored sort order
            sort.updateSortIcons(LockPrefs.getSortOrder(sort.context), dateDown, dateUp, nameDown, nameUp);
            dateDown.setOnClickListener(new SortDateDownClickListener(sort, dateDown, dateUp, nameDown, nameUp));
            dateUp.setOnClickListener(new SortOrderClickListener(sort, dateUp, dateDown, nameDown, nameUp));
            nameDown.setOnClickListener(new SortNameDownClickListener(sort, nameDown, dateDown, dateUp, nameUp));
            nameUp.setOnClickListener(new SortIconClickListener(sort, nameUp, dateDown, dateUp, nameDown));
            sortOk.setOnClickListener(new SortOkClickListener(sort, context, activity, frgphoto, frgvideo, frgaudio, frgdocument,
                    this, thumbnailLoader, thumbnailOptions, groups, dialog));
            sortCancel.setOnClickListener(new SortDialogCancelClickListener(sort, dialog));
            dialog.show();
		} else if (id == R.id.kaction_clear_exception) {

			// Each of the five stored exception lists that is non-empty is saved back emptied, and
			// a flag records it, so a single toast reports the outcome.
			boolean isIgnoredFileFound = false;
			boolean isImageFileFound = false;
			boolean isFileInfoFound = false;
			boolean isAudioFileFound = false;
			boolean isDocumentFileFound = false;

			if (LockPrefs.getOtherExceptions(context) != null && LockPrefs.getOtherExceptions(context).size() > 0) {
				ArrayList<IgnoredFile> ignoredFiles = LockPrefs.getOtherExceptions(context);
				ignoredFiles.clear();
				LockPrefs.saveOtherExceptions(context, ignoredFiles);
				isIgnoredFileFound = true;
			}

			if (LockPrefs.getImageExceptions(context) != null && LockPrefs.getImageExceptions(context).size() > 0) {
				ArrayList<ImageItem> imageItems = LockPrefs.getImageExceptions(context);
				imageItems.clear();
				LockPrefs.saveImageExceptions(context, imageItems);
				isImageFileFound = true;
			}

			if (LockPrefs.getVideoExceptions(context) != null && LockPrefs.getVideoExceptions(context).size() > 0) {
				ArrayList<FileInfo> fileInfos = LockPrefs.getVideoExceptions(context);
				fileInfos.clear();
				LockPrefs.saveVideoExceptions(context, fileInfos);
				isFileInfoFound = true;
			}

			if (LockPrefs.getAudioExceptions(context) != null && LockPrefs.getAudioExceptions(context).size() > 0) {
				ArrayList<AudioItem> audioItems = LockPrefs.getAudioExceptions(context);
				audioItems.clear();
				LockPrefs.saveAudioExceptions(context, audioItems);
				isAudioFileFound = true;
			}

			if (LockPrefs.getDocumentExceptions(context) != null && LockPrefs.getDocumentExceptions(context).size() > 0) {
				ArrayList<DocumentItem> documentItem = LockPrefs.getDocumentExceptions(context);
				documentItem.clear();
				LockPrefs.saveDocumentExceptions(context, documentItem);
				isDocumentFileFound = true;
			}

			// Clearing any one list is enough for the success message.
			if (isFileInfoFound || isIgnoredFileFound || isImageFileFound || isAudioFileFound || isDocumentFileFound) {
				StorageUtils.showToast(context, getString(R.string.Exceptions_are_cleared_successfully));
			} else {
				StorageUtils.showToast(context, getString(R.string.Exceptions_are_not_found));
			}
		} else if (id == R.id.kaction_selectall) {
			// Select all marks every file except each group's first; deselect all clears the whole
			// selection.
			refreshAdapter(true);
			return true;
		}else if (id == R.id.kaction_deselectall) {
			refreshAdapter(false);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onPause() {
        super.onPause();
        // Example: if the first child's top is 40 px and the top padding is 16 px, the saved
        // offset is 24. An empty list gives position -1, so nothing is restored; a missing child
        // gives offset 0.
        savedPosition = layoutManager.findFirstVisibleItemPosition();
        View firstItem = recyclerView.getChildAt(0);
        savedOffset = (firstItem != null) ? (firstItem.getTop() - recyclerView.getPaddingTop()) : 0;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Restores only when a position was saved, using the layout manager created in
        // onCreateView.
        if (savedPosition != -1) {
            layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset);
        }
    }
    @Override
    public void showCleanedCount(final int cleaned) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int cleanedCount = LockPrefs.getCleanedCount(context) + cleaned;
                    TextView tvCleaned = activity.findViewById(R.id.photos_cleaned);
                    if (AppState.countDigits(cleanedCount) > 4)
                        tvCleaned.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f);
                    else if (AppState.countDigits(cleanedCount) > 7)
                        tvCleaned.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                    tvCleaned.setText(cleanedCount + "");
                    LockPrefs.setCleanedCount(context, cleanedCount);
                }
            });
        } catch (final Exception e) {
        }
    }

    @Override
    public void countDuplicates(String a1, String a2, int a3, Object a4) {
        if (groups != null) {
            int dupCount = 0;
            for (int i = 0; i < groups.size(); i++) {
                OtherGroup group = groups.get(i);
                if (group.items.size() > 1) {
                    dupCount = dupCount + group.items.size() - 1;
                }
            }
            showDuplicatesFound(dupCount);
        }
    }

    @Override
    public void showDuplicatesFound(final int num) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView tvMatch = rootView.findViewById(R.id.kdupes_found);
                    tvMatch.setText(getString(R.string.DUPLICATE_FOUND) + num);
                }
            });
        } catch (final Exception e) {
        }
    }
}
