package com.ads.admob;

import com.lorvitec.aigallery.androidgallery.activity.AIAlbumItemActivity;

/**
 * Run by the viewer after it put a newly saved image at the front of the shared lists: redraws
 * the open album grid and the lists that show "new" badges.
 */
public class MediaRefreshRunnable implements Runnable {

    @Override
    public void run() {
        if (AIAlbumItemActivity.albumAdapter != null) {
            AIAlbumItemActivity.albumAdapter.notifyDataSetChanged();
        }
        UiRunnables.pageChanged.run();
    }
}
