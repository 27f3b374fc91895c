/*
 * Wraps a media scan as a Runnable so it can be run later, scanning through the activity reached
 * from the owning album copy task's outer reference.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import com.ads.admob.FileOperations;

public class MediaScanRunnable implements Runnable {
    public final CreateAlbumPhotosActivity.AlbumCopyTask owner;

    public MediaScanRunnable(CreateAlbumPhotosActivity.AlbumCopyTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FileOperations.scanMedia(owner.outer.activity);
    }
}
