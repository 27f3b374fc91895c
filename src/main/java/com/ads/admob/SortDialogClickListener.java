/*
 * Click handler for the sort dialog that reapplies the saved sort order to the duplicates list and
 * rebuilds the screen. It reads the order from LockPrefs and matches it, ignoring case, against
 * four AppState keys: date or name, each ascending or descending. It sorts items with the matching
 * SortController method, then passes a new DuplicateAdapter over the same list to
 * refreshAllFromImageAdapter. The dialog is dismissed last on every path.
 */
package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.List;

public class SortDialogClickListener implements View.OnClickListener {
    /**
     * Its context is where the sort order is read and saved; the separate context field is what
     * the adapter and the refresh call receive.
     */
    public final SortController sortHost;
    public final Context context;
    public final Activity activity;
    public final PhotoDuplicatesHost imageHost;
    public final VideoDuplicatesHost videoHost;
    public final AudioDuplicatesHost audioHost;
    public final DocumentDuplicatesHost documentHost;
    public final OtherDuplicatesHost otherHost;
    public final ThumbnailLoader thumbnailLoader;
    public final ThumbnailOptions thumbnailOptions;
    /**
     * A raw list that is both sorted here and handed to each new DuplicateAdapter.
     */
    public final List items;
    public final androidx.appcompat.app.AlertDialog dialog;

    public SortDialogClickListener(SortController sortHost, Context context, Activity activity,
                                   PhotoDuplicatesHost imageHost, VideoDuplicatesHost videoHost,
                                   AudioDuplicatesHost audioHost, DocumentDuplicatesHost documentHost,
                                   OtherDuplicatesHost otherHost, ThumbnailLoader thumbnailLoader,
                                   ThumbnailOptions thumbnailOptions, List items,
                                   androidx.appcompat.app.AlertDialog dialog) {
        this.sortHost = sortHost;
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
    }

    @Override
    public void onClick(View v) {
        // The checks run in order and the first match wins. getSortOrder must not return null,
        // because equalsIgnoreCase is called on its result. If none of the four keys match,
        // nothing is sorted or refreshed and only the dialog closes.
        if (LockPrefs.getSortOrder(this.sortHost.context).equalsIgnoreCase(AppState.sortDateAsc)) {
            Log.e("RDFR","Date up");
            // Saving the matched constant means a stored value that differs only in case, e.g. an
            // upper-case form of the key, is rewritten in the AppState spelling.
            LockPrefs.setSortOrder(this.sortHost.context, AppState.sortDateAsc);

            SortController.sortImagesByDateAsc(items);
            // A new adapter is built on each click over the same items. It receives only the
            // image, video and audio hosts, while the refresh call gets all five.
            sortHost.refreshAllFromImageAdapter(context, activity, imageHost, videoHost, audioHost,
                    documentHost, otherHost, thumbnailLoader, thumbnailOptions,
                    new DuplicateAdapter(context, activity, imageHost, videoHost, audioHost, items, thumbnailLoader, thumbnailOptions));
        } else if (LockPrefs.getSortOrder(this.sortHost.context).equalsIgnoreCase(AppState.sortDateDesc)) {
            Log.e("RDFR","Date down");
            LockPrefs.setSortOrder(this.sortHost.context, AppState.sortDateDesc);

            SortController.sortImagesByDateDesc(items);
            sortHost.refreshAllFromImageAdapter(context, activity, imageHost, videoHost, audioHost,
                    documentHost, otherHost, thumbnailLoader, thumbnailOptions,
                    new DuplicateAdapter(context, activity, imageHost, videoHost, audioHost, items, thumbnailLoader, thumbnailOptions));
        } else if (LockPrefs.getSortOrder(this.sortHost.context).equalsIgnoreCase(AppState.sortNameAsc)) {
            Log.e("RDFR","Name up");
            LockPrefs.setSortOrder(this.sortHost.context, AppState.sortNameAsc);

            SortController.sortImagesByNameAsc(items);
            sortHost.refreshAllFromImageAdapter(context, activity, imageHost, videoHost, audioHost,
                    documentHost, otherHost, thumbnailLoader, thumbnailOptions,
                    new DuplicateAdapter(context, activity, imageHost, videoHost, audioHost, items, thumbnailLoader, thumbnailOptions));
        } else if (LockPrefs.getSortOrder(this.sortHost.context).equalsIgnoreCase(AppState.sortNameDesc)) {
            Log.e("RDFR","Name down");
            LockPrefs.setSortOrder(this.sortHost.context, AppState.sortNameDesc);

            SortController.sortImagesByNameDesc(items);
            sortHost.refreshAllFromImageAdapter(context, activity, imageHost, videoHost, audioHost,
                    documentHost, otherHost, thumbnailLoader, thumbnailOptions,
                    new DuplicateAdapter(context, activity, imageHost, videoHost, audioHost, items, thumbnailLoader, thumbnailOptions));
        }
        dialog.dismiss();
    }
}
