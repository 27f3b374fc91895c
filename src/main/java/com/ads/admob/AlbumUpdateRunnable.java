package com.ads.admob;

import android.util.Log;
import android.view.View;

import com.lorvitec.aigallery.androidgallery.activity.AllVideosActivity;
import com.lorvitec.aigallery.androidgallery.activity.AllVideosRefreshRunnable;
import com.lorvitec.aigallery.androidgallery.service.AIVideoAlbumService;

/**
 * Posted by AIVideoAlbumService when a load ends: replaces the AllVideosActivity adapter's items
 * with AlbumData.videoList, lets the list lay out and scroll again, and ends any swipe refresh.
 */
public class AlbumUpdateRunnable implements Runnable {
    public AlbumUpdateRunnable(AIVideoAlbumService service) {
    }

    @Override
    public void run() {
        AllVideosActivity.TimelineAdapter adapter = AllVideosActivity.timelineAdapter;
        if (adapter != null) {
            adapter.items.clear();
            adapter.items.addAll(AlbumData.videoList);
            ListLogger.logList(adapter.items, TextBuilder.create("filterNewData size-"), "VideoDataService");
            if (AllVideosActivity.recyclerView != null) {
                AllVideosActivity.recyclerView.stopScroll();
                AllVideosActivity.recyclerView.getRecycledViewPool().clear();
                // AllVideosActivity keeps its list frozen until the service's data arrives.
                AllVideosActivity.recyclerView.setLayoutFrozen(false);
            }
            adapter.activity.runOnUiThread(new AllVideosRefreshRunnable(adapter));
            if (AllVideosActivity.progressBar != null) {
                AllVideosActivity.progressBar.setVisibility(View.GONE);
            }
        } else {
            ListLogger.logList(AlbumData.videoList, TextBuilder.create("video adapter null in between--"), "VideoDataService");
        }
        if (AllVideosActivity.swipeRefresh != null) {
            AllVideosActivity.swipeRefresh.setRefreshing(false);
        } else {
            Log.d("VideoData - ", "Swipe null");
        }
    }
}
