package com.ads.admob;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the page position given at construction. It never changes afterwards.
 */
public class PagePositionListener implements ViewPager.PageTransformer {

    public final int position;

    public PagePositionListener(int position) {
        this.position = position;
    }
}
