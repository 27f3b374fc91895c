package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * Shared body of the OK of a duplicate list's sort dialog: sorts the files inside each group by
 * the stored order, and if it sorted, shows the list through a new adapter and refreshes the
 * other lists; then closes the dialog. Subclasses give the sorts and the refresh of their list.
 */
public abstract class GroupSortOkListener<G> implements View.OnClickListener {
    public final SortController controller;
    public final Context context;
    public final Activity activity;
    public final PhotoDuplicatesHost imageHost;
    public final VideoDuplicatesHost videoHost;
    public final AudioDuplicatesHost audioHost;
    public final DocumentDuplicatesHost documentHost;
    public final OtherDuplicatesHost otherHost;
    public final ThumbnailLoader thumbnailLoader;
    public final ThumbnailOptions thumbnailOptions;
    public final List<G> items;
    public final AlertDialog dialog;
    /** Names the list in the log line ("Audios", "Others"). */
    private final String label;

    protected GroupSortOkListener(SortController controller, Context context, Activity activity, PhotoDuplicatesHost imageHost,
                                  VideoDuplicatesHost videoHost, AudioDuplicatesHost audioHost, DocumentDuplicatesHost documentHost,
                                  OtherDuplicatesHost otherHost, ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions,
                                  List<G> items, AlertDialog dialog, String label) {
        this.controller = controller;
        this.context = context;
        this.activity = activity;
        this.imageHost = imageHost;
        this.videoHost = videoHost;
        this.audioHost = audioHost;
        this.documentHost = documentHost;
        this.otherHost = otherHost;
        this.thumbnailLoader = thumbnailLoader;
        this.thumbnailOptions = thumbnailOptions;
        this.items = items;
        this.dialog = dialog;
        this.label = label;
    }

    protected abstract void sortByDateAsc();

    protected abstract void sortByDateDesc();

    protected abstract void sortByNameDesc();

    protected abstract void sortByNameAsc();

    /** Shows the sorted list through a new adapter and refreshes the other lists. */
    protected abstract void refreshLists();

    @Override
    public void onClick(View v) {
        String order = LockPrefs.getSortOrder(controller.context);
        boolean sorted = true;
        if (order.equalsIgnoreCase(AppState.sortDateAsc)) {
            sortByDateAsc();
        } else if (order.equalsIgnoreCase(AppState.sortDateDesc)) {
            sortByDateDesc();
        } else if (order.equalsIgnoreCase(AppState.sortNameDesc)) {
            sortByNameDesc();
        } else if (order.equalsIgnoreCase(AppState.sortNameAsc)) {
            sortByNameAsc();
        } else {
            sorted = false;
        }
        if (sorted) {
            Log.e("RDFR", label + " sorted by: " + order);
            refreshLists();
        }
        dialog.dismiss();
    }
}
