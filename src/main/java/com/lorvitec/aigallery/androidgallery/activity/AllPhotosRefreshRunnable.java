package com.lorvitec.aigallery.androidgallery.activity;

/**
 * Tells the photo adapter its items changed, so the list redraws. Any exception is printed and
 * does not leave run().
 */
public class AllPhotosRefreshRunnable implements Runnable {
    public final AllPhotosActivity.PhotoAdapter holder;

    public AllPhotosRefreshRunnable(AllPhotosActivity.PhotoAdapter holder) {
        this.holder = holder;
    }

    public void run() {
        try {
            holder.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
