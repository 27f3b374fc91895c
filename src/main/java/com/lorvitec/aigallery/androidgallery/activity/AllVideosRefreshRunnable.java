package com.lorvitec.aigallery.androidgallery.activity;

/**
 * Tells the video adapter its items changed, so the list redraws. Any exception is printed, not
 * thrown to the caller.
 */
public class AllVideosRefreshRunnable implements Runnable {
    public final AllVideosActivity.TimelineAdapter holder;

    public AllVideosRefreshRunnable(AllVideosActivity.TimelineAdapter adapter) {
        holder = adapter;
    }

    public void run() {
        try {
            holder.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
