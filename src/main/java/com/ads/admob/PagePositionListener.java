package com.ads.admob;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the page position given at construction. It never changes afterwards.
 */
public class PagePositionListener implements ViewPager.PageTransformer {

    public final int position;

    public PagePositionListener(int position) {
        this.position = position;
    }

    /**
     * Depth effect for pagers drawn in reverse order: the page leaving to the left slides away as
     * usual, while the page coming from the right stays in place underneath, fading in and growing
     * from 75 % to full size.
     */
    @Override
    public void transformPage(View page, float pagePosition) {
        if (pagePosition < -1 || pagePosition > 1) {
            page.setAlpha(0f);
        } else if (pagePosition <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1f - pagePosition);
            page.setTranslationX(page.getWidth() * -pagePosition);
            float scale = 0.75f + 0.25f * (1f - pagePosition);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
