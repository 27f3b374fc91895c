/*
 * Handles a tap in the sort dialog by applying the saved sort order to the video duplicate list
 * again. It reads the order from LockPrefs and writes the matching AppState constant back. It then
 * sorts items in place, wraps them in a new VideoDuplicateAdapter and passes that adapter, with
 * all five hosts, to SortController.refreshAllFromVideoAdapter. The dialog is dismissed in every
 * case. A saved value matching none of the four constants leaves the list unsorted.
 */
package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

public class SortOptionClickListener implements View.OnClickListener {
   public final SortController controller;
   public final Context context;
   public final Activity activity;
   public final VideoDuplicatesHost videoHost;
   public final PhotoDuplicatesHost imageHost;
   public final AudioDuplicatesHost audioHost;
   public final DocumentDuplicatesHost documentHost;
   public final OtherDuplicatesHost otherHost;
   public final ThumbnailLoader thumbnailLoader;
   public final ThumbnailOptions thumbnailOptions;
   /**
    * A raw list that the sort calls reorder in place, so the caller's list changes order too.
    */
   public final List items;
   public final AlertDialog dialog;
   public SortOptionClickListener(
       SortController controller,
       Context context,
       Activity activity,
       VideoDuplicatesHost videoHost,
       PhotoDuplicatesHost imageHost,
       AudioDuplicatesHost audioHost,
       DocumentDuplicatesHost documentHost,
       OtherDuplicatesHost otherHost,
       ThumbnailLoader thumbnailLoader,
       ThumbnailOptions thumbnailOptions,
       List items,
       AlertDialog dialog
   ) {
      this.controller = controller;
      this.context = context;
      this.activity = activity;
      this.videoHost = videoHost;
      this.imageHost = imageHost;
      this.audioHost = audioHost;
      this.documentHost = documentHost;
      this.otherHost = otherHost;
      this.thumbnailLoader = thumbnailLoader;
      this.thumbnailOptions = thumbnailOptions;
      this.items = items;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // The comparisons ignore letter case, and the preference is read again for each else-if.
      if (com.ads.admob.LockPrefs.getSortOrder(this.controller.context).equalsIgnoreCase(com.ads.admob.AppState.sortDateAsc)) {
         Log.e("RDFR", "Date up");
         // Writes back the AppState constant, so a saved value that differed only in letter case
         // is stored in the constant's exact form.
         LockPrefs.setSortOrder(this.controller.context, com.ads.admob.AppState.sortDateAsc);
         SortController.sortVideosByDateAsc(this.items);
         // The adapter is built around the same list with the video, photo and audio hosts; the
         // document and other hosts go only to the controller.
         VideoDuplicateAdapter adapter = new VideoDuplicateAdapter(this.context, this.activity, this.videoHost, this.imageHost, this.audioHost, this.items, this.thumbnailLoader, this.thumbnailOptions);
         this.controller.refreshAllFromVideoAdapter(this.context, this.activity, this.videoHost, this.imageHost, this.audioHost, this.documentHost, this.otherHost, this.thumbnailLoader, this.thumbnailOptions, adapter);
      } else if (LockPrefs.getSortOrder(this.controller.context).equalsIgnoreCase(com.ads.admob.AppState.sortDateDesc)) {
         // Each branch logs a short label at error level under the tag RDFR.
         Log.e("RDFR", "Date down");
         LockPrefs.setSortOrder(this.controller.context, com.ads.admob.AppState.sortDateDesc);
         SortController.sortVideosByDateDesc(this.items);
         VideoDuplicateAdapter adapter = new VideoDuplicateAdapter(this.context, this.activity, this.videoHost, this.imageHost, this.audioHost, this.items, this.thumbnailLoader, this.thumbnailOptions);
         this.controller.refreshAllFromVideoAdapter(this.context, this.activity, this.videoHost, this.imageHost, this.audioHost, this.documentHost, this.otherHost, this.thumbnailLoader, this.thumbnailOptions, adapter);
      } else if (LockPrefs.getSortOrder(this.controller.context).equalsIgnoreCase(AppState.sortNameDesc)) {
         Log.e("RDFR", "Name up");
         LockPrefs.setSortOrder(this.controller.context, AppState.sortNameDesc);
         // A saved order of sortNameDesc calls sortVideosByNameDesc, and sortNameAsc below calls
         // sortVideosByNameAsc.
         SortController.sortVideosByNameDesc(this.items);
         VideoDuplicateAdapter adapter = new VideoDuplicateAdapter(this.context, this.activity, this.videoHost, this.imageHost, this.audioHost, this.items, this.thumbnailLoader, this.thumbnailOptions);
         this.controller.refreshAllFromVideoAdapter(this.context, this.activity, this.videoHost, this.imageHost, this.audioHost, this.documentHost, this.otherHost, this.thumbnailLoader, this.thumbnailOptions, adapter);
      } else if (LockPrefs.getSortOrder(this.controller.context).equalsIgnoreCase(AppState.sortNameAsc)) {
         Log.e("RDFR", "Name down");
         LockPrefs.setSortOrder(this.controller.context, AppState.sortNameAsc);
         SortController.sortVideosByNameAsc(this.items);
         VideoDuplicateAdapter adapter = new VideoDuplicateAdapter(this.context, this.activity, this.videoHost, this.imageHost, this.audioHost, this.items, this.thumbnailLoader, this.thumbnailOptions);
         this.controller.refreshAllFromVideoAdapter(this.context, this.activity, this.videoHost, this.imageHost, this.audioHost, this.documentHost, this.otherHost, this.thumbnailLoader, this.thumbnailOptions, adapter);
      }

      // Runs after whichever branch was taken, including none.
      this.dialog.dismiss();
   }
}
