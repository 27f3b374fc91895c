package com.ads.admob;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * OK of the sort dialog of the "others" list: sorts the files inside each group by the stored
 * order, shows the list through a new adapter, refreshes the other four lists and closes the
 * dialog.
 */
public class SortOkClickListener extends GroupSortOkListener<OtherGroup> {

    public SortOkClickListener(SortController controller, Context context, Activity activity, PhotoDuplicatesHost imageHost,
                               VideoDuplicatesHost videoHost, AudioDuplicatesHost audioHost, DocumentDuplicatesHost documentHost,
                               OtherDuplicatesHost otherHost, ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions,
                               List<OtherGroup> items, AlertDialog dialog) {
        super(controller, context, activity, imageHost, videoHost, audioHost, documentHost, otherHost, thumbnailLoader, thumbnailOptions,
                items, dialog, "Others");
    }

    @Override
    protected void sortByDateAsc() {
        SortController.sortOthersByDateAsc(items);
    }

    @Override
    protected void sortByDateDesc() {
        SortController.sortOthersByDateDesc(items);
    }

    @Override
    protected void sortByNameDesc() {
        SortController.sortOthersByNameDesc(items);
    }

    @Override
    protected void sortByNameAsc() {
        SortController.sortOthersByNameAsc(items);
    }

    @Override
    protected void refreshLists() {
        controller.refreshAllFromOtherAdapter(context, activity, imageHost, videoHost, audioHost, documentHost, otherHost,
                thumbnailLoader, thumbnailOptions,
                new DuplicateGroupAdapter(context, activity, otherHost, items, thumbnailLoader, thumbnailOptions));
    }
}
