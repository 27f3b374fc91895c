/*
 * Applies the stored sort order to a list of documents when the sort dialog's OK button is
 * pressed. onClick reads the order from LockPrefs through the controller's context, passes the
 * list to the matching SortController method, and hands a new DocumentGroupAdapter over that same
 * list to refreshAllFromDocumentAdapter, together with every host, the loader and the options this
 * listener was built with. The dialog is dismissed afterwards whether or not any order matched.
 */
package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.List;

public class DocumentSortOkClickListener implements View.OnClickListener {

    public final AdapterHolder otherHost;
    public final ThumbnailLoader thumbnailLoader;
    public final ThumbnailOptions thumbnailOptions;
    public final Activity activity;
    public final DocumentDuplicatesHost documentHost;
    public final VideoDuplicatesHost videoHost;
    public final PhotoDuplicatesHost imageHost;
    public final SortController controller;
    /**
     * Passed to the sort method and then to the new adapter as the same reference; no separate
     * sorted copy is kept.
     */
    public final List items;
    public final Context context;
    public final AudioDuplicatesHost audioHost;
    public final androidx.appcompat.app.AlertDialog dialog;

    public DocumentSortOkClickListener(SortController controller, Context applicationContext, Activity activity, PhotoDuplicatesHost imageHost, VideoDuplicatesHost videoHost, AudioDuplicatesHost audioHost, DocumentDuplicatesHost documentHost, AdapterHolder otherHost, ThumbnailLoader thumbnailLoader, ThumbnailOptions thumbnailOptions, List list, androidx.appcompat.app.AlertDialog dialog) {
        this.controller = controller;
        this.context = applicationContext;
        this.activity = activity;
        this.imageHost = imageHost;
        this.videoHost = videoHost;
        this.audioHost = audioHost;
        this.documentHost = documentHost;
        this.otherHost = otherHost;
        this.thumbnailLoader = thumbnailLoader;
        this.thumbnailOptions = thumbnailOptions;
        this.items = list;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Comparisons ignore case, and setSortOrder writes back the AppState constant, so a stored
        // value differing only in case is normalised; each branch re-reads the preference for its
        // own test.
        if (LockPrefs.getSortOrder(this.controller.context).equalsIgnoreCase(AppState.sortDateAsc)) {
            Log.e("RDFR", "Date up");
            LockPrefs.setSortOrder(this.controller.context, AppState.sortDateAsc);
            // E.g. a stored value equal to sortDateAsc sorts by date ascending, then every host is
            // refreshed from a document adapter over the reordered list.
            SortController.sortDocumentsByDateAsc(this.items);
            controller.refreshAllFromDocumentAdapter(this.context, this.activity, this.imageHost, this.videoHost, this.audioHost, this.documentHost, this.otherHost, this.thumbnailLoader, this.thumbnailOptions, new DocumentGroupAdapter(this.context, this.activity, this.documentHost, this.items, this.thumbnailLoader, this.thumbnailOptions));
        } else if (LockPrefs.getSortOrder(this.controller.context).equalsIgnoreCase(AppState.sortDateDesc)) {
            Log.e("RDFR", "Date down");
            LockPrefs.setSortOrder(this.controller.context, AppState.sortDateDesc);
            SortController.sortDocumentsByDateDesc(this.items);
            controller.refreshAllFromDocumentAdapter(this.context, this.activity, this.imageHost, this.videoHost, this.audioHost, this.documentHost, this.otherHost, this.thumbnailLoader, this.thumbnailOptions, new DocumentGroupAdapter(this.context, this.activity, this.documentHost, this.items, this.thumbnailLoader, this.thumbnailOptions));
        } else if (LockPrefs.getSortOrder(this.controller.context).equalsIgnoreCase(AppState.sortNameDesc)) {
            Log.e("RDFR", "Name up");
            LockPrefs.setSortOrder(this.controller.context, AppState.sortNameDesc);
            SortController.sortDocumentsByNameDesc(this.items);
            controller.refreshAllFromDocumentAdapter(this.context, this.activity, this.imageHost, this.videoHost, this.audioHost, this.documentHost, this.otherHost, this.thumbnailLoader, this.thumbnailOptions, new DocumentGroupAdapter(this.context, this.activity, this.documentHost, this.items, this.thumbnailLoader, this.thumbnailOptions));
        } else if (LockPrefs.getSortOrder(this.controller.context).equalsIgnoreCase(AppState.sortNameAsc)) {
            Log.e("RDFR", "Name down");
            LockPrefs.setSortOrder(this.controller.context, AppState.sortNameAsc);
            SortController.sortDocumentsByNameAsc(this.items);
            controller.refreshAllFromDocumentAdapter(this.context, this.activity, this.imageHost, this.videoHost, this.audioHost, this.documentHost, this.otherHost, this.thumbnailLoader, this.thumbnailOptions, new DocumentGroupAdapter(this.context, this.activity, this.documentHost, this.items, this.thumbnailLoader, this.thumbnailOptions));
        }
        // An unrecognised order skips all four branches, leaving the list and hosts untouched, but
        // the dialog still closes.
        this.dialog.dismiss();
    }
}
