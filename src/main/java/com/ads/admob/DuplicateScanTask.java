/*
 * Rebuilds the photo duplicate groups off the main thread, then shows them or the empty state. The
 * work goes through static lists in DuplicatePhotoFragment: savedGroups holds every group,
 * allGroups holds the groups that pass the extension filter in checkedStates, and the owner's
 * groups field holds the rows to display. Two one-shot preference flags choose the path. The
 * first-time flag re-sorts AppState.photoGroups by the saved order, and the after-filter flag
 * rebuilds through buildGroups(true). Otherwise the selection is reset so that, in each checked
 * group, every image after the first is counted in AppState.selectedImages.
 */
package com.ads.admob;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvitec.aigallery.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DuplicateScanTask extends AsyncTask {
    public final DuplicatePhotoFragment owner;

    public DuplicateScanTask(DuplicatePhotoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        // Each scan sets the flag, so the first run after a scan takes this branch and clears the
        // flag; later runs go through the filter path below.
        if (this.owner.appContext.getSharedPreferences("duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE).getBoolean("IMAGE_RESCAN_ENTER_PAGE_FIRST_TIME", true)) {
            LockPrefs.setImageRescanFirstTime(this.owner.appContext, false);
            if (LockPrefs.getSortOrder(this.owner.appContext).equalsIgnoreCase(AppState.sortDateAsc)) {
                // allGroups and savedGroups both become the very list in AppState.photoGroups, so
                // each branch sorts one shared list twice. An unrecognised sort order leaves both
                // fields as they were.
                DuplicatePhotoFragment.allGroups = AppState.photoGroups;
                SortController.sortImagesByDateAsc(DuplicatePhotoFragment.allGroups);
                DuplicatePhotoFragment.savedGroups = AppState.photoGroups;
                SortController.sortImagesByDateAsc(DuplicatePhotoFragment.savedGroups);
            } else if (LockPrefs.getSortOrder(this.owner.appContext).equalsIgnoreCase(AppState.sortDateDesc)) {
                DuplicatePhotoFragment.allGroups = AppState.photoGroups;
                SortController.sortImagesByDateDesc(AppState.photoGroups);
                DuplicatePhotoFragment.savedGroups = AppState.photoGroups;
                SortController.sortImagesByDateDesc(DuplicatePhotoFragment.savedGroups);
            } else if (LockPrefs.getSortOrder(this.owner.appContext).equalsIgnoreCase(AppState.sortNameDesc)) {
                DuplicatePhotoFragment.allGroups = AppState.photoGroups;
                SortController.sortImagesByNameDesc(AppState.photoGroups);
                DuplicatePhotoFragment.savedGroups = AppState.photoGroups;
                SortController.sortImagesByNameDesc(DuplicatePhotoFragment.savedGroups);
            } else if (LockPrefs.getSortOrder(this.owner.appContext).equalsIgnoreCase(AppState.sortNameAsc)) {
                DuplicatePhotoFragment.allGroups = AppState.photoGroups;
                SortController.sortImagesByNameAsc(AppState.photoGroups);
                DuplicatePhotoFragment.savedGroups = AppState.photoGroups;
                SortController.sortImagesByNameAsc(DuplicatePhotoFragment.savedGroups);
            }
            this.owner.groups = this.owner.buildGroups(true);
            return null;
        }
        Objects.requireNonNull(this.owner);
        // When checkedStates has as many entries as photoExtensionSet, nothing is filtered and
        // allGroups is every saved group; the cast requires photoExtensionSet to be a HashSet.
        if (DuplicatePhotoFragment.checkedStates.size() == ((HashSet) AppState.photoExtensionSet).size()) {
            DuplicatePhotoFragment.allGroups = DuplicatePhotoFragment.savedGroups;
        } else if (DuplicatePhotoFragment.checkedStates.size() > 0) {
            ArrayList<ImageGroup> arrayList = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : DuplicatePhotoFragment.checkedStates.entrySet()) {
                String key = entry.getKey();
                for (int i = 0; i < DuplicatePhotoFragment.savedGroups.size(); i++) {
                    ImageGroup imageGroup = DuplicatePhotoFragment.savedGroups.get(i);
                    if (imageGroup.label.equalsIgnoreCase(key)) {
                        arrayList.add(imageGroup);
                    }
                }
            }
            DuplicatePhotoFragment.allGroups = arrayList;
        } else {
            DuplicatePhotoFragment.allGroups = DuplicatePhotoFragment.savedGroups;
        }
        // A second one-shot flag, also defaulting to true: right after a filter is applied, the
        // groups are rebuilt through buildGroups(true) instead of the selection reset below.
        if (this.owner.appContext.getSharedPreferences("duplicateFileRemoverPref_lotus", Context.MODE_PRIVATE).getBoolean("ENTER_IMAGE_PAGE_AFTER_APPLY_FILTER", true)) {
            LockPrefs.setEnterAfterFilter(this.owner.appContext, false);
            this.owner.groups = this.owner.buildGroups(true);
            return null;
        }
        DuplicatePhotoFragment fragment = this.owner;
        Objects.requireNonNull(fragment);
        ArrayList<ImageGroup> result = new ArrayList<>();
        // The global selection is rebuilt from scratch, cleared here and refilled only from
        // checked groups, so selections from an earlier run don't carry over.
        AppState.selectedImages.clear();
        AppState.selectedImagesSize = 0L;
        if (DuplicatePhotoFragment.allGroups != null) {
            for (int i = 0; i < DuplicatePhotoFragment.allGroups.size(); i++) {
                ImageGroup imageGroup = DuplicatePhotoFragment.allGroups.get(i);
                imageGroup.checked = imageGroup.checked;
                // A new list replaces the group's items; it holds the same ImageItem objects with
                // their selected flags rewritten.
                ArrayList<ImageItem> items = new ArrayList<>();
                for (int j = 0; j < imageGroup.items.size(); j++) {
                    ImageItem imageItem = imageGroup.items.get(j);
                    if (j == 0) {
                        // The first image of a group is never preselected.
                        imageItem.selected = false;
                        items.add(imageItem);
                    } else {
                        // Example: a checked group of three images adds images 2 and 3 to
                        // selectedImages, along with both sizes; an unchecked group adds nothing
                        // and clears their selected flags.
                        if (imageGroup.checked) {
                            AppState.selectedImages.add(imageItem);
                            AppState.addSelectedImageSize(imageItem.size);
                            fragment.finish();
                        } else {
                            fragment.finish();
                        }
                        imageItem.selected = imageGroup.checked;
                        items.add(imageItem);
                    }
                }
                imageGroup.items = items;
                result.add(imageGroup);
            }
        }
        // Reports the number of groups, not images.
        fragment.showPhotoDuplicateCount(result.size());
        fragment.finish();
        fragment.groups = result;
        this.owner.finish();
        return null;
    }

    @Override
    public void onPostExecute(Object obj) {
        // Every return in doInBackground is null, so this String cast always succeeds.
        super.onPostExecute((String) obj);
        // The recount runs before the visibility switch, on both the filled and the empty path.
        this.owner.recountPhotoDuplicates(null, null, 0, null);
        // When there are groups, a new adapter is
        // built on every run.
        if (this.owner.groups.size() != 0) {
            DuplicatePhotoFragment.recyclerView.setVisibility(View.VISIBLE);
            this.owner.noDuplicateLayout.setVisibility(View.GONE);
            this.owner.exceptionFrame.setVisibility(View.VISIBLE);
            // New DuplicateVideosFragment and DuplicateAudioFragment instances are passed as the
            // video and audio hosts; the photo host is the owner fragment.
            DuplicateAdapter imageAdapter = new DuplicateAdapter(this.owner.appContext, this.owner.activity, this.owner, new DuplicateVideosFragment(), new DuplicateAudioFragment(), this.owner.groups, this.owner.thumbnailLoader, this.owner.thumbnailOptions);
            this.owner.adapter = imageAdapter;
            DuplicatePhotoFragment.recyclerView.setAdapter(this.owner.adapter);
            this.owner.adapter.notifyDataSetChanged();
            return;
        }
        // Empty result: every overlay is hidden before the empty message is shown, including the
        // ones DocumentStore and OtherStore hold statically when they exist.
        DuplicatePhotoFragment.overlayScreen.setVisibility(View.GONE);
        DuplicatePhotoFragment.imageOverlayScreen.setVisibility(View.GONE);
        LinearLayout linearLayout = DocumentStore.overlayLayout;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
        LinearLayout linearLayout2 = OtherStore.othersOverlay;
        if (linearLayout2 != null) {
            linearLayout2.setVisibility(View.GONE);
        }
        DuplicatePhotoFragment.recyclerView.setVisibility(View.GONE);
        this.owner.noDuplicateLayout.setVisibility(View.VISIBLE);
        this.owner.exceptionFrame.setVisibility(View.GONE);
        this.owner.emptyMessage.setText(R.string.No_image_duplicates_found);
    }
}
