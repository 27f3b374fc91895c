package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * Handles a sort-option click: it sorts the shared item list in place and rebuilds the video
 * adapter. The sort is chosen by the order already saved in LockPrefs.
 */
public class SortOptionClickListener implements View.OnClickListener {
   public final ScanResultsController controller;
   public final Context context;
   public final Activity activity;
   public final VideoFeatureHost videoHost;
   public final AudioFeatureHost audioHost;
   public final ImageFeatureHost imageHost;
   public final AlbumPreviewHelper previewHelper;
   public final OtherFeatureHost otherHost;
   public final AdapterListener adapterListener;
   public final ClickHandler clickHandler;
   public final List items;
   public final AlertDialog dialog;
   public SortOptionClickListener(
       ScanResultsController controller,
       Context context,
       Activity activity,
       VideoFeatureHost videoHost,
       AudioFeatureHost audioHost,
       ImageFeatureHost imageHost,
       AlbumPreviewHelper previewHelper,
       OtherFeatureHost otherHost,
       AdapterListener adapterListener,
       ClickHandler clickHandler,
       List items,
       AlertDialog dialog
   ) {
      this.controller = controller;
      this.context = context;
      this.activity = activity;
      this.videoHost = videoHost;
      this.audioHost = audioHost;
      this.imageHost = imageHost;
      this.previewHelper = previewHelper;
      this.otherHost = otherHost;
      this.adapterListener = adapterListener;
      this.clickHandler = clickHandler;
      this.items = items;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      ScanResultsController target;
      // Each branch writes the same order it just matched back to LockPrefs. Matching ignores
      // case.
      if (com.ads.admob.LockPrefs.getSortOrder(this.controller.context).equalsIgnoreCase(com.ads.admob.AppState.sortDateAsc)) {
         Log.e("RDFR", "Date up");
         LockPrefs.setSortOrder(this.controller.context, com.ads.admob.AppState.sortDateAsc);
         target = this.controller;
         Context ctx = this.context;
         Activity act = this.activity;
         VideoFeatureHost video = this.videoHost;
         AudioFeatureHost audio = this.audioHost;
         ImageFeatureHost image = this.imageHost;
         AlbumPreviewHelper preview = this.previewHelper;
         OtherFeatureHost other = this.otherHost;
         AdapterListener listener = this.adapterListener;
         ClickHandler handler = this.clickHandler;
         List list = this.items;
         // Sorting happens in place on items. The new adapter below and any other holder of the
         // list both see the new order.
         ScanResultsController.sortVideosByDateAsc(list);
         AdapterListener videoListener = this.adapterListener;
         ClickHandler videoHandler = this.clickHandler;
         // A new adapter is built on every click and passed to refreshAllFromVideoAdapter together
         // with all the feature hosts.
         VideoAdapter adapter = new VideoAdapter(ctx, act, video, audio, image, list, videoListener, videoHandler);
         target.refreshAllFromVideoAdapter(ctx, act, video, audio, image, preview, other, listener, handler, adapter);
      } else if (LockPrefs.getSortOrder(this.controller.context).equalsIgnoreCase(com.ads.admob.AppState.sortDateDesc)) {
         Log.e("RDFR", "Date down");
         LockPrefs.setSortOrder(this.controller.context, com.ads.admob.AppState.sortDateDesc);
         target = this.controller;
         Context ctx = this.context;
         Activity act = this.activity;
         VideoFeatureHost video = this.videoHost;
         AudioFeatureHost audio = this.audioHost;
         ImageFeatureHost image = this.imageHost;
         AlbumPreviewHelper preview = this.previewHelper;
         OtherFeatureHost other = this.otherHost;
         AdapterListener listener = this.adapterListener;
         ClickHandler handler = this.clickHandler;
         List list = this.items;
         ScanResultsController.sortVideosByDateDesc(list);
         AdapterListener videoListener = this.adapterListener;
         ClickHandler videoHandler = this.clickHandler;
         VideoAdapter adapter = new VideoAdapter(ctx, act, video, audio, image, list, videoListener, videoHandler);
         target.refreshAllFromVideoAdapter(ctx, act, video, audio, image, preview, other, listener, handler, adapter);
      } else if (LockPrefs.getSortOrder(this.controller.context).equalsIgnoreCase(AppState.sortNameDesc)) {
         Log.e("RDFR", "Name up");
         LockPrefs.setSortOrder(this.controller.context, AppState.sortNameDesc);
         target = this.controller;
         Context ctx = this.context;
         Activity act = this.activity;
         VideoFeatureHost video = this.videoHost;
         AudioFeatureHost audio = this.audioHost;
         ImageFeatureHost image = this.imageHost;
         AlbumPreviewHelper preview = this.previewHelper;
         OtherFeatureHost other = this.otherHost;
         AdapterListener listener = this.adapterListener;
         ClickHandler handler = this.clickHandler;
         List list = this.items;
         // A saved order of sortNameDesc calls sortVideosByNameDesc, and sortNameAsc below calls
         // sortVideosByNameAsc.
         ScanResultsController.sortVideosByNameDesc(list);
         AdapterListener videoListener = this.adapterListener;
         ClickHandler videoHandler = this.clickHandler;
         VideoAdapter adapter = new VideoAdapter(ctx, act, video, audio, image, list, videoListener, videoHandler);
         target.refreshAllFromVideoAdapter(ctx, act, video, audio, image, preview, other, listener, handler, adapter);
      } else if (LockPrefs.getSortOrder(this.controller.context).equalsIgnoreCase(AppState.sortNameAsc)) {
         Log.e("RDFR", "Name down");
         LockPrefs.setSortOrder(this.controller.context, AppState.sortNameAsc);
         target = this.controller;
         Context ctx = this.context;
         Activity act = this.activity;
         VideoFeatureHost video = this.videoHost;
         AudioFeatureHost audio = this.audioHost;
         ImageFeatureHost image = this.imageHost;
         AlbumPreviewHelper preview = this.previewHelper;
         OtherFeatureHost other = this.otherHost;
         AdapterListener listener = this.adapterListener;
         ClickHandler handler = this.clickHandler;
         List list = this.items;
         ScanResultsController.sortVideosByNameAsc(list);
         AdapterListener videoListener = this.adapterListener;
         ClickHandler videoHandler = this.clickHandler;
         VideoAdapter adapter = new VideoAdapter(ctx, act, video, audio, image, list, videoListener, videoHandler);
         target.refreshAllFromVideoAdapter(ctx, act, video, audio, image, preview, other, listener, handler, adapter);
      }

      // The dialog is dismissed even when the saved order matches no branch and nothing is
      // refreshed.
      this.dialog.dismiss();
   }
}
