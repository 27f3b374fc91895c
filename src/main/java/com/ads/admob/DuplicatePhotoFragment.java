/*
 * Shows the scanned image groups in a RecyclerView and lets the user select, sort, filter, rescan
 * and delete them. onCreateView inflates the layout, wires the delete, lock and overlay clicks,
 * and starts DuplicateScanTask with this fragment as its host. The host callbacks post counter
 * updates to the UI thread. Select all and deselect all go through setAllChecked, which rebuilds
 * the groups via buildGroups, installs a new adapter and recounts. The selection lives in
 * AppState.selectedImages and AppState.selectedImagesSize, which buildGroups resets and finish
 * displays, while static fields keep the groups, root view, list and scroll position across
 * instances.
 */
package com.ads.admob;

import android.app.ActivityOptions;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanFilterActivity;
import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanScanningActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DuplicatePhotoFragment extends Fragment implements PhotoDuplicatesHost {
    /**
     * Static list of every scanned group. buildGroups sets each group's checked flag and replaces
     * its item list in place, and recountPhotoDuplicates and the sort dialog read it. When it is
     * null, both recount and buildGroups skip their work.
     */
    public static List<ImageGroup> allGroups;
    public static List<ImageGroup> savedGroups ;
    public static LinearLayout imageOverlayScreen;
    public static LinearLayout overlayScreen;
    /**
     * Assigned in onCreateView and read by the UI-thread runnables in finish,
     * showPhotoDuplicateCount and setAllChecked, so those must not run before the view is created.
     */
    public static View rootView;
    /**
     * Cleared when a rescan is started from the menu.
     */
    public static HashMap<String, Boolean> checkedStates = new HashMap<>();
    public static RecyclerView recyclerView;
    /**
     * Static scroll state written by onPause; -1 means nothing has been saved yet.
     */
    public static int savedPosition = -1, savedOffset = -1;
    public List<ImageGroup> groups;
    public LinearLayout noDuplicateLayout;
    public TextView emptyMessage;
    public FrameLayout exceptionFrame;
    public ImageView lockButton;
    public ImageView deleteButton;
    public DuplicateAdapter adapter;
    public ThumbnailLoader thumbnailLoader;
    public ThumbnailOptions thumbnailOptions;
    public LinearLayoutManager layoutManager;
    public Context  appContext ;
    public Activity activity ;

    /**
     * The thumbnail loader and options come from AppState when the fragment is constructed, and
     * onCreateView later binds the same loader to the activity.
     */
    public DuplicatePhotoFragment() {
        thumbnailLoader = AppState.getThumbnailLoader();
        thumbnailOptions = AppState.getThumbnailOptions();
    }

    /**
     * Shows the current selection as a count plus its formatted total size and makes the label
     * visible. The work is posted to the UI thread, so callers on other threads may use it. If the
     * fragment is detached, getActivity() returns null and the resulting exception is logged
     * rather than thrown.
     */
    @Override
    public void finish() { try { this.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                TextView findDuplicates = rootView.findViewById(R.id.kmarked);
                findDuplicates.setVisibility(View.VISIBLE);
                findDuplicates.setText( "Marked: " + AppState.selectedImages.size() + " (" + AppState.formatSize(AppState.selectedImagesSize) + ")");

            }
        });
        } catch (Exception e) {
            ErrorLogger.logError(e, TextBuilder.start("Exception Generated:---"), "checkexception");
        }
    }

    /**
     * Sets the found label to the localized prefix followed by the number passed. The update is
     * posted to the UI thread, and any exception, including a null activity after detaching, is
     * silently dropped.
     */
    @Override
    public void showPhotoDuplicateCount(int progress) {
        try {
            getActivity().runOnUiThread(new Runnable() {

                public void run() {

                    TextView findDuplicates = rootView.findViewById(R.id.kdupes_found);

                    findDuplicates.setText(DuplicatePhotoFragment.this.getString(R.string.DUPLICATE_FOUND) + progress);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Treats progress as a delta: it adds progress to the persisted cleaned total, shows the sum
     * and stores it back, so calling twice with the same value counts it twice. For example, a
     * stored 120 and a progress of 5 display and save 125.
     */
    @Override
    public void updatePhotoCleanedCount(int progress) { try { this.getActivity().runOnUiThread(new Runnable() {

            public void run() {
                int totalcleaned = LockPrefs.getCleanedCount(DuplicatePhotoFragment.this.getActivity()) + progress;

                Log.e("RDFR", DuplicatePhotoFragment.this.getString(R.string.Number_of_digits_in_Photo_cleaned) + AppState.countDigits(totalcleaned));

                // The cleaned counter lives in the host activity's layout, not in rootView, so it
                // is looked up through activity.
                TextView findDuplicates = activity.findViewById(R.id.photos_cleaned);
                // A total with more than four digits, such as 12345, switches the counter to 35sp.
                if (AppState.countDigits(totalcleaned)>4){

                    findDuplicates.setTextSize(TypedValue.COMPLEX_UNIT_SP,35);

                }else if (AppState.countDigits(totalcleaned)>7) {
                    findDuplicates.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);

                }

                findDuplicates.setText(totalcleaned + "");

                LockPrefs.setCleanedCount(DuplicatePhotoFragment.this.getActivity(), totalcleaned);
            }
        });
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the groups with every item except each group's first set to z, then puts a new
     * adapter on the list. The list is looked up again from rootView and given a fresh layout
     * manager. The adapter also receives new DuplicateVideosFragment and DuplicateAudioFragment
     * instances. The final recount replaces the group count that buildGroups displayed with the
     * number of extra files.
     */
    public final void setAllChecked(boolean z) {
        this.adapter = new DuplicateAdapter(this.appContext, this.activity, this, new DuplicateVideosFragment(), new DuplicateAudioFragment(), buildGroups(z), this.thumbnailLoader, this.thumbnailOptions);
        recyclerView =  rootView.findViewById(R.id. krecycler_view_images);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.appContext));
        recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        recountPhotoDuplicates(null,null,0,null);
    }

    /**
     * Counts every file beyond the first in each group that has more than one item and shows that
     * total. For groups of 3, 1 and 2 items, the result is 2 + 0 + 1 = 3. Nothing is shown when
     * allGroups is null.
     */
    @Override
    public void recountPhotoDuplicates(String p1, String p2, int p3, Object p4) {

        //Set_no_of_photo_in_TextView
        if (allGroups != null) {
            int totalFiles = 0;
            for (int i = 0; i < allGroups.size(); i++) {
                ImageGroup imb = allGroups.get(i);
                if (imb.items.size() > 1)
                    totalFiles = totalFiles + imb.items.size() - 1 ;
            }
            showPhotoDuplicateCount(totalFiles);
        }
    }


    /**
     * Resets the global selection first, so repeated calls do not accumulate, then walks
     * allGroups. The first item of each group is unselected, and every later item takes the
     * checked value; when checked is true, that item is also added to AppState.selectedImages
     * along with its size. The groups themselves are modified and returned rather than copied, and
     * only each group's item list is a new list holding the same items. For example, groups of 3
     * and 2 items with checked true select 3 items.
     */
    public List<ImageGroup> buildGroups(boolean checked) {
        List<ImageGroup> newGroups = new ArrayList<>();
        AppState.selectedImages.clear();
        AppState.selectedImagesSize=0L;
        if(allGroups != null){
        for (int i = 0; i < allGroups.size(); i++) {
            ImageGroup group = allGroups.get(i);
            group.checked = checked;
            List<ImageItem> newItems = new ArrayList<>();

            for (int j = 0; j < group.items.size(); j++) {
                ImageItem mItem = group.items.get(j);
                // Index 0 is never marked, so selecting all still leaves one item per group
                // unselected.
                if (j == 0) {
                    mItem.selected = false;
                    newItems.add(mItem);
                } else {
                    if (checked) {
                        AppState.selectedImages.add(mItem);
                        AppState.addSelectedImageSize(mItem.size);
                        finish();
                    }else {
                        finish();
                    }
                    mItem.selected = checked;
                    newItems.add(mItem);
                }
            }
            group.items = newItems;
            newGroups.add(group);
        }}

        // Shows the number of groups, not files; setAllChecked follows with a recount that shows
        // the file count instead.
        showPhotoDuplicateCount(newGroups.size());

        finish();

        return newGroups;
    }

    /**
     * An invalid tree reopens the picker, repeating until a valid
     * directory is chosen or the user cancels. Only then is the URI saved and the delete dialog
     * shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { super.onActivityResult(requestCode, resultCode, data); if (requestCode == AppState.openTreeRequestCode && resultCode == Activity.RESULT_OK) { if (!StorageUtils.isSelectedPathValid(this.appContext, UriResolver.resolve(this.activity, data.getData()).getPath())) { Toast.makeText(this.appContext, getString(R.string.Please_select_parent_external_storage_dir), Toast.LENGTH_SHORT).show(); startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), AppState.openTreeRequestCode); return; } LockPrefs.saveTreeUri(this.appContext, String.valueOf(data.getData())); showDeleteDialog(); } }

    /**
     * When AppSettings.photoDuplicateCount is zero, the sort, filter, select all and deselect all
     * items are hidden; any other value shows all four.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { super.onCreateOptionsMenu(menu, inflater); inflater.inflate(R.menu.settings_1, menu); if (AppSettings.photoDuplicateCount == 0) { MenuHelper.setItemsVisible(menu, R.id.kaction_sort_by, false, R.id.kaction_filter, false); MenuHelper.setItemsVisible(menu, R.id.kaction_selectall, false, R.id.kaction_deselectall, false); return; } MenuHelper.setItemsVisible(menu, R.id.kaction_sort_by, true, R.id.kaction_filter, true); MenuHelper.setItemsVisible(menu, R.id.kaction_selectall, true, R.id.kaction_deselectall, true); }

    /**
     * rootView is assigned first because the later lookups and the callbacks that read it depend
     * on it, and activity and appContext are captured before anything uses them. The overlay
     * screen is found in the host activity's layout, not in rootView. The layout manager is
     * attached before DuplicateScanTask starts; any exception from starting the task is ignored
     * and the view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  rootView = inflater.inflate(R.layout.ai_scan_fragment_images, container, false); this.activity = getActivity(); this.appContext = this.activity.getApplicationContext(); AppState.bindHandler(this.thumbnailLoader, getActivity());  recyclerView = rootView.findViewById(R.id.krecycler_view_images);  noDuplicateLayout = rootView.findViewById(R.id.kll_no_duplicate);  emptyMessage = rootView.findViewById(R.id.ktv_empty_message);  exceptionFrame = rootView.findViewById(R.id.kdelete_exception_frame_layout);  deleteButton = rootView.findViewById(R.id.kdelete);  lockButton = rootView.findViewById(R.id.klock); this.deleteButton.setOnClickListener(new DeleteClickListener(this)); this.lockButton.setOnClickListener(new SelectionActionClickListener(this));  imageOverlayScreen = rootView.findViewById(R.id.ll_image_overlay_screen);  overlayScreen = this.activity.findViewById(R.id.ll_overlay_screen); overlayScreen.setOnClickListener(new OverlayClickListener(this)); setHasOptionsMenu(true); this.layoutManager = new LinearLayoutManager(this.appContext); recyclerView.setLayoutManager(this.layoutManager); try { new DuplicateScanTask(this).execute("");  } catch (Exception ignored) { } return rootView; }

    /**
     * Home and rescan each start another activity with slide animations, finish the host activity
     * and return true. Rescan first resets the scan state in AppState, clears checkedStates and
     * passes position 10. Select all and deselect all return true after setAllChecked. Sort,
     * clearing exceptions and filter fall through to the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) { int id = item.getItemId(); boolean isExceptionCleared = false; if (id == R.id.kaction_home) { Intent intent = new Intent(getActivity(), AITabActivity.class); intent.addFlags(335544320); int N = R.anim.slide_in_left; int N2 = R.anim.slide_out_right; Activity activity = this.activity; TransitionHelper.startWithAnimation(this.appContext, N, N2, activity, intent); this.activity.finish(); return true; } if ( id == R.id.kaction_rescan) {  AppState.resetScan(); checkedStates.clear(); Intent intent2 = new Intent(getActivity(), AIScanScanningActivity.class);  intent2.putExtra("position", 10); intent2.setFlags(268435456); int N3 = R.anim.slide_in_left; int N4 = R.anim.slide_out_right; Activity activity2 = this.activity; TransitionHelper.startWithAnimation(this.appContext, N3, N4, activity2, intent2); this.activity.finish(); return true; } if (id == R.id.kaction_sort_by) {
                // The sort dialog gets its own SortController. The video, audio, document and
                // other instances are created here only to be handed to the OK listener.
                SortController controller = new SortController(this.appContext, this.activity);
                DuplicateVideosFragment videosFragment = new DuplicateVideosFragment();
                DuplicateAudioFragment audioFragment = new DuplicateAudioFragment();
                DocumentStore documentFragment = new DocumentStore();
                OtherStore othersFragment = new OtherStore();
                AlertDialog.Builder builder = new AlertDialog.Builder(controller.activity);
                View dialogView = ViewInflater.inflate(controller.activity, R.layout.ai_scan_sortby_photo, null, builder);
                // Not cancelable, so back presses and outside taps leave the dialog open.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                Button okButton = dialogView.findViewById(R.id.ksortOk);
                Button cancelButton = dialogView.findViewById(R.id.ksortCancel);
                ImageView nameUp = dialogView.findViewById(R.id.knameUp);
                ImageView nameDown = dialogView.findViewById(R.id.knameDown);
                ImageView dateUp = dialogView.findViewById(R.id.kdateUp);
                ImageView dateDown = dialogView.findViewById(R.id.kdateDown);
                // Highlight the arrow of the sort order saved in preferences
                controller.updateSortIcons(LockPrefs.getSortOrder(controller.activity), dateDown, dateUp, nameDown, nameUp);
                // Each arrow's listener receives the clicked arrow first and the other three
                // arrows after it.
                dateDown.setOnClickListener(new SortDateDownClickListener(controller, dateDown, dateUp, nameDown, nameUp));
                dateUp.setOnClickListener(new SortOrderClickListener(controller, dateUp, dateDown, nameDown, nameUp));
                nameDown.setOnClickListener(new SortNameDownClickListener(controller, nameDown, dateDown, dateUp, nameUp));
                nameUp.setOnClickListener(new SortIconClickListener(controller, nameUp, dateDown, dateUp, nameDown));
                // The OK listener holds the allGroups list as it is now, so a later reassignment
                // of allGroups is not seen by this dialog.
                okButton.setOnClickListener(new SortDialogClickListener(controller, this.appContext, this.activity, this, videosFragment, audioFragment, documentFragment, othersFragment, thumbnailLoader, thumbnailOptions, allGroups, dialog));
                cancelButton.setOnClickListener(new SortDialogCancelClickListener(controller, dialog));
                dialog.show();
            } else { if ( id == R.id.kaction_clear_exception) { if ((LockPrefs.getImageExceptions(this.appContext) != null && LockPrefs.getImageExceptions(this.appContext).size() > 0) ) { ArrayList<ImageItem> imageExceptionPathArrayList = LockPrefs.getImageExceptions(this.appContext); imageExceptionPathArrayList.clear(); LockPrefs.saveImageExceptions(this.appContext, imageExceptionPathArrayList); isExceptionCleared = true; }
                if ((LockPrefs.getVideoExceptions(this.appContext) != null && LockPrefs.getVideoExceptions(this.appContext).size() > 0)) { ArrayList<FileInfo> lstVideoException = LockPrefs.getVideoExceptions(this.appContext); lstVideoException.clear(); LockPrefs.saveVideoExceptions(this.appContext, lstVideoException); isExceptionCleared = true; }
                if ( (LockPrefs.getAudioExceptions(this.appContext) != null && LockPrefs.getAudioExceptions(this.appContext).size() > 0) ) { ArrayList<AudioItem> lstAudioException = LockPrefs.getAudioExceptions(this.appContext); lstAudioException.clear(); LockPrefs.saveAudioExceptions(this.appContext, lstAudioException); isExceptionCleared = true; }
                // Document and other exceptions follow the same rule. The filter branch after this
                // opens the filter screen with fileType set to image.
                if ( ( LockPrefs.getDocumentExceptions(this.appContext) != null && LockPrefs.getDocumentExceptions(this.appContext).size() > 0)    ) {                ArrayList<DocumentItem> documentExceptionPathArrayList = LockPrefs.getDocumentExceptions(this.appContext); documentExceptionPathArrayList.clear(); LockPrefs.saveDocumentExceptions(this.appContext, documentExceptionPathArrayList); isExceptionCleared = true; } if ( (LockPrefs.getOtherExceptions(this.appContext) != null && LockPrefs.getOtherExceptions(this.appContext).size() > 0) ) { ArrayList<IgnoredFile> lstIgnoredPath = LockPrefs.getOtherExceptions(this.appContext); lstIgnoredPath.clear(); LockPrefs.saveOtherExceptions(this.appContext, lstIgnoredPath); isExceptionCleared = true; } if (isExceptionCleared) StorageUtils.showToast(this.appContext, getString(R.string.Exceptions_are_cleared_successfully)); else StorageUtils.showToast(this.appContext, getString(R.string.Exceptions_are_not_found));
            } else if ( id == R.id.kaction_filter) { Intent i = new Intent(this.activity, AIScanFilterActivity.class); i.setFlags(67108864); i.putExtra("fileType", "image"); startActivity(i, ActivityOptions.makeCustomAnimation(this.appContext, R.anim.slide_in_right, R.anim.slide_out_left).toBundle()); } else { if (id == R.id.kaction_selectall) { setAllChecked(true); return true; } if (id == R.id.kaction_deselectall) { setAllChecked(false); return true; } } } return super.onOptionsItemSelected(item); }

    /**
     * Records the first visible adapter position and how far the top child sits below the list's
     * top padding, or 0 if no child is laid out. A child at top 40px with 16px of padding gives an
     * offset of 24. Both values are static, so a new instance of this fragment restores them.
     */
    @Override
    public void onPause() { super.onPause(); savedPosition = this.layoutManager.findFirstVisibleItemPosition(); View topView = recyclerView.getChildAt(0); DuplicatePhotoFragment.savedOffset = topView != null ? topView.getTop() - recyclerView.getPaddingTop() : 0; }

    /**
     * Scrolls back only when a position was saved, since -1 equals RecyclerView.NO_POSITION. The
     * offset puts the top item back where it was.
     */
    @Override
    public void onResume() { super.onResume(); if (savedPosition != RecyclerView.NO_POSITION) { this.layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset); } }

    /**
     * Picks the singular photo message when exactly one image is selected and the plural one
     * otherwise, zero included. It then hands the selection, its total size, AppState.photoGroups
     * and this fragment to showBulkDeleteDialog, with the other media slots set to null.
     */
    public final void showDeleteDialog() { if (AppState.selectedImages.size() == 1) new SortController(getActivity(), activity).showBulkDeleteDialog(getString(R.string.DELETE_ALERT_MESSAGE_PHOTO_SINGLE), getString(R.string.DELETE_ALERT_MESSAGE_WAIT), AppState.selectedImages, null, null, null, null, AppState.selectedImagesSize, AppState.photoGroups, null, null, null, null, this, null, null, null, null);  else new SortController(getActivity(), activity).showBulkDeleteDialog(getString(R.string.DELETE_ALERT_MESSAGE_PHOTOS), getString(R.string.DELETE_ALERT_MESSAGE_WAIT), AppState.selectedImages, null, null, null, null, AppState.selectedImagesSize, AppState.photoGroups, null, null, null, null, this, null, null, null, null); }

}
