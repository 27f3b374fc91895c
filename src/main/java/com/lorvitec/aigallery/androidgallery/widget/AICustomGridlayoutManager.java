/*
 * GridLayoutManager that turns off predictive item animations. It catches index and argument
 * exceptions thrown while laying out children, and index exceptions thrown during vertical
 * scrolling, so they do not propagate to RecyclerView.
 */
package com.lorvitec.aigallery.androidgallery.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AICustomGridlayoutManager extends GridLayoutManager {
    public AICustomGridlayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
    public AICustomGridlayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet,defStyleAttr,defStyleRes);
    }
    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false means RecyclerView runs no predictive pre-layout pass, so item changes
        // animate without one.
        return false;
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException is dropped silently and an IllegalArgumentException is
        // printed; in both cases layout returns without rethrowing.
        try {
            super.onLayoutChildren(recycler, state);
        }catch (IndexOutOfBoundsException e) {
            // index errors during layout are ignored
        }catch (IllegalArgumentException e1){
            e1.printStackTrace();
        }
    }

    @Override
    public int scrollVerticallyBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returns 0 for a horizontal layout or when the call throws.
        int scrolled = 0;
        try {
            scrolled = super.scrollVerticallyBy(i, recycler, state);
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        return scrolled;
    }
}
