package com.lorvitec.aigallery.androidgallery.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable photo pages. A pinch on a PhotoView can hand the pager a pointer index it
 * no longer tracks, and ViewPager then throws IllegalArgumentException ("pointerIndex out of
 * range"); this pager swallows that exception and treats the event as not handled.
 */
public class AIHackyViewPager extends ViewPager {

    public AIHackyViewPager(Context context) {
        super(context);
    }

    public AIHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
