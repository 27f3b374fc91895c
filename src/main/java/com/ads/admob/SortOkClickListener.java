package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * OK of the sort dialog of the "others" list: sorts the files inside each group by the stored
 * order, shows the list through a new adapter, refreshes the other four lists and closes the
 * dialog.
 */
public class SortOkClickListener implements View.OnClickListener {
    public final SortController controller;
    public final Context context;
    public final Activity activity;
    public final ProgressCallbacks imageHost;
    public final ClickListener videoHost;
    public final ScanCallback audioHost;
    public final ChangeListener documentHost;
    public final OtherFeatureHost otherHost;
    public final ActionHandler actionHandler;
    public final DataHandler dataHandler;
    public final List<OtherGroup> items;
    public final AlertDialog dialog;

    public SortOkClickListener(SortController controller, Context context, Activity activity, ProgressCallbacks imageHost,
                               ClickListener videoHost, ScanCallback audioHost, ChangeListener documentHost,
                               OtherFeatureHost otherHost, ActionHandler actionHandler, DataHandler dataHandler,
                               List<OtherGroup> items, AlertDialog dialog) {
        this.controller = controller;
        this.context = context;
        this.activity = activity;
        this.imageHost = imageHost;
        this.videoHost = videoHost;
        this.audioHost = audioHost;
        this.documentHost = documentHost;
        this.otherHost = otherHost;
        this.actionHandler = actionHandler;
        this.dataHandler = dataHandler;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String order = LockPrefs.getSortOrder(controller.context);
        boolean sorted = true;
        if (order.equalsIgnoreCase(AppState.sortDateAsc)) {
            SortController.sortOthersByDateAsc(items);
        } else if (order.equalsIgnoreCase(AppState.sortDateDesc)) {
            SortController.sortOthersByDateDesc(items);
        } else if (order.equalsIgnoreCase(AppState.sortNameDesc)) {
            SortController.sortOthersByNameDesc(items);
        } else if (order.equalsIgnoreCase(AppState.sortNameAsc)) {
            SortController.sortOthersByNameAsc(items);
        } else {
            sorted = false;
        }
        if (sorted) {
            Log.e("RDFR", "Others sorted by: " + order);
            controller.refreshAllFromOtherAdapter(context, activity, imageHost, videoHost, audioHost, documentHost, otherHost,
                    actionHandler, dataHandler,
                    new DuplicateGroupAdapter(context, activity, otherHost, items, actionHandler, dataHandler));
        }
        dialog.dismiss();
    }
}
