/*
 * Pushes the shared AlbumData.mediaList into the photo grid reached through AllPhotosActivity's
 * static fields. It refills the adapter, resets the list view, posts a refresh and hides the
 * progress bar; with no adapter it only logs.
 */
package com.ads.admob;

import android.util.Log;
import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AllPhotosActivity;
import com.lorvitec.aigallery.androidgallery.activity.AllPhotosRefreshRunnable;
import com.lorvitec.aigallery.androidgallery.service.AIPhotoAlbumService;

import java.util.ArrayList;

/**
 * Replaces the static AllPhotosActivity adapter's items with AlbumData.mediaList and always ends any
 * swipe refresh.
 */
public class MomentDataRefresher implements Runnable {
    /**
     * The service argument is not stored, and run uses only static state.
     */
    public MomentDataRefresher(AIPhotoAlbumService service) {
    }

    @Override // java.lang.Runnable
    public void run() {
        AllPhotosActivity.PhotoAdapter adapter = AllPhotosActivity.adapter;
        if (adapter != null) {
            ArrayList<Object> data = AlbumData.mediaList;
            // Clear then addAll replaces the contents in place, so the adapter keeps its own list
            // object, now holding mediaList's elements in the same order.
            adapter.items.clear();
            adapter.items.addAll(data);
            StringBuilder sizeMessage = new StringBuilder();
            sizeMessage.append("filterNewData size-");
            ListLogger.logList(adapter.items, sizeMessage, "MomentDataaaaaaa");
            if (AllPhotosActivity.recyclerView != null) {
                // Stopping the scroll and clearing the recycled view pool before the refresh keeps
                // views bound to old items from being reused for the new ones.
                AllPhotosActivity.recyclerView.stopScroll();
                AllPhotosActivity.recyclerView.getRecycledViewPool().clear();
                // AllPhotosActivity freezes its list until the service's data arrives; a frozen
                // RecyclerView takes no touch scrolling.
                AllPhotosActivity.recyclerView.setLayoutFrozen(false);
            }
            // The refresh is posted through the adapter's activity, so it runs on the UI thread.
            adapter.activity.runOnUiThread(new AllPhotosRefreshRunnable(adapter));
            if (AllPhotosActivity.recyclerView != null) {
                StringBuilder filterMessage = TextBuilder.create("moment filterNewData--");
                ListLogger.logList(AlbumData.mediaList, filterMessage, "MomentDataService");
            }
            // A failure while hiding the progress bar is logged, not rethrown, so the swipe
            // refresh below is still ended.
            try {
                if (AllPhotosActivity.progressBar != null) {
                    AllPhotosActivity.progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ErrorLogger.log(e, TextBuilder.create("size condition exc--"), "MomentDataService");
            }
        } else {
            StringBuilder nullMessage = TextBuilder.create("moment adapter null in between--");
            ListLogger.logList(AlbumData.mediaList, nullMessage, "MomentDataService");
        }
        if (AllPhotosActivity.swipeRefresh != null) {
            AllPhotosActivity.swipeRefresh.setRefreshing(false);
        } else {
            Log.d("MomentData - ", "Swipe null");
        }
    }
}
