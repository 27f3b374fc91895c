package com.ads.admob;

import androidx.viewpager.widget.ViewPager;

import com.lorvitec.aigallery.androidgallery.findsimilar.ui.AIScanDisplayDuplicateMediaActivity;

/**
 * Swiping to another tab of the results screen selects it the same way as choosing it, so the
 * tab's result popup shows and AppState.selectedTab follows the page.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final AIScanDisplayDuplicateMediaActivity activity;

    public PageChangeListener(AIScanDisplayDuplicateMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.showTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
