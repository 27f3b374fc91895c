/*
 * Keeps the private image viewer in step with its pager: each selected page becomes
 * currentPosition, and the title shows that entry's file name from AlbumData.privateMediaList.
 */
package com.lorvitec.aigallery.androidgallery.activity;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.ads.admob.AlbumData;

import java.io.File;

public class PrivateImagePageChangeListener implements ViewPager.OnPageChangeListener {
    public final AIShowPrivateImageActivity.PrivatePagerHolder holder;

    public PrivateImagePageChangeListener(AIShowPrivateImageActivity.PrivatePagerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPageSelected(final int i) {
        // Logged before the update, so it shows the previous page.
        Log.d("HHHHH", "bind--" + holder.activity.currentPosition);
        holder.activity.currentPosition = i;
        // The page index must be valid in privateMediaList; a path ending in Hidden/a.jpg shows
        // "a.jpg".
        holder.activity.titleView.setText(new File(AlbumData.privateMediaList.get(holder.activity.currentPosition).getMediaPath()).getName());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
