/*
 * Shows duplicate document groups in a RecyclerView and lets the user mark, delete, sort, filter
 * or rescan them. The group list, root view and list view live in static fields, so their contents
 * outlive a single instance and are replaced on each onCreateView. Selection follows one rule: in
 * every group the first item stays unmarked and all later items are marked or cleared together,
 * filling AppState.selectedDocuments and its size total. Label updates are posted to the UI thread
 * and swallow any exception thrown while posting. Deletion goes through SortController's bulk
 * dialog, possibly after a storage tree pick handled in onActivityResult.
 */
package com.ads.admob;

import android.app.ActivityOptions;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
 * A simple {@link Fragment} subclass.
 */
public class DocumentStore extends Fragment implements DocumentDuplicatesHost {


    /**
     * Static, so it is shared by every instance; within this class it is only cleared, when a
     * rescan is chosen from the menu.
     */
    public static HashMap<String, Boolean> selectionMap = new HashMap<String, Boolean>();
    public FrameLayout deleteExceptionFrame;
    public ImageView lockView;
    public LinearLayout emptyLayout;
    /**
     * Static; reassigned from the inflated layout on every onCreateView.
     */
    public static LinearLayout overlayLayout;
    public ImageView deleteButton;
    public TextView emptyMessageView;
    public Context context;
    public Activity activity;
    public LinearLayoutManager layoutManager;

    /**
     * Static root of the last inflated layout; the label Runnables look their text views up
     * through it, so they use whichever view was inflated most recently.
     */
    public static View rootView;
    /**
     * Both are taken from AppState once, when the fragment object is built, and are handed to the
     * adapter and to the sort dialog's OK listener.
     */
    public ThumbnailLoader thumbnailLoader = AppState.getThumbnailLoader();
    public ThumbnailOptions thumbnailOptions = AppState.getThumbnailOptions();
    public DocumentGroupAdapter adapter;

    public static RecyclerView recyclerView;
    /**
     * Groups this screen lists and counts; index 0 of each group is the kept copy and the rest are
     * duplicates. It is not filled here, and while it is null selection and recounting do nothing.
     */
    public static List<DocumentGroup> groups;
    public static List<DocumentGroup> allGroups;

    public List<DocumentGroup> displayedGroups;

    /**
     * -1 means no scroll position is saved; static, so a position saved by one instance is
     * restored by the next.
     */
    public static int savedPosition = -1;
    public static int savedOffset = -1;



    /**
     * Adds count to the stored cleaned total, shows it and stores it back. Only exceptions raised
     * while posting are caught, e.g. getActivity() returning null after detach; the Runnable
     * itself runs later, outside the try.
     */
    @Override
    public void updateCleanedCount(final int count) {

        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int sum = LockPrefs.getCleanedCount(context) + count;
                    TextView textView = activity.findViewById(R.id.photos_cleaned);

                    // Shrinks the text for long numbers: 12345678 has 8 digits and gets 20sp,
                    // 12345 has 5 and gets 35sp, and up to 4 digits keeps the layout size.
                    if (AppState.countDigits(sum) > 7) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else if (AppState.countDigits(sum) > 4) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                    }

                    textView.setText(sum + "");
                    LockPrefs.setCleanedCount(context, sum);
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Rebuilds the list with every group marked (true) or cleared (false), used by the select-all
     * and deselect-all menu items.
     */
    public final void setupList(boolean mSelection) {

        // applySelection runs before the adapter is built, so AppState's selection and the groups'
        // flags are already consistent when the adapter receives them.
        this.adapter = new DocumentGroupAdapter(context, this.activity, this, this.applySelection(mSelection), this.thumbnailLoader, this.thumbnailOptions);
        recyclerView = rootView.findViewById(R.id.krecycler_view_document);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        // Refreshes the duplicates label from the current static groups.
        this.recountDuplicates((String) null, (String) null, 0, (Object) null);
    }

    /**
     * Works on the static DocumentStore.groups; the local list of the same name only collects the
     * same group objects, which are changed in place. AppState.selectedDocuments and
     * selectedDocumentsSize are rebuilt from zero here.
     */
    public List<DocumentGroup> applySelection(boolean select) {
        ArrayList<DocumentGroup> groups = new ArrayList<>();
        AppState.selectedDocuments.clear();
        AppState.selectedDocumentsSize = 0;
        if (DocumentStore.groups != null) {
            for (int i = 0; i < DocumentStore.groups.size(); ++i) {
                DocumentGroup group = DocumentStore.groups.get(i);
                group.checked = select;
                // Items are copied into a new list in the same order and group.items is replaced
                // with it; the item objects themselves are the same.
                ArrayList<DocumentItem> items = new ArrayList();

                for (int j = 0; j < group.items.size(); ++j) {
                    DocumentItem item = group.items.get(j);

                    // The first entry of each group stays unmarked
                    if (j == 0) {
                        item.selected = false;
                        items.add(item);
                    } else {
                        // Example: groups of 3 and 2 items with select true mark 2 + 1 = 3 items,
                        // and selectedDocumentsSize becomes the sum of those three sizes.
                        if (select) {
                            AppState.selectedDocuments.add(item);
                            AppState.addSelectedDocumentSize(item.size);
                            // Posts one label update per non-first item, in both branches.
                            updateMarkedCount();
                        } else {
                            updateMarkedCount();
                        }

                        item.selected = select;
                        items.add(item);
                    }
                }

                group.items = items;
                groups.add(group);
            }
        }
        // Also runs when groups is null or every group has one item, so the label still shows the
        // reset values of 0 items.
        updateMarkedCount();
        this.recountDuplicates((String) null, (String) null, 0, (Object) null);
        return groups;
    }

    /**
     * Shows the marked count and formatted total size from AppState and makes the label visible;
     * failures while posting are ignored.
     */
    @Override
    public void updateMarkedCount() {

        try {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView textView = (TextView) rootView.findViewById(R.id.kmarked);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("Marked: " + AppState.selectedDocuments.size() + " (" + AppState.formatSize(AppState.selectedDocumentsSize) + ")");
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Handles only the storage tree picker result with RESULT_OK; a cancelled pick changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AppState.openTreeRequestCode && resultCode == Activity.RESULT_OK) {
            // A picked tree whose resolved path passes the check is saved and deletion proceeds;
            // otherwise a toast asks for the parent external storage folder and the picker is
            // opened again, repeating until a valid pick or a cancel.
            if (StorageUtils.isSelectedPathValid(context, UriResolver.fromTreeUri(activity, data.getData()).getPath())) {
                LockPrefs.saveTreeUri(this.context, String.valueOf(data.getData()));
                confirmDelete();
            } else {
                Toast.makeText(context, R.string.Please_select_parent_external_storage_dir, Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), AppState.openTreeRequestCode);
            }
        }
    }

    /**
     * Opens the bulk delete dialog for AppState.selectedDocuments and documentGroups; the two
     * calls differ only in the singular or plural message, chosen by whether exactly one document
     * is selected.
     */
    public final void confirmDelete() {

        if (AppState.selectedDocuments.size() == 1) {
            new SortController(context, activity).showBulkDeleteDialog(
                    getString(R.string.DELETE_ALERT_MESSAGE_DOCUMENT_SINGLE),
                    getString(R.string.DELETE_ALERT_MESSAGE_WAIT),
                    null,
                    null,
                    null,
                    AppState.selectedDocuments,
                    null,
                    AppState.selectedDocumentsSize,
                    null,
                    null,
                    null,
                    AppState.documentGroups,
                    null,
                    null,
                    null,
                    null,
                    this,
                    null
            );
        } else {
            new SortController(context, activity).showBulkDeleteDialog(getString(R.string.DELETE_ALERT_MESSAGE_DOCUMENTS),
                    getString(R.string.DELETE_ALERT_MESSAGE_WAIT),
                    null,
                    null,
                    null,
                    AppState.selectedDocuments,
                    null,
                    AppState.selectedDocumentsSize,
                    null,
                    null,
                    null,
                    AppState.documentGroups,
                    null,
                    null,
                    null,
                    null,
                    this,
                    null);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.settings_4, menu);

        // With no document duplicates counted, sort, filter, select-all and deselect-all are
        // hidden; otherwise all four are shown.
        if (AppSettings.documentDuplicateCount == 0) {
            MenuHelper.setItemsVisible(menu, R.id.kaction_sort_by, false, R.id.kaction_filter, false);
            MenuHelper.setItemsVisible(menu, R.id.kaction_selectall, false, R.id.kaction_deselectall, false);
        } else {
            MenuHelper.setItemsVisible(menu, R.id.kaction_sort_by, true, R.id.kaction_filter, true);
            MenuHelper.setItemsVisible(menu, R.id.kaction_selectall, true, R.id.kaction_deselectall, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.ai_scan_fragment_documents, container, false);
        activity = getActivity();
        // The application context is kept, so it stays usable apart from the activity's lifetime.
        context = activity.getApplicationContext();
        AppState.bindHandler(thumbnailLoader, getActivity());

        // add views...
        emptyLayout = rootView.findViewById(R.id.kll_no_duplicate);
        recyclerView = rootView.findViewById(R.id.krecycler_view_document);
        deleteExceptionFrame = rootView.findViewById(R.id.kdelete_exception_frame_layout);
        deleteButton = rootView.findViewById(R.id.kdelete);
        emptyMessageView = rootView.findViewById(R.id.ktv_empty_message);
        lockView = rootView.findViewById(R.id.klock);
        // Both listeners get this fragment, giving them access to its methods and fields.
        deleteButton.setOnClickListener(new DocumentDuplicatesDeleteListener(this));

        lockView.setOnClickListener(new LockDocumentsClickListener(this));


        overlayLayout = rootView.findViewById(R.id.ll_document_overlay_screen);
        AIScanDisplayDuplicateMediaActivity.overlayLayout.setOnClickListener(new OverlayClickListener(this));


        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        // Kept in a field because onPause and onResume read and restore the scroll position
        // through it.
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Any exception from starting the task is ignored and the view is still returned.
        try {
            new DocumentDuplicatesTask(this).execute("");
        } catch (Exception e) {
        }

        return rootView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();


        if (itemId == R.id.kaction_home) {
            Intent intent = new Intent(getActivity(), AITabActivity.class);
            // Returns to the tab screen as the top of a new task, then finishes the current
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            TransitionHelper.startWithAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right, activity, intent);
            activity.finish();
            return true;

        } else if (itemId == R.id.kaction_rescan) {
            // Clears scan state in AppState and the selection map before the scanning screen
            // starts.
            AppState.resetScan();
            selectionMap.clear();
            Intent intent = new Intent(getActivity(), AIScanScanningActivity.class);
            intent.putExtra("position", 10);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TransitionHelper.startWithAnimation(context, R.anim.slide_in_left, R.anim.slide_out_right, activity, intent);
            activity.finish();
            return true;

        } else if (itemId == R.id.kaction_sort_by) {

            // The fragment objects made here are new instances, not ones already shown, and are
            // passed to the OK listener together with the current static groups list.
            SortController sortController = new SortController(context, activity);
            DuplicatePhotoFragment dialogHost = new DuplicatePhotoFragment();
            DuplicateVideosFragment videoStore = new DuplicateVideosFragment();
            DuplicateAudioFragment audioStore = new DuplicateAudioFragment();
            OtherStore otherStore = new OtherStore();
            List<DocumentGroup> sortGroups = groups;

            AlertDialog.Builder builder = new AlertDialog.Builder(sortController.activity);
            View sortView = ViewInflater.inflate(sortController.activity, R.layout.ai_scan_sortby_document, null, builder);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();

            Button okButton = sortView.findViewById(R.id.ksortOk);
            Button cancelButton = sortView.findViewById(R.id.ksortCancel);
            ImageView nameUp = sortView.findViewById(R.id.knameUp);
            ImageView nameDown = sortView.findViewById(R.id.knameDown);
            ImageView dateUp = sortView.findViewById(R.id.kdateUp);
            ImageView dateDown = sortView.findViewById(R.id.kdateDown);

            // Highlight the currently saved sort order
            sortController.updateSortIcons(LockPrefs.getSortOrder(sortController.context), dateDown, dateUp, nameDown, nameUp);

            dateDown.setOnClickListener(new SortDateDownClickListener(sortController, dateDown, dateUp, nameDown, nameUp));
            dateUp.setOnClickListener(new SortOrderClickListener(sortController, dateUp, dateDown, nameDown, nameUp));
            nameDown.setOnClickListener(new SortNameDownClickListener(sortController, nameDown, dateDown, dateUp, nameUp));
            nameUp.setOnClickListener(new SortIconClickListener(sortController, nameUp, dateDown, dateUp, nameDown));

            okButton.setOnClickListener(new DocumentSortOkClickListener(sortController, context, activity, dialogHost, videoStore, audioStore, this, otherStore, thumbnailLoader, thumbnailOptions, sortGroups, dialog));
            cancelButton.setOnClickListener(new SortDialogCancelClickListener(sortController, dialog));
            dialog.show();
        } else if (itemId == R.id.kaction_clear_exception) {
            // Each of the five exception lists is read, emptied and saved back when it is
            // non-empty; hasException becomes true if any one was, which chooses the toast text.
            boolean hasException = false;

            if (LockPrefs.getDocumentExceptions(context) != null && LockPrefs.getDocumentExceptions(context).size() > 0) {
                ArrayList<DocumentItem> docItems = LockPrefs.getDocumentExceptions(context);
                docItems.clear();
                LockPrefs.saveDocumentExceptions(context, docItems);
                hasException = true;
            }

            if (LockPrefs.getImageExceptions(context) != null && LockPrefs.getImageExceptions(context).size() > 0) {
                ArrayList<ImageItem> imageItems = LockPrefs.getImageExceptions(context);
                imageItems.clear();
                LockPrefs.saveImageExceptions(context, imageItems);
                hasException = true;
            }

            if (LockPrefs.getVideoExceptions(context) != null && LockPrefs.getVideoExceptions(context).size() > 0) {
                ArrayList<FileInfo> videoItems = LockPrefs.getVideoExceptions(context);
                videoItems.clear();
                LockPrefs.saveVideoExceptions(context, videoItems);
                hasException = true;
            }

            if (LockPrefs.getAudioExceptions(context) != null && LockPrefs.getAudioExceptions(context).size() > 0) {
                ArrayList<AudioItem> audioItems = LockPrefs.getAudioExceptions(context);
                audioItems.clear();
                LockPrefs.saveAudioExceptions(context, audioItems);
                hasException = true;
            }

            if (LockPrefs.getOtherExceptions(context) != null && LockPrefs.getOtherExceptions(context).size() > 0) {
                ArrayList<IgnoredFile> otherItems = LockPrefs.getOtherExceptions(context);
                otherItems.clear();
                LockPrefs.saveOtherExceptions(context, otherItems);
                hasException = true;
            }


            if (hasException) {
                StorageUtils.showToast(context, getString(R.string.Exceptions_are_cleared_successfully));
            } else {
                StorageUtils.showToast(context, getString(R.string.Exceptions_are_not_found));
            }

        } else if (itemId == R.id.kaction_filter) {
            Intent intent = new Intent(context, AIScanFilterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Tells the filter screen to work on documents.
            intent.putExtra("fileType", "document");
            startActivity(intent, ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_right, R.anim.slide_out_left).toBundle());

        } else if (itemId == R.id.kaction_selectall) {
            setupList(true);
            return true;
        } else if (itemId == R.id.kaction_deselectall) {
            setupList(false);
            return true;
        }

        // Sort, clear-exception and filter reach this line after their work, so the superclass
        // result is returned for them.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Saves the adapter position of the first visible row and its pixel offset below the top
     * padding, e.g. a row top at 30 with padding 10 saves offset 20.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Save scroll position
        savedPosition = layoutManager.findFirstVisibleItemPosition();
        View topView = recyclerView.getChildAt(0);
        // With no child views the offset is 0, and findFirstVisibleItemPosition returns -1
        // (RecyclerView.NO_POSITION), so onResume skips restoring.
        savedOffset = (topView == null) ? 0 : (topView.getTop() - recyclerView.getPaddingTop());
    }

    @Override
    public void onResume() {
        super.onResume();


        if (savedPosition != -1) {
            layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset);
        }
    }

    /**
     * The parameters are not used; the count is every item after the first in each group, e.g.
     * groups of 3, 1 and 2 give 2 + 0 + 1 = 3.
     */
    @Override
    public void recountDuplicates(String str, String str2, int i, Object obj) {
        int count = 0;

        if (groups != null) {
            for (int i2 = 0; i2 < groups.size(); i2++) {
                DocumentGroup group = groups.get(i2);

                if (group.items.size() > 1) {
                    count += (group.items.size() - 1);

                }
            }
            // Only reached when groups is non-null, so with no groups the label keeps its old
            // text.
            showDuplicateCount(count);
        }
    }

    /**
     * Appends the count directly after the localized label text; exceptions while posting are
     * ignored.
     */
    @Override
    public void showDuplicateCount(final int count) {
        try {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView textView = (TextView) DocumentStore.rootView.findViewById(R.id.kdupes_found);
                    textView.setText(DocumentStore.this.getString(R.string.DUPLICATE_FOUND) + count);
                }
            });
        } catch (Exception e) {
        }
    }



}
