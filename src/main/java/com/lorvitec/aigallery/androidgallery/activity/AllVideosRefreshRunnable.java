package com.lorvitec.aigallery.androidgallery.activity;

/**
 * Runs the video adapter's refresher. Any exception is printed, not thrown to the caller.
 */
public class AllVideosRefreshRunnable implements Runnable {
    public final AllVideosActivity.TimelineAdapter holder;

    public AllVideosRefreshRunnable(AllVideosActivity.TimelineAdapter adapter) {
        holder = adapter;
    }

    public void run() {
        try {
            holder.refresher.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
