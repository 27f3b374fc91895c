package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * OK of the sort dialog of the audio list: sorts the files inside each group by the stored audio
 * order, shows the list through a new adapter, refreshes the other four lists and closes the
 * dialog.
 */
public class AudioSortOkClickListener implements View.OnClickListener {
    public final SortController controller;
    public final Context context;
    public final Activity activity;
    public final ScanCallback audioHost;
    public final ProgressCallbacks imageHost;
    public final ClickListener videoHost;
    public final ChangeListener documentHost;
    public final OtherFeatureHost otherHost;
    public final ActionHandler actionHandler;
    public final DataHandler dataHandler;
    public final List<DuplicateGroup> items;
    public final AlertDialog dialog;

    public AudioSortOkClickListener(SortController controller, Context context, Activity activity, ScanCallback audioHost,
                                    ProgressCallbacks imageHost, ClickListener videoHost, ChangeListener documentHost,
                                    OtherFeatureHost otherHost, ActionHandler actionHandler, DataHandler dataHandler,
                                    List<DuplicateGroup> items, AlertDialog dialog) {
        this.controller = controller;
        this.context = context;
        this.activity = activity;
        this.audioHost = audioHost;
        this.imageHost = imageHost;
        this.videoHost = videoHost;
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
            SortController.sortAudiosByDateAsc(items);
        } else if (order.equalsIgnoreCase(AppState.sortDateDesc)) {
            SortController.sortAudiosByDateDesc(items);
        } else if (order.equalsIgnoreCase(AppState.sortNameDesc)) {
            SortController.sortAudiosByNameDesc(items);
        } else if (order.equalsIgnoreCase(AppState.sortNameAsc)) {
            SortController.sortAudiosByNameAsc(items);
        } else {
            sorted = false;
        }
        if (sorted) {
            Log.e("RDFR", "Audios sorted by: " + order);
            controller.refreshAllFromAudioAdapter(context, activity, audioHost, imageHost, videoHost, documentHost, otherHost,
                    actionHandler, dataHandler,
                    new GroupAdapter2(context, activity, audioHost, imageHost, videoHost, items, actionHandler, dataHandler));
        }
        dialog.dismiss();
    }
}
