package com.lorvitec.aigallery.androidgallery.activity;

/**
 * Runs the photo adapter's refresher. Any exception is printed and does not leave run().
 */
public class AllPhotosRefreshRunnable implements Runnable {
    public final AllPhotosActivity.PhotoAdapter holder;

    public AllPhotosRefreshRunnable(AllPhotosActivity.PhotoAdapter holder) {
        this.holder = holder;
    }

    public void run() {
        try {
            holder.refresher.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
