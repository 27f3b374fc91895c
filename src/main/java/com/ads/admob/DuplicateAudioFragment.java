/*
 * Shows groups of duplicate audio files in a list and lets the user mark, sort, filter, delete or
 * lock them. onCreateView inflates the layout into the static rootView, wires the delete and lock
 * buttons and starts AudioDuplicatesTask; the static groups list is the source for marking, counts
 * and the sort dialog. Marking lives in AppState.selectedAudios and AppState.selectedAudiosSize,
 * which buildItems resets and refills and which the marked label and confirmDelete read. The
 * scroll position is kept in static fields across onPause and onResume, so it is shared by every
 * instance.
 */
package com.ads.admob;

import android.app.ActivityOptions;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvitec.aigallery.R;
import com.lorvitec.aigallery.androidgallery.activity.AITabActivity;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanFilterActivity;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanScanningActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DuplicateAudioFragment extends Fragment implements AudioDuplicatesHost {
    /**
     * Static, so every instance and every listener given this fragment sees the same list view,
     * groups and root view; assigning through this in onCreateView still writes these shared
     * fields.
     */
    public static RecyclerView recyclerView;
    public static List<DuplicateGroup> groups;
    public static View rootView;
    public static HashMap<String,Boolean> checkedState = new HashMap<>();

    public static List<DuplicateGroup> selectedItems;
    /**
     * -1 means no position has been saved; onResume then leaves the scroll untouched.
     */
    public static int savedScrollPosition = -1;
    public static int savedScrollOffset = -1;
    public AudioDuplicateAdapter adapter;
    public Context appContext;
    public Activity activity;
    public ImageView deleteButton;
    public ImageView lockButton;
    public FrameLayout deleteFrame;
    public LinearLayout emptyLayout;
    public TextView emptyMessage;
    public LinearLayoutManager layoutManager;
    public List<DuplicateGroup> items;


    public DuplicateAudioFragment() {

    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ai_scan_fragment_audios, container, false);
        this.activity = getActivity();
        this.appContext = activity.getApplicationContext();
        // thumbnailLoader is assigned by a field initializer at the end of the class, and initializers
        // run before the constructor body, so it is already set here.
        AppState.bindHandler(this.thumbnailLoader, getActivity());

        this.emptyLayout = (LinearLayout) rootView.findViewById(R.id.kll_no_duplicate);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.krecycler_view_audios);

        this.deleteFrame = (FrameLayout) rootView.findViewById(R.id.kdelete_exception_frame_layout);
        this.deleteButton = (ImageView) rootView.findViewById(R.id.kdelete);
        this.emptyMessage = (TextView) rootView.findViewById(R.id.ktv_empty_message);
        this.lockButton = (ImageView) rootView.findViewById(R.id.klock);

        this.deleteButton.setOnClickListener(new AudioDuplicatesDeleteListener(this));
        this.lockButton.setOnClickListener(new AudioDuplicatesLockListener(this));

        setHasOptionsMenu(true);
        this.layoutManager = new LinearLayoutManager(appContext);
        recyclerView.setLayoutManager(layoutManager);
        // The task gets a single empty-string argument; any exception from starting it is
        // swallowed so the view is still returned.
        try {
            new AudioDuplicatesTask(this).execute(new String[]{""});
        } catch (Exception e) {
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.settings_3, menu);
        // With no audio duplicates counted, sorting, filtering and select/deselect are hidden;
        // visibility follows the count at the moment the menu is built.
        if (AppSettings.audioDuplicateCount == 0) {

            MenuHelper.setItemsVisible(menu, R.id.kaction_sort_by, false, R.id.kaction_filter, false);
            MenuHelper.setItemsVisible(menu, R.id.kaction_selectall, false, R.id.kaction_deselectall, false);
            return;
        }
        MenuHelper.setItemsVisible(menu, R.id.kaction_sort_by, true, R.id.kaction_filter, true);
        MenuHelper.setItemsVisible(menu, R.id.kaction_selectall, true, R.id.kaction_deselectall, true);
    }


    /**
     * Rebuilds the adapter from buildItems, which resets and refills the marked audio list, then
     * recounts the duplicates-found label through recountAudioDuplicates.
     */
    public final void selectAll(boolean checked) {
        // buildItems runs first, so AppState.selectedAudios already matches the new checked state
        // when the adapter is created; fresh photo and video fragments are passed as the other
        // hosts.
        adapter = new AudioDuplicateAdapter(appContext, activity, this, new DuplicatePhotoFragment(), new DuplicateVideosFragment(), buildItems(checked), this.thumbnailLoader, this.thumbnailOptions);
        // The list view is looked up again from the shared rootView and given a new layout manager
        // before the adapter is set.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.krecycler_view_audios);
        recyclerView.setLayoutManager(new LinearLayoutManager((appContext)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // recountAudioDuplicates ignores its arguments here and only recounts the groups.
        recountAudioDuplicates(null, null, 0, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;

        int id = item.getItemId();

        // Home clears activities above the tab screen and finishes this one.
        if (id == R.id.kaction_home) {
            intent = new Intent(getActivity(), AITabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            TransitionHelper.startWithAnimation(this.appContext, R.anim.slide_in_left, R.anim.slide_out_right, activity, intent);
            activity.finish();
            return true;
        }

        // Rescan passes position 10 to the scanning screen and finishes this one.
        if (id == R.id.kaction_rescan) {
            intent = new Intent(getActivity(), AIScanScanningActivity.class);
            intent.putExtra("position", 10);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TransitionHelper.startWithAnimation(this.appContext, R.anim.slide_in_left, R.anim.slide_out_right, activity, intent);
            activity.finish();
            return true;
        }
        // Builds a sort dialog that back or outside taps cannot close; the four arrow icons start
        // highlighted from the stored order, and OK hands the shared groups list and this
        // fragment, as audio host, to AudioSortOkClickListener.
        if (id == R.id.kaction_sort_by) {
            Context context = appContext;
            Activity hostActivity = activity;
            SortController scanResultsController = new SortController(context, hostActivity);
            DuplicatePhotoFragment photoFragment = new DuplicatePhotoFragment();
            DuplicateVideosFragment videosFragment = new DuplicateVideosFragment();
            DocumentStore documentStore = new DocumentStore();
            OtherStore otherStore = new OtherStore();
            List<DuplicateGroup> groupList = groups;
            AlertDialog.Builder builder = new AlertDialog.Builder(scanResultsController.activity);
            View dialogView = ViewInflater.inflate(scanResultsController.activity, R.layout.ai_scan_sortby_audio, null, builder);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            Button okButton = (Button) dialogView.findViewById(R.id.ksortOk);
            Button cancelButton = (Button) dialogView.findViewById(R.id.ksortCancel);
            ImageView nameUp = (ImageView) dialogView.findViewById(R.id.knameUp);
            ImageView nameDown = (ImageView) dialogView.findViewById(R.id.knameDown);
            ImageView dateUp = (ImageView) dialogView.findViewById(R.id.kdateUp);
            ImageView dateDown = (ImageView) dialogView.findViewById(R.id.kdateDown);
            scanResultsController.updateSortIcons(LockPrefs.getSortOrder(scanResultsController.context), dateDown, dateUp, nameDown, nameUp);
            dateDown.setOnClickListener(new SortDateDownClickListener(scanResultsController, dateDown, dateUp, nameDown, nameUp));
            dateUp.setOnClickListener(new SortOrderClickListener(scanResultsController, dateUp, dateDown, nameDown, nameUp));
            nameDown.setOnClickListener(new SortNameDownClickListener(scanResultsController, nameDown, dateDown, dateUp, nameUp));
            nameUp.setOnClickListener(new SortIconClickListener(scanResultsController, nameUp, dateDown, dateUp, nameDown));
            okButton.setOnClickListener(new AudioSortOkClickListener(scanResultsController, context, hostActivity, this, photoFragment, videosFragment, documentStore, otherStore, this.thumbnailLoader, this.thumbnailOptions, groupList, dialog));
            cancelButton.setOnClickListener(new SortDialogCancelClickListener(scanResultsController, dialog));
            dialog.show();
        } else if (id == R.id.kaction_clear_exception) {
            // Each of the five exception lists is emptied and saved only if it holds at least one
            // entry; showToast records whether any did, choosing between the cleared and not-found
            // messages.
            boolean showToast = false;
            if (LockPrefs.getAudioExceptions(appContext) != null && LockPrefs.getAudioExceptions(appContext).size() > 0) {
                showToast = true;
                ArrayList<AudioItem> ignoreListAudios = LockPrefs.getAudioExceptions(appContext);
                ignoreListAudios.clear();
                LockPrefs.saveAudioExceptions(appContext, ignoreListAudios);

            }
            if (LockPrefs.getImageExceptions(appContext) != null && LockPrefs.getImageExceptions(appContext).size() > 0) {
                showToast = true;
                ArrayList<ImageItem> ignorePhotos = LockPrefs.getImageExceptions(appContext);
                ignorePhotos.clear();
                LockPrefs.saveImageExceptions(appContext, ignorePhotos);

            }
            if (LockPrefs.getVideoExceptions(appContext) != null && LockPrefs.getVideoExceptions(appContext).size() > 0) {
                showToast = true;
                ArrayList<FileInfo> ignoreList = LockPrefs.getVideoExceptions(appContext);
                ignoreList.clear();
                LockPrefs.saveVideoExceptions(appContext, ignoreList);
            }
            if (LockPrefs.getDocumentExceptions(appContext) != null && LockPrefs.getDocumentExceptions(appContext).size() > 0) {
                showToast = true;
                ArrayList<DocumentItem> ignoreListDocuments = LockPrefs.getDocumentExceptions(appContext);
                ignoreListDocuments.clear();
                LockPrefs.saveDocumentExceptions(appContext, ignoreListDocuments);
            }
            if (LockPrefs.getOtherExceptions(appContext) != null && LockPrefs.getOtherExceptions(appContext).size() > 0) {
                showToast = true;
                ArrayList<IgnoredFile> ignoreListOther = LockPrefs.getOtherExceptions(appContext);
                ignoreListOther.clear();
                LockPrefs.saveOtherExceptions(appContext, ignoreListOther);
            }
            if (showToast) {
                StorageUtils.showToast(appContext, getString(R.string.Exceptions_are_cleared_successfully));
            } else {
                StorageUtils.showToast(appContext, getString(R.string.Exceptions_are_not_found));
            }
        } else if (id == R.id.kaction_filter) {
            // Opens the filter screen for audio without finishing, so this screen stays beneath
            // it.
            intent = new Intent(appContext, AIScanFilterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("fileType", "audio");
            startActivity(intent, ActivityOptions.makeCustomAnimation(this.appContext, R.anim.slide_in_right, R.anim.slide_out_left).toBundle());
        } else if (id == R.id.kaction_selectall) {
            selectAll(true);
            return true;
        } else if (id == R.id.kaction_deselectall) {
            selectAll(false);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // findFirstVisibleItemPosition returns -1 for an empty list, which makes onResume skip
        // restoring.
        savedScrollPosition = layoutManager.findFirstVisibleItemPosition();
        View view = recyclerView.getChildAt(0);
        // Offset is the first child's top minus the top padding; e.g. top -40 with padding 8 saves
        // -48, which scrollToPositionWithOffset reapplies. With no child it is 0.
        savedScrollOffset = view != null ?  view.getTop() - recyclerView.getPaddingTop() : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (savedScrollPosition != -1) {
            this.layoutManager.scrollToPositionWithOffset(savedScrollPosition, savedScrollOffset);
        }
    }

    /**
     * Marks every copy except the first in each group when z is true, or unmarks all when false,
     * replacing each group's items with a new list of the same objects and returning the same
     * group objects. Example: groups of 3 and 2 files with z true mark 3 files, add their sizes,
     * and the found label shows 2.
     */
    public List<DuplicateGroup> buildItems(boolean z) {
        List<DuplicateGroup> buildImageItems = new ArrayList<>();
        // Clearing first keeps the selection equal to exactly the items marked below; with z false
        // it stays empty.
        AppState.selectedAudios.clear();
        AppState.selectedAudiosSize = 0;
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                DuplicateGroup group = groups.get(i);
                group.checked = z;
                ArrayList<AudioItem> buildSingleImageItem = new ArrayList<>();
                for (int i2 = 0; i2 < group.items.size(); i2++) {
                    AudioItem audioItem = group.items.get(i2);
                    // The first item of each group is always left unmarked and never added, so one
                    // copy per group stays out of the marked list.
                    if (i2 == 0) {
                        audioItem.selected = false;
                        buildSingleImageItem.add(audioItem);
                    } else if (z) {
                        AppState.selectedAudios.add(audioItem);
                        AppState.addSelectedAudioSize(audioItem.size);
                        // Called per item, this posts one label update to the UI thread each time;
                        // the call after the loops leaves the final values.
                        updateAudioMarkedCount();
                        audioItem.selected = z;
                        buildSingleImageItem.add(audioItem);
                    } else {
                        updateAudioMarkedCount();
                        audioItem.selected = z;
                        buildSingleImageItem.add(audioItem);
                    }
                }
                group.items = buildSingleImageItem;
                buildImageItems.add(group);
            }
        }
        updateAudioMarkedCount();
        // This reports the number of groups, while recountAudioDuplicates reports the files beyond the first in
        // each group.
        showAudioDuplicateCount(buildImageItems.size());
        return buildImageItems;
    }

    /**
     * Posts the update to the UI thread; when the fragment is detached getActivity returns null
     * and the resulting exception is swallowed, so the label keeps its old text.
     */
    @Override
    public void updateAudioMarkedCount() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView textView = (TextView) rootView.findViewById(R.id.kmarked);
                    textView.setVisibility(View.VISIBLE);
                    // Reads the shared selection when the runnable runs, not when it was posted:
                    // Marked: count (formatted total size).
                    textView.setText("Marked: " + AppState.selectedAudios.size() + " (" + AppState.formatSize(AppState.selectedAudiosSize) + ")");
                }
            });
        } catch (Exception unused) {
        }
    }

    /**
     * i is final so the runnable can capture it; the label is the DUPLICATE_FOUND string followed
     * directly by the number.
     */
    @Override
    public void showAudioDuplicateCount(final int i) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TextView) rootView.findViewById(R.id.kdupes_found)).setText(getString(R.string.DUPLICATE_FOUND) + i);
                }
            });
        } catch (Exception unused) {
        }
    }

    /**
     * Adds i to the persisted cleaned total, shows it in the hosting activity's photos_cleaned
     * view and stores the new total, all on the UI thread.
     */
    @Override
    public void updateAudioCleanedCount(final int i) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int cleaned = LockPrefs.getCleanedCount(getActivity()) + i;
                    Log.e("RDFR", "Number of digits in Photo cleaned: " + AppState.countDigits(cleaned));
                    TextView textView = (TextView) activity.findViewById(R.id.photos_cleaned);
                    // Unit 2 is TypedValue.COMPLEX_UNIT_SP; e.g. a stored 9990 plus i 15 gives
                    // 10005, five digits, so the text drops to 35sp.
                    if (AppState.countDigits(cleaned) > 4) {
                        textView.setTextSize(2, 35.0f);
                    } else if (AppState.countDigits(cleaned) > 7) {
                        textView.setTextSize(2, 20.0f);
                    }
                    textView.setText(cleaned + "");
                    LockPrefs.setCleanedCount(getActivity(), cleaned);
                }
            });
        } catch (Exception unused) {
        }
    }

    public final void confirmDelete() {
        // Exactly one marked file picks the singular message; zero or several use the plural one.
        // Either way the marked list, its total size and AppState.audioGroups go to the bulk
        // delete dialog with this fragment as the audio host.
        if (AppState.selectedAudios.size() == 1) {
            new SortController(getActivity(), getActivity()).showBulkDeleteDialog(getString(R.string.DELETE_ALERT_MESSAGE_AUDIO_SINGLE), getString(R.string.DELETE_ALERT_MESSAGE_WAIT), null, null, AppState.selectedAudios, null, null, AppState.selectedAudiosSize, null, null, AppState.audioGroups, null, null, null, null, this, null, null);
        } else {
            new SortController(getActivity(), getActivity()).showBulkDeleteDialog(getString(R.string.DELETE_ALERT_MESSAGE_AUDIOS), getString(R.string.DELETE_ALERT_MESSAGE_WAIT), null, null, AppState.selectedAudios, null, null, AppState.selectedAudiosSize, null, null, AppState.audioGroups, null, null, null, null, this, null, null);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // A picked tree is saved and deletion continues only if its path
        // is accepted. Otherwise the picker reopens with the same request code until the user
        // makes a valid pick or cancels.
        if (i == AppState.openTreeRequestCode && i2 == Activity.RESULT_OK) {
            // The tree URI is resolved to a file path so isSelectedPathValid can check a plain
            // path.
            String path = UriResolver.resolve(this.activity, intent.getData()).getPath();
            if (StorageUtils.isSelectedPathValid(this.appContext, path)) {
                LockPrefs.saveTreeUri(this.appContext, String.valueOf(intent.getData()));
                confirmDelete();
                return;
            }
            Toast.makeText(this.appContext, getString(R.string.Please_select_parent_external_storage_dir), Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), AppState.openTreeRequestCode);
        }
    }


    /**
     * Counts files beyond the first in each group; e.g. groups of 3, 1 and 2 files give 2 + 0 + 1
     * = 3. With groups null the label keeps its value.
     */
    @Override
    public void recountAudioDuplicates(String str, String str2, int i, Object obj) {
        if (groups != null) {
            int total = 0;
            for (int i2 = 0; i2 < groups.size(); i2++) {
                DuplicateGroup duplicateGroup = groups.get(i2);
                if (duplicateGroup.items.size() > 1) {
                    total = total + duplicateGroup.items.size() - 1;
                }
            }
            showAudioDuplicateCount(total);
        }
    }

    /**
     * Shared loader and options from AppState, handed to AppState.bindHandler, each adapter and
     * the sort OK listener.
     */
    public ThumbnailLoader thumbnailLoader = AppState.getThumbnailLoader();
    public ThumbnailOptions thumbnailOptions = AppState.getThumbnailOptions();

}
