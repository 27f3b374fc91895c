package com.ads.admob;

import com.lorvitec.aigallery.androidgallery.activity.LocationActivity;

/**
 * Posted by MediaLocationLoader every 50 located files: shows the albums grouped so far in the
 * places list, if the list has an adapter.
 */
public class ProgressUpdateRunnable implements Runnable {
    public final MediaLocationLoader loader;

    public ProgressUpdateRunnable(MediaLocationLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (LocationActivity.adapter != null) {
            LocationActivity.adapter.updateData(LocationActivity.locationAlbums);
        }
    }
}
