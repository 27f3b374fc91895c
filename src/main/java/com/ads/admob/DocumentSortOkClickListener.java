package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.List;

/**
 * OK handler of the document sort dialog. It reads the stored document sort order, stores that
 * value again, sorts items accordingly and rebuilds the lists from a new DocumentGroupAdapter over
 * the same items list.
 */
public class DocumentSortOkClickListener implements View.OnClickListener {

    public final AdapterHolder presenter;
    public final ActionHandler settings;
    public final DataHandler storage;
    public final Activity activity;
    public final ChangeListener callbacks;
    public final ClickListener host;
    public final ProgressCallbacks adapter;
    public final SortController dialogBuilder;
    public final List items;
    public final Context context;
    public final ScanCallback listener;
    public final androidx.appcompat.app.AlertDialog dialog;

    public DocumentSortOkClickListener(SortController scanResultsController, Context applicationContext, Activity activity, ProgressCallbacks recyclerView, ClickListener recyclerClickListener, ScanCallback progressCallbacks, ChangeListener resultCallbacks, AdapterHolder resultStateHolder, ActionHandler actionHandler, DataHandler dataHandler, List list, androidx.appcompat.app.AlertDialog dialog) {
        this.dialogBuilder = scanResultsController;
        this.context = applicationContext;
        this.activity = activity;
        this.adapter = recyclerView;
        this.host = recyclerClickListener;
        this.listener = progressCallbacks;
        this.callbacks = resultCallbacks;
        this.presenter = resultStateHolder;
        this.settings = actionHandler;
        this.storage = dataHandler;
        this.items = list;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The stored order is compared ignoring case and read again for each branch. If it matches
        // none of the four orders, nothing is sorted or rebuilt, but the dialog is still
        // dismissed.
        if (LockPrefs.getSortOrder(this.dialogBuilder.context).equalsIgnoreCase(AppState.sortDateAsc)) {
            Log.e("RDFR", "Date up");
            LockPrefs.setSortOrder(this.dialogBuilder.context, AppState.sortDateAsc);
            SortController.sortDocumentsByDateAsc(this.items);
            // A fresh adapter is built for each refresh so it picks up the new order of items.
            dialogBuilder.refreshAllFromDocumentAdapter(this.context, this.activity, this.adapter, this.host, this.listener, this.callbacks, this.presenter, this.settings, this.storage, new DocumentGroupAdapter(this.context, this.activity, this.callbacks, this.items, this.settings, this.storage));
        } else if (LockPrefs.getSortOrder(this.dialogBuilder.context).equalsIgnoreCase(AppState.sortDateDesc)) {
            Log.e("RDFR", "Date down");
            LockPrefs.setSortOrder(this.dialogBuilder.context, AppState.sortDateDesc);
            SortController.sortDocumentsByDateDesc(this.items);
            dialogBuilder.refreshAllFromDocumentAdapter(this.context, this.activity, this.adapter, this.host, this.listener, this.callbacks, this.presenter, this.settings, this.storage, new DocumentGroupAdapter(this.context, this.activity, this.callbacks, this.items, this.settings, this.storage));
        } else if (LockPrefs.getSortOrder(this.dialogBuilder.context).equalsIgnoreCase(AppState.sortNameDesc)) {
            Log.e("RDFR", "Name up");
            LockPrefs.setSortOrder(this.dialogBuilder.context, AppState.sortNameDesc);
            SortController.sortDocumentsByNameDesc(this.items);
            dialogBuilder.refreshAllFromDocumentAdapter(this.context, this.activity, this.adapter, this.host, this.listener, this.callbacks, this.presenter, this.settings, this.storage, new DocumentGroupAdapter(this.context, this.activity, this.callbacks, this.items, this.settings, this.storage));
        } else if (LockPrefs.getSortOrder(this.dialogBuilder.context).equalsIgnoreCase(AppState.sortNameAsc)) {
            Log.e("RDFR", "Name down");
            LockPrefs.setSortOrder(this.dialogBuilder.context, AppState.sortNameAsc);
            SortController.sortDocumentsByNameAsc(this.items);
            dialogBuilder.refreshAllFromDocumentAdapter(this.context, this.activity, this.adapter, this.host, this.listener, this.callbacks, this.presenter, this.settings, this.storage, new DocumentGroupAdapter(this.context, this.activity, this.callbacks, this.items, this.settings, this.storage));
        }
        // Runs on every path, including when no sort order matched.
        this.dialog.dismiss();
    }
}
